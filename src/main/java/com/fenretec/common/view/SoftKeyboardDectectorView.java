package com.fenretec.common.view;

import android.content.Context;
import android.view.View;

/**
 * Invisible view laid over a screen's content (addContentView, MATCH_PARENT) that reports the soft
 * keyboard opening and closing. With the window resizing for the keyboard, the content shrinks by
 * the keyboard's height when it opens and grows back when it closes; a change of at least a sixth
 * of the screen height counts, smaller ones (a status or tool bar) do not.
 */
public class SoftKeyboardDectectorView extends View {

    public interface OnShownKeyboardListener {
        void onShowSoftKeyboard();
    }

    public interface OnHiddenKeyboardListener {
        void onHiddenSoftKeyboard();
    }

    /**
     * Same listener under the other name some screens use.
     */
    public interface OnKeyboardShownListener extends OnShownKeyboardListener {
    }

    /**
     * Same listener under the other name some screens use.
     */
    public interface OnKeyboardHiddenListener extends OnHiddenKeyboardListener {
    }

    private OnShownKeyboardListener mShownListener;
    private OnHiddenKeyboardListener mHiddenListener;
    private boolean mKeyboardShown;

    public SoftKeyboardDectectorView(Context context) {
        super(context);
    }

    public void setOnShownKeyboard(OnShownKeyboardListener listener) {
        mShownListener = listener;
    }

    public void setOnHiddenKeyboard(OnHiddenKeyboardListener listener) {
        mHiddenListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout and width changes (rotation) say nothing about the keyboard.
        if (oldh == 0 || w != oldw) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 6;
        int diff = oldh - h;
        if (diff >= threshold && !mKeyboardShown) {
            mKeyboardShown = true;
            if (mShownListener != null) {
                mShownListener.onShowSoftKeyboard();
            }
        } else if (-diff >= threshold && mKeyboardShown) {
            mKeyboardShown = false;
            if (mHiddenListener != null) {
                mHiddenListener.onHiddenSoftKeyboard();
            }
        }
    }
}
