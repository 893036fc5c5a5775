/*
 * setChecked stores the flag and asks the view to rebuild its drawable state. That rebuild calls
 * onCreateDrawableState, which adds state_checked whenever the flag is set.
 */
package com.fenretec.common.ar.app.face.customlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * ImageView with a checked state. The state is added to the drawable state, so a selector with
 * android:state_checked (the outline of the selected thumbnail) follows it.
 */
public class CheckableImageView extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // The refresh is skipped when the value is unchanged, so repeated calls with the same
        // state do no drawable work.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that state_checked fits into the array the parent builds.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
