package com.fenretec.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around the main lists and web tabs. A gesture that starts sideways (a banner
 * pager or a horizontal list inside the page) is left to the child for the rest of the gesture, so
 * a slightly diagonal swipe does not start a refresh.
 */
public class CustomSwipeLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsHorizontalDrag;

    public CustomSwipeLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (dx > mTouchSlop && dx > dy) {
                    mIsHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
