/*
 * Abstract LinearLayout base for drawer rows. Both constructors end by calling init(), and bind()
 * records the position, sid and callback before handing the data to onBind. The getters expose the
 * rect, margin and sid, and requireDividerSet and setDivider are default hooks that do nothing.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenretec.common.drawer.DrawerCallback;
import com.fenretec.common.util.Logger2;

public abstract class drawer_item_base_view extends LinearLayout {
    protected String TAG = drawer_item_base_view.class.getSimpleName();

    protected Rect mRect = new Rect();
    protected int mInterMargin = 0;
    protected String mSid;
    protected int mSidInt;
    protected int mCurrentPosition = -1;

    protected DrawerCallback mDrawerListener;

    protected abstract void init();

    public drawer_item_base_view(Context context) {
        this(context, null);
    }

    public drawer_item_base_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs inside the superclass constructor, so a subclass field initializer runs after
        // it and overwrites what init assigned to that field.
        init();
    }

    protected abstract void onBind(Object data);

    public final void bind(int currentPosition, Object data, String sid, DrawerCallback dcb) {
        
        // Null data or a null callback logs and returns without changing stored state, so the row
        // keeps its previous binding.
        if (data == null || dcb == null) {
            Logger2.e(TAG , "bean is null : " + data);
            return;
        }

        mCurrentPosition = currentPosition;
        mSid = sid;
        // sid must be non-null here; mSidInt caches its hash, and setSid leaves mSidInt unchanged.
        mSidInt = sid.hashCode();
        mDrawerListener = dcb;

        onBind(data);
    }

    public boolean requireDividerSet() {
        return false;
    }
    public void setDivider(boolean isLast, boolean hasList) {

    }

    public final int getInterMargin() {
        return mInterMargin;
    }

    public final Rect getRect() {
        return mRect;
    }
    
    public final String getSid() {
        return mSid;
    }
    
    public final void setSid(String sid) {
        mSid = sid;
    }
}
