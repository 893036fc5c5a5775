/*
 * A Scroller that can override the duration of every scroll it starts. When a non-zero duration is
 * set, startScroll uses it in place of the duration the pager passes in, so page changes animate
 * at a fixed speed.
 */
package com.fenretec.common.view.gpnbanner;

import android.content.Context;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class RollingScroller extends Scroller {

    private int rollingSpeedDuration = 0;

    public RollingScroller(Context context) {
        super(context);
    }
    public RollingScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    public RollingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setRollingSpeedDuration(int duration) {
        rollingSpeedDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        Log.d("duration",""+duration);
        // A setting of 0 keeps the caller's duration. With 600 set, a scroll requested at 250 ms
        // lasts 600 ms.
        super.startScroll(startX, startY, dx, dy, rollingSpeedDuration == 0 ? duration : rollingSpeedDuration  );
    }
}
