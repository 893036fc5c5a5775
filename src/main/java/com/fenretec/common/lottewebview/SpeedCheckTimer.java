/*
 * Notes the time a measurement starts and tags it with an int type. getmEndTime then gives the
 * milliseconds elapsed since that start.
 */
package com.fenretec.common.lottewebview;

public class SpeedCheckTimer {
    private long startTime;
    private int type;

    public SpeedCheckTimer(int type) {
        setmStartTime(System.currentTimeMillis());
        this.setmCurrentType(type);
    }

    public int getmCurrentType() {
        return this.type;
    }

    /**
     * Computed anew on each call, so later calls return larger values.
     */
    public long getmEndTime() {
        return System.currentTimeMillis() - this.startTime;
    }

    public long getmStartTime() {
        return this.startTime;
    }

    public void setmCurrentType(int currentType) {
        this.type = currentType;
    }

    public void setmEndTime() {
        System.currentTimeMillis();
    }

    public void setmStartTime(long startTime) {
        this.startTime = startTime;
    }
}
