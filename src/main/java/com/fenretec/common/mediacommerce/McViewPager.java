package com.fenretec.common.mediacommerce;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the media panel whose swiping can be turned off (popup shown, player in full
 * screen). Pages can still be changed from code.
 */
public class McViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public McViewPager(Context context) {
        super(context);
    }

    public McViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public boolean getPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
