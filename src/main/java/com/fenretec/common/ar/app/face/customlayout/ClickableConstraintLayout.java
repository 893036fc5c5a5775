package com.fenretec.common.ar.app.face.customlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout that keeps every touch on its area for itself, so a tap anywhere on a list
 * cell, its image or name included, is one click on the cell.
 */
public class ClickableConstraintLayout extends ConstraintLayout {

    public ClickableConstraintLayout(Context context) {
        super(context);
    }

    public ClickableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
