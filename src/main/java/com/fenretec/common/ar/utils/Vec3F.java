package com.fenretec.common.ar.utils;

import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.util.Locale;

/**
 * 3차원 좌표를 나타내는 클래스입니다.
 */
public class Vec3F implements MathImpl.IVec3F
{
    /**
     * These shared constants are mutable, and every in-place method (scale, add, normalize,
     * setData) changes them for all users, so clone before modifying. Each diagonal is unit
     * length; for example, (1,1,1) becomes about (0.577, 0.577, 0.577).
     */
    public static final Vec3F DIR_LEFT_DOWN_BACK = new Vec3F(-1, -1, -1).normalize();
    public static final Vec3F DIR_RIGHT_DOWN_BACK = new Vec3F(1, -1, -1).normalize();
    public static final Vec3F DIR_LEFT_DOWN_FORWARD = new Vec3F(-1, -1, 1).normalize();
    public static final Vec3F DIR_RIGHT_DOWN_FORWARD = new Vec3F(1, -1, 1).normalize();
    public static final Vec3F DIR_LEFT_UP_BACK = new Vec3F(-1, 1, -1).normalize();
    public static final Vec3F DIR_RIGHT_UP_BACK = new Vec3F(1, 1, -1).normalize();
    public static final Vec3F DIR_LEFT_UP_FORWARD = new Vec3F(-1, 1, 1).normalize();
    public static final Vec3F DIR_RIGHT_UP_FORWARD = new Vec3F(1, 1, 1).normalize();

    public static final Vec3F ZERO = new Vec3F(0, 0, 0);
    public static final Vec3F UP = new Vec3F(0, 1, 0);
    public static final Vec3F DOWN = new Vec3F(0, -1, 0);

    protected float x;
    protected float y;
    protected float z;


    public Vec3F() {
        this(0, 0, 0);
    }


    public Vec3F(Vec3F from) {
        this(from.x, from.y, from.z);
    }


    public Vec3F(float x, float y, float z) {
        setData(x, y, z);
    }


    /**
     * This delegates to the offset form, which accepts arrays longer than three. A rejected array
     * leaves every component at 0f, the field default.
     */
    public Vec3F(float[] from) {
        this(from, 0);
    }


    public Vec3F(float[] from, int offset) {
        setData(from, offset);
    }


    @Override
    public Vec3F clone() {
        try {
            return (Vec3F) super.clone();
        }
        catch(CloneNotSupportedException e) {
            return new Vec3F(this);
        }
    }


    /**
     * 두 벡터의 사잇각을 구합니다. 두 벡터의 시작점은 같다고 가정합니다.
     *
     * @param a 벡터 a
     * @param b 벡터 b
     *
     * @return 사잇각을 라디안 값으로 변환하여 반환합니다.
     */
    public static float angleRadian(Vec3F a, Vec3F b) {
        // 두 벡터의 사잇각 = arc cos ( 두 벡터의 내적값 / 두 벡터의 크기의 곱 )
        // 두 벡터의 내적값을 계산합니다.
        float dot = Vec3F.dot(a, b);

        // 두 벡터의 크기의 곱을 구합니다.
        float mul = a.length() * b.length();

        // A zero-length input makes mul 0, so cos becomes NaN or infinite and the result is NaN.
        float cos = dot / mul;
        cos = Math.max(-1f, Math.min(1f, cos));

        // acos returns values in 0..π, and NaN for any input outside -1..1.
        return (float) Math.acos(cos);
    }


    /**
     * 두 점 사이의 중점을 구합니다.
     *
     * @param p1 첫 번째 점
     * @param p2 두 번째 점
     *
     * @return 두 점 사이의 중점
     */
    public static Vec3F center(Vec3F p1, Vec3F p2) {
        // The static add returns a new vector, so the in-place scale leaves p1 and p2 unchanged.
        return Vec3F.add(p1, p2).scale(0.5f);
    }


    public static Vec3F cross(Vec3F a, Vec3F b) {
        // This is the right-handed cross product: cross((1,0,0),(0,1,0)) = (0,0,1). Swapping the
        // arguments flips the sign.
        return new Vec3F((a.y * b.z) - (a.z * b.y), (a.z * b.x) - (a.x * b.z), (a.x * b.y) - (a.y * b.x));
    }


    public static Vec3F direction(Vec3F from, Vec3F to) {
        // Identical points give a zero vector, which normalize leaves as (0,0,0).
        return Vec3F.sub(to, from).normalize();
    }


    public static float distance(Vec3F a, Vec3F b) {
        return Vec3F.sub(a, b).length();
    }


    private static float dot(Vec3F a, Vec3F b) {
        return (a.x * b.x) + (a.y * b.y) + (a.z * b.z);
    }


    /**
     * Components are compared as exact floats, and NaN never equals NaN, so a vector holding NaN
     * is not equal to itself. A float[] counts as equal only if it has exactly three elements
     * matching x, y and z.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof Vec3F) {
            Vec3F cast = (Vec3F) o;

            if(x != cast.x) {
                return false;
            }
            if(y != cast.y) {
                return false;
            }
            if(z != cast.z) {
                return false;
            }
            return true;
        } else if(o instanceof float[]) {
            float[] cast = (float[]) o;

            if(isInvalidDataArray(cast)) {
                return false;
            }

            if(x != cast[0]) {
                return false;
            }
            if(y != cast[1]) {
                return false;
            }
            if(z != cast[2]) {
                return false;
            }

            return true;
        }

        return false;
    }


    @Override
    public float[] getData() {
        return new float[] {x, y, z};
    }


    @Override
    public int hashCode() {
        // Adding 0f maps -0f to 0f, since equals treats them as equal.
        int result = Float.floatToIntBits(x + 0f);
        result = 31 * result + Float.floatToIntBits(y + 0f);
        return 31 * result + Float.floatToIntBits(z + 0f);
    }


    /**
     * The whole-array form requires exactly three elements. A null array throws
     * NullPointerException at data.length.
     */
    @Override
    public boolean isInvalidDataArray(float[] data) {
        if(data.length != 3) {
            return true;
        }

        return false;
    }


    @Override
    public boolean isInvalidDataArray(float[] data, int offset) {
        if(data.length < 3) {
            return true;
        }

        if(offset < 0) {
            return true;
        }

        // The last index read is offset+2. For example, length 6 allows offset 3 but rejects 4.
        return (offset + 3 - 1) >= data.length;
    }


    @Override
    public boolean isNaN() {
        return Float.isNaN(x) || Float.isNaN(y) || Float.isNaN(z);
    }


    @Override
    public boolean isZero() {
        return (x == 0) && (y == 0) && (z == 0);
    }


    /**
     * Y축 기준으로 현재 벡터를 회전합니다.
     *
     * @param radian Y축 기준으로 회전할 각을 라디안 값으로 전달합니다.
     *
     * @return 현재 객체를 반환합니다.
     */
    public Vec3F rotateY(float radian) {
        // This rotates in the XZ plane and leaves y alone. For example, (1,0,0) rotated by π/2
        // becomes (0,0,-1), up to float rounding.
        float cos = (float) Math.cos(radian);
        float sin = (float) Math.sin(radian);
        // The old x is kept because x is overwritten before z is computed from it.
        float tx = x;
        float tz = z;

        x = (tx * cos) + (tz * sin);
        z = (tx * (-sin)) + (tz * cos);

        return this;
    }


    /**
     * 현재 좌표와 거리 값을 함께 지니는 서브 클래스 객체를 반환합니다.
     *
     * @param virtualUser 함께 저장할 거리 값
     *
     * @return 현재 좌표와 거리 값을 지니는 서브 클래스 객체
     */
    public Dist toDist(float virtualUser) {
        // Dist copies the coordinates now, so later changes to this vector do not reach the
        // returned object.
        return new Dist(this, virtualUser);
    }


    /**
     * 3차원 좌표를 화면의 2차원 좌표로 변환합니다.
     *
     * @param view        Local 좌표계를 가상의 카메라로부터 얼마나 떨어진 곳에 놓을 것인지 정의하는 변환 행렬.
     * @param perspective Local 좌표계를 얼마만큼의 비율로 축소시킬 것인지 정의하는 변환 행렬.
     * @param glSurface   화면 크기를 얻기 위해 필요한 GLSurfaceView 참조
     */
    public Vec2F toScreenPosition(Matrix44F view, Matrix44F perspective, GLSurfaceView glSurface) {
        // 계산
        Matrix44F scaled = Matrix44F.getMultiplied(perspective, view);
        // Setting w to 1 treats the vector as a point, so translation in the matrices applies.
        Vec4F vector = toVec4F(1).multiply(scaled);
        // This is the perspective divide into normalized device coordinates. A w of 0 yields
        // infinities or NaN.
        Vec3F vector3f = vector.toVec3F_XYZ().scale(1 / vector.w);

        // 정규화된 Uniform 좌표 (-1 ~ 1)
        float xVariable = (vector3f.x() + 1) / 2;
        // Y is flipped because screen rows grow downward. NDC (-1, 1) maps to (0, 0) at the
        // top-left, and (0, 0) maps to the view center.
        float yVariable = (1 - vector3f.y()) / 2;

        // 화면 크기에 맞춘 좌표
        float afterWide = xVariable * glSurface.getWidth();
        float afterHeight = yVariable * glSurface.getHeight();

        return new Vec2F(afterWide, afterHeight);
    }


    /**
     * 3차원 좌표를 화면의 2차원 좌표로 변환합니다.
     *
     * @param view        Local 좌표계를 가상의 카메라로부터 얼마나 떨어진 곳에 놓을 것인지 정의하는 변환 행렬.
     * @param perspective Local 좌표계를 얼마만큼의 비율로 축소시킬 것인지 정의하는 변환 행렬.
     * @param glSurface   화면 크기를 얻기 위해 필요한 GLSurfaceView 참조
     */
    public Vec2F toScreenPosition(float[] view, float[] perspective, GLSurfaceView glSurface) {
        return toScreenPosition(new Matrix44F(view), new Matrix44F(perspective), glSurface);
    }


    @Override
    public String toString() {
        // The default locale may print decimal commas, so this text suits logs rather than
        // parsing.
        return String.format(Locale.getDefault(), "(%f, %f, %f)", x, y, z);
    }

    public Vec2F toVec2F_XZ() {
        return new Vec2F(x, z);
    }

    Vec4F toVec4F(float w) {
        return new Vec4F(this, w);
    }

    @Override
    public float x() {
        return x;
    }


    @Override
    public float y() {
        return y;
    }


    @Override
    public float z() {
        return z;
    }


    @Override
    public float length() {
        return Matrix.length(x, y, z);
    }


    @Override
    public Vec3F normalize() {
        // A zero vector is returned unchanged instead of dividing by zero.
        if(length() == 0) {
            return this; // 아무것도 하지 않음.
        }

        return scale(1f / length());
    }


    @Override
    public void x(float newData) {
        x = newData;
    }


    @Override
    public void y(float newData) {
        y = newData;
    }


    @Override
    public void z(float newData) {
        z = newData;
    }


    @Override
    public Vec3F length(float scaleFactor) {
        // This mutates in place, and a zero vector stays zero whatever scaleFactor is.
        return normalize().scale(scaleFactor);
    }


    @Override
    public Vec3F scale(float scaleFactor) {
        return scale(scaleFactor, scaleFactor, scaleFactor);
    }


    @Override
    public Vec3F add(float[] from) {
        if(isInvalidDataArray(from)) {
            return this;
        }

        return add(from[0], from[1], from[2]);
    }


    @Override
    public Vec3F scale(Vec3F from) {
        return scale(from.x, from.y, from.z);
    }


    @Override
    public Vec3F setData(float[] from) {
        if(isInvalidDataArray(from)) {
            return this;
        }

        return setData(from, 0);
    }


    @Override
    public Vec3F sub(float[] from) {
        if(isInvalidDataArray(from)) {
            return this;
        }

        return sub(from[0], from[1], from[2]);
    }


    /**
     * All mutators change this object and return it for chaining.
     */
    @Override
    public Vec3F scale(float scaleFactorX, float scaleFactorY, float scaleFactorZ) {
        x *= scaleFactorX;
        y *= scaleFactorY;
        z *= scaleFactorZ;
        return this;
    }


    @Override
    public Vec3F add(float[] from, int offset) {
        if(isInvalidDataArray(from, offset)) {
            return this;
        }

        return add(from[offset], from[offset + 1], from[offset + 2]);
    }


    @Override
    public Vec3F setData(float[] from, int offset) {
        if(isInvalidDataArray(from, offset)) {
            return this;
        }

        return setData(from[offset], from[offset + 1], from[offset + 2]);
    }


    @Override
    public Vec3F sub(float[] from, int offset) {
        if(isInvalidDataArray(from, offset)) {
            return this;
        }

        return sub(from[offset], from[offset + 1], from[offset + 2]);
    }


    @Override
    public Vec3F add(Vec3F from) {
        return add(from.x, from.y, from.z);
    }


    @Override
    public Vec3F setData(Vec3F from) {
        return setData(from.x, from.y, from.z);
    }


    @Override
    public Vec3F sub(Vec3F from) {
        return sub(from.x, from.y, from.z);
    }


    @Override
    public Vec3F add(float addX, float addY, float addZ) {
        x += addX;
        y += addY;
        z += addZ;
        return this;
    }


    @Override
    public Vec3F setData(float newDataX, float newDataY, float newDataZ) {
        x = newDataX;
        y = newDataY;
        z = newDataZ;
        return this;
    }


    @Override
    public Vec3F sub(float subX, float subY, float subZ) {
        x -= subX;
        y -= subY;
        z -= subZ;

        return this;
    }


    /**
     * The static add and sub allocate a new vector and leave both arguments unchanged.
     */
    public static Vec3F add(Vec3F v1, Vec3F v2) {
        return new Vec3F(v1.x + v2.x, v1.y + v2.y, v1.z + v2.z);
    }


    public static Vec3F sub(Vec3F v1, Vec3F v2) {
        return new Vec3F(v1.x - v2.x, v1.y - v2.y, v1.z - v2.z);
    }


    /**
     * 현재 객체에 추가적인 데이터(거리)을 지니고 있는 서브 클래스를 정의합니다.
     */
    public static class Dist extends Vec3F
    {
        private float dist;


        Dist(Vec3F v, float dist) {
            super(v);
            this.dist = dist;
        }


        public float dist() {
            return dist;
        }
    }
}
