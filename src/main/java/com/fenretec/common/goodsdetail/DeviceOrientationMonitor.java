/*
 * Reduces raw angles from OrientationEventListener to two states, 1 and 2, which are
 * Configuration's portrait and landscape values, and passes each change to one listener. The first
 * known angle seeds the state from the current configuration. After that the state moves only when
 * the angle crosses fixed thresholds, so tilting near a border does not flip it back and forth.
 * Angles arrive only after the inherited enable() is called.
 */
package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.view.OrientationEventListener;

public class DeviceOrientationMonitor extends OrientationEventListener {

    private static final int INIT = 0;
    /**
     * Zero means not yet seeded; setOrientation(0) makes the next angle re-read the configuration.
     */
    private int orientation;
    private int lastAngle;

    private static DeviceOrientationMonitor instance = null;

    private Context context;
    private OrientationListener listener;

    /**
     * One shared instance. It keeps the first caller's application context, and later contexts are ignored.
     */
    public static DeviceOrientationMonitor getInstance(Context context) {
        if (instance == null)
            instance = new DeviceOrientationMonitor(context.getApplicationContext());
        return instance;
    }

    private DeviceOrientationMonitor(Context context) {
        super(context);
        this.context = context;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onOrientationChanged(int angle) {
        if (angle == ORIENTATION_UNKNOWN) return;

        if (orientation == INIT) {
            int configOrientation = context.getResources().getConfiguration().orientation;
            orientation = configOrientation;
            if (listener != null)
                listener.onOrientationChanged(configOrientation);
        }

        if (orientation == 2) {
            // From 2, an angle at or below 10 after one above 10, or at or above 350 after one
            // between 270 and 350, reports 1; the ranges checked below never include these angles,
            // so one call cannot flip twice.
            if ((lastAngle > 10 && angle <= 10) || (lastAngle < 350 && lastAngle > 270 && angle >= 350)) {
                if (listener != null)
                    listener.onOrientationChanged(1);
                orientation = 1;
            }
        }

        if (orientation == 1) {
            // From 1, an angle in [90, 270) after one below 90, or in (180, 280] after one above
            // 280, reports 2; for example, lastAngle 85 followed by 95 switches.
            if ((lastAngle < 90 && angle >= 90 && angle < 270)
                    || (lastAngle > 280 && angle <= 280 && angle > 180)) {
                if (listener != null)
                    listener.onOrientationChanged(2);
                orientation = 2;
            }
        }

        lastAngle = angle;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    public void setOrientationChangedListener(OrientationListener l) {
        listener = l;
    }
}
