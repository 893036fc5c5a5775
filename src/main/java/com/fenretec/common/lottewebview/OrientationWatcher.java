/*
 * Turns raw device angles from OrientationEventListener into portrait and landscape switches and
 * reports each switch to one registered listener. getInstance makes a single shared instance;
 * orientation holds the current Configuration orientation, with 0 meaning not yet known. lastAngle
 * keeps the previous reading, so a switch fires only when the angle crosses a threshold between
 * two readings. Readings arrive only after the inherited enable() is called.
 */
package com.fenretec.common.lottewebview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

public class OrientationWatcher extends OrientationEventListener {

    private static OrientationWatcher instance; // 싱글톤 객체
    private Context context; // 컨텍스트

    private int orientation = 0; // 방향을 저장해 놓기 위한 변수
    private int lastAngle; // 마지막 각도 저장
    private OrientationListener listener;

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    private OrientationWatcher(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The first call's context is kept; contexts passed to later calls are ignored.
     */
    public static OrientationWatcher getInstance(Context _context) {
        if(instance == null){
            instance = new OrientationWatcher(_context);
        }
        return instance;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Setting 0 makes the next reading reseed from the current configuration and notify the
     * listener.
     */
    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public void setOrientationChangedListener(
            OrientationListener orientationListener) {
        this.listener = orientationListener;
    }

    public void onOrientationChanged(int angle) {

        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        if (orientation == 0) {
            orientation = context.getResources().getConfiguration().orientation;

            if (listener != null) {
                listener.onOrientationChanged(orientation);
            }
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (lastAngle > 10 && angle <= 10 || lastAngle < 350 && lastAngle > 270 && angle >= 350) {
                if (listener != null) {
                    listener.onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
                }
                orientation = Configuration.ORIENTATION_PORTRAIT;
            }
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            // The two target ranges do not overlap, so one reading changes orientation at most
            // once; in portrait, 80 then 95 switches to landscape, and so does 290 then 275.
            if ( lastAngle < 90 && angle >= 90 && angle < 270 || lastAngle > 280 && angle <= 280 && angle > 180 ) {
                if (listener != null) {
                    listener.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
                }
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }

        lastAngle = angle;
    }
}
