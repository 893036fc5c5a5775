package com.fenretec.common.ar.utils;

/**
 * 선분을 정의하고 선분간의 교차점을 계산하는 함수를 제공한다.
 */
public class Segment2D {
    /**
     * Exact float comparison. Only exactly parallel directions give zero here; nearly parallel
     * segments still divide by a tiny div.
     */
    private final Vec2F p1;
    private final Vec2F p2;

    public Segment2D(Vec2F p1, Vec2F p2) {
        this.p1 = p1;
        this.p2 = p2;
    }

    /**
     * 두 선분의 교차점을 계산한다.
     *
     * @param other 비교할 선분
     * @return 교차점, 교차하지 않으면 null
     */
    public Vec2F lineIntersection(Segment2D other) {
        float xD1, yD1, xD2, yD2, xD3, yD3;
        float uaNum, ubNum;
        float ua, ub, div;

        // calculate differences
        xD1 = p2.x() - p1.x();
        xD2 = other.p2.x() - other.p1.x();
        yD1 = p2.y() - p1.y();
        yD2 = other.p2.y() - other.p1.y();
        xD3 = p1.x() - other.p1.x();
        yD3 = p1.y() - other.p1.y();

        // the lines are parallel, so no intersection is possible
        div = yD2 * xD1 - xD2 * yD1;
        if (div == 0) return null;

        // both numerators zero: the segments meet at their common start point
        uaNum = xD2 * yD3 - yD2 * xD3;
        ubNum = xD1 * yD3 - yD1 * xD3;
        if (uaNum == 0 && ubNum == 0) return new Vec2F(p1.x(), p1.y());

        // find intersection Pt between two lines
        ua = uaNum / div;
        ub = ubNum / div;

        if (ua < 0 || ua > 1 || ub < 0 || ub > 1) return null;

        return new Vec2F(p1.x() + ua * (p2.x() - p1.x()),
                p1.y() + ua * (p2.y() - p1.y()));
    }

    /**
     * Returns the p1
     *
     * @return a Point
     */
    public Vec2F p1() {
        return p1;
    }

    /**
     * Returns the p2
     *
     * @return a Point
     */
    public Vec2F p2() {
        return p2;
    }

}
