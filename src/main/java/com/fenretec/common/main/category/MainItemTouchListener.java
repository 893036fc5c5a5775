package com.fenretec.common.main.category;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.main.MainFragmentController;
import com.fenretec.common.util.Logger2;

/**
 * Closes the soft keyboard when the list is touched outside the text field that has the focus
 * (the search box unit, the price and requery fields of the filter list). The field loses its
 * focus, so a unit listening for that (f_etc_srch) reports the closed keyboard to the controller
 * itself. Touches are only watched, never taken from the list.
 */
public class MainItemTouchListener implements RecyclerView.OnItemTouchListener {
    private static final String TAG = MainItemTouchListener.class.getSimpleName();

    private final Rect mRect = new Rect();

    /**
     * The controller of the list is not needed for this; see the class comment.
     */
    public MainItemTouchListener(MainFragmentController controller) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        View focused = rv.findFocus();
        if (!(focused instanceof EditText)) {
            return false;
        }

        focused.getGlobalVisibleRect(mRect);
        if (mRect.contains((int) e.getRawX(), (int) e.getRawY())) {
            return false;
        }

        Logger2.d(TAG, "touch outside the focused field, closing the keyboard");
        focused.clearFocus();
        InputMethodManager imm = (InputMethodManager) rv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
