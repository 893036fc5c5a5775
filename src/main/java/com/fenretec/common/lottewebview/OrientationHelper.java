/*
 * Turns raw tilt angles from the orientation sensor into portrait or landscape switches and
 * reports each switch to one listener. A single shared instance keeps the current orientation, as
 * a Configuration constant, and the previous angle. Each callback compares the new angle with the
 * previous one. It switches only when the tilt crosses a boundary in a set direction, so small
 * wobbles near a boundary do not flip it.
 */
package com.fenretec.common.lottewebview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

public class OrientationHelper extends OrientationEventListener {
    private static OrientationHelper instance;
    private Context context;
    /**
     * Starts at ORIENTATION_UNDEFINED (0), so the first valid reading seeds it from the current
     * resources configuration and notifies the listener.
     */
    private int orientation;
    private OrientationChangedListener listener;
    private int lastOrientation;

    public interface OrientationChangedListener {
        void onOrientationChanged(int orientation);
    }

    private OrientationHelper(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Keeps the context from the first call; later calls return that instance and ignore their
     * argument.
     */
    public static OrientationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationHelper(context);
        }

        return instance;
    }

    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // -1 is the platform's "unknown angle", for example when the device lies flat. Such
        // readings change nothing, not even the previous angle.
        if (orientation != -1) {
            if (this.orientation == Configuration.ORIENTATION_UNDEFINED) {
                this.orientation = this.context.getResources().getConfiguration().orientation;
                if (this.listener != null) {
                    this.listener.onOrientationChanged(this.orientation);
                }
            }

            // Landscape becomes portrait when the angle enters the band within 10 degrees of 0,
            // for example last 15 and now 8, or last 300 and now 352.
            if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if ((this.lastOrientation > 10 && orientation <= 10) ||
                        (this.lastOrientation < 350 && this.lastOrientation > 270 && orientation >= 350)) {
                    if (this.listener != null) {
                        this.listener.onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
                    }

                    this.orientation = Configuration.ORIENTATION_PORTRAIT;
                }
            }

            // Portrait becomes landscape on crossing 90 upward (last 85, now 92) or 280 downward
            // (last 285, now 275). These ranges never overlap the landscape check's, so one call
            // flips at most once.
            if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if ((this.lastOrientation < 90 && orientation >= 90 && orientation < 270) ||
                        (this.lastOrientation > 280 && orientation <= 280 && orientation > 180)) {
                    if (this.listener != null) {
                        this.listener.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
                    }

                    this.orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }

            this.lastOrientation = orientation;
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        this.listener = listener;
    }
}
