/*
 * Shows a horizontal row of category tabs, plus an expandable grid of the same categories, and
 * keeps one of them selected. onBind marks the category at bean.selectIndex as selected, records
 * each category number's index in mCtgMap and builds one tab per category. A tab tap or an
 * onNotifyAttached call moves the selection through updateUI. updateUI restyles the old and new
 * tabs, scrolls the row, and on taps asks the fragment listener to move the list. mSelectPosition
 * holds the previously styled tab until updateUI finishes, so it and bean.selectIndex must follow
 * the tab children's order.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.dvpr.common_dvpr_txt_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class common_dvpr_txt_title_fix extends ItemBaseView implements View.OnClickListener, OnAttachListener {
    // parent containers
    private HorizontalScrollView mScrollView;
    private LinearLayout mScrollContainer;
    private ConstraintLayout mCtgOpenContainer;
    private LinearLayout mCtgCloseContainer;

    private ConstraintLayout btnCtgOpen, btnCtgClose;

    private FlexboxLayout flexBoxLayout;
    private View dim;

    // variables
    private int mScrollWidth;
    private int mSelectPosition = 0;
    private int mDeviceWidth;
    private Map<String, Integer> mCtgMap;
    /**
     * Raw list shared with bean.list by onBind; entries are cast to common_dvpr_txt_bean.list
     * wherever they are read.
     */
    private ArrayList items;

    private ArrayList<common_dvpr_txt_bean.list> list;
    private common_dvpr_txt_bean bean;
    /**
     * Only ever set to false here, so onClick calls openBind before every expand.
     */
    private boolean ctgOpenBind = false;
    private boolean isExpand = false;

    common_dvpr_txt_title_fix(Context context) {
        super(context);
    }

    common_dvpr_txt_title_fix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.common_dvpr_txt_title_fix, this);
        mOnAttachListener = this;
        ctgOpenBind = false;

        // map for checking attached item
        mCtgMap = new HashMap<>();

        mScrollView = findViewById(IdRes.scrollView);
        dim = findViewById(IdRes.dim);

        // containers
        mScrollContainer = findViewById(IdRes.scroll_position_container);
        mCtgOpenContainer = findViewById(IdRes.ctg_open_container);
        mCtgCloseContainer = findViewById(IdRes.ctg_close_container);
        flexBoxLayout = findViewById(IdRes.flexBoxLayout);

        // buttons
        btnCtgOpen = findViewById(IdRes.btn_ctg_open);
        btnCtgClose = findViewById(IdRes.btn_ctg_close);

        // listeners
        mCtgOpenContainer.setOnClickListener(this);
        mCtgCloseContainer.setOnClickListener(this);
        btnCtgOpen.setOnClickListener(this);
        btnCtgClose.setOnClickListener(this);

        dim.setOnClickListener(this);


        mCtgOpenContainer.setVisibility(View.GONE);
        mCtgCloseContainer.setVisibility(View.VISIBLE);

        list = new ArrayList<>();

        mDeviceWidth = ScreenUtils.getScreenWidth();

        // Stays hidden until the delayed runnable in initScrollChildItem runs, so a bind that
        // throws before building the tabs leaves the view invisible.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBind(Object data) {
        if (data == null) return;

        bean = (common_dvpr_txt_bean) data;

        items = bean.list;

        try {
            for (int i = 0; i < items.size(); i++) {
                common_dvpr_txt_bean.list item = (common_dvpr_txt_bean.list) items.get(i);

                // Maps each category number to its tab index; if a number repeats, the later index
                // overwrites the earlier one.
                mCtgMap.put(bean.list.get(i).ctgNo, i);

                // Clears every other "Y" so only bean.selectIndex ends up selected; a null
                // selectYn or an out-of-range selectIndex throws, and the catch below skips the
                // tab rebuild.
                if (i != bean.selectIndex) {
                    if (item.selectYn.equals("Y")) {
                        item.selectYn = "N";
                    }
                }
            }

            ((common_dvpr_txt_bean.list) items.get(bean.selectIndex)).selectYn = "Y";

            mSelectPosition = bean.selectIndex;

            initScrollChildItem();


        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Rebuilds the tab row from items; child i gets tag i, which onClick reads back as the
     * position, and changeFocus and scrollToIndex address tabs by the same child index.
     */
    private void initScrollChildItem() {
        mScrollContainer.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            common_dvpr_txt_bean.list item = (common_dvpr_txt_bean.list) items.get(i);

            MyTextView textView = new MyTextView(getContext());
            textView.setText(item.ctgTxt);

            textView.setPadding(ScreenUtils.getDipToPixel(11f), 0, ScreenUtils.getDipToPixel(11f), 0);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getDipToPixel(30F));
            params3.rightMargin = ScreenUtils.getDipToPixel(8F);
            params3.gravity = Gravity.CENTER;
            textView.setLayoutParams(params3);

            if (item.selectYn.equals("Y")) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(DrawableRes.dvpr_txt_title_select);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTextColor(Color.parseColor("#111111"));
                textView.setBackgroundResource(DrawableRes.dvpr_txt_title_unselect);
                textView.setTypeface(Typeface.DEFAULT);
            }

            textView.setTag(i);
            textView.setOnClickListener(this);

            mScrollContainer.addView(textView);
        }

        Logger2.d(TAG, "bean.selectIndex = " + bean.selectIndex);

        // The scroll waits 50 ms on a Handler, because a child's getX is only its laid-out
        // position once layout has run; before that it is 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibility(VISIBLE);
                    scrollToIndex(bean.selectIndex, false);

                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        }, 50);
    }

    /**
     * Fills the flexbox grid with one tab per category, styled from each entry's current selectYn;
     * its tabs carry index tags, so onClick handles them like row tabs.
     */
    private void openBind() {
        try {
            flexBoxLayout.removeAllViews();


            for (int i = 0; i < bean.list.size(); i++) {
                String text = bean.list.get(i).ctgTxt;
                MyTextView textView = new MyTextView(getContext());

                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getDipToPixel(30F));
                params.rightMargin = ScreenUtils.getDipToPixel(8F);
                params.bottomMargin = ScreenUtils.getDipToPixel(8F);
                textView.setPadding(ScreenUtils.getDipToPixel(11f), 0, ScreenUtils.getDipToPixel(11f), 0);
                textView.setGravity(Gravity.CENTER);

                textView.setLayoutParams(params);
                textView.setBackgroundResource(DrawableRes.dvpr_txt_title_unselect);
                textView.setText(TextUtils.isEmpty(text) ? "" : text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                textView.setTag(i);

                if (bean.list.get(i).selectYn.equals("Y")) {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(DrawableRes.dvpr_txt_title_select);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);

                } else {
                    textView.setTextColor(Color.parseColor("#111111"));
                    textView.setBackgroundResource(DrawableRes.dvpr_txt_title_unselect);
                    textView.setTypeface(Typeface.DEFAULT);
                }

                textView.setOnClickListener(this);

                flexBoxLayout.addView(textView);
            }

            // Sends the selected category's tracking string, only when it is non-empty and a
            // fragment listener is set.
            if (!TextUtils.isEmpty(bean.list.get(bean.selectIndex).gaStr)) {
                if (mFragmentListener != null) {
                    WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(bean.selectIndex).gaStr);
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Scrolls so the tab's left edge sits at the start of the scroll view; for example, a tab at x
     * = 180 px scrolls the row to 180, and HorizontalScrollView clamps values past the end.
     */
    private void scrollToIndex(int index, boolean isAnimation) {
        try {
            if (mScrollWidth <= 0)
                mScrollWidth = mScrollContainer.getWidth();

            int x = (int) (mScrollContainer.getChildAt(index)).getX();

            if (isAnimation) mScrollView.smoothScrollTo(x, 0);
            else mScrollView.scrollTo(x, 0);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    private void updateUI(int selectIdx, boolean isClick) {
        // Reselecting the current tab does nothing, so no scroll and no list move happen.
        if (mSelectPosition == selectIdx) return;
        Logger2.d(TAG, selectIdx + " , " + mSelectPosition);

        // 기존 선택 해제
        ((common_dvpr_txt_bean.list) items.get(mSelectPosition)).selectYn = "N";
        // 새로운 선택
        ((common_dvpr_txt_bean.list) items.get(selectIdx)).selectYn = "Y";

        bean.selectIndex = selectIdx;

        // Must run before mSelectPosition is updated below, because changeFocus unstyles the tab
        // at mSelectPosition as the old selection.
        changeFocus();

        // Row and column of the selection in rows of three; index 7 gives row 2, column 1.
        int row = bean.selectIndex / 3;
        int col = bean.selectIndex % 3;

        bean.sel_row = row;
        bean.sel_col = col;

        scrollToIndex(bean.selectIndex, true);

        if (mFragmentListener != null) {
            // Only taps move the list; onNotifyAttached passes false because the list already
            // shows that category.
            if (isClick) {
                int heightDp = ScreenUtils.getDipToPixel(50F);

                mFragmentListener.moveListCategoryTo(bean.list.get(selectIdx).ctgNo, heightDp);
            }
        }

        mSelectPosition = bean.selectIndex;
    }

    /**
     * Styles the tab at bean.selectIndex as selected and the tab at mSelectPosition as unselected,
     * so bean.selectIndex must already hold the new index.
     */
    private void changeFocus() {
        try {
            ((TextView) mScrollContainer.getChildAt(bean.selectIndex)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) mScrollContainer.getChildAt(bean.selectIndex)).setBackgroundResource(DrawableRes.dvpr_txt_title_select);
            ((TextView) mScrollContainer.getChildAt(bean.selectIndex)).setTypeface(Typeface.DEFAULT_BOLD);

            ((TextView) mScrollContainer.getChildAt(mSelectPosition)).setTextColor(Color.parseColor("#111111"));
            ((TextView) mScrollContainer.getChildAt(mSelectPosition)).setBackgroundResource(DrawableRes.dvpr_txt_title_unselect);
            ((TextView) mScrollContainer.getChildAt(mSelectPosition)).setTypeface(Typeface.DEFAULT);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onAttachToList() {
    }

    /**
     * Resets selectIndex and, when the screen is active, hides the overlay and notifies the first
     * category number, which moves the selection back to the first tab.
     */
    @Override
    public void onDetachFromList() {
        bean.selectIndex = 0;

        if (mFragmentListener != null && EventUtil.isActive(getContext())) {
            mFragmentListener.hideViewOverList(getSid());
            mIsAttached = false;
            if (bean.list != null && !bean.list.isEmpty()) {
                onNotifyAttached(bean.list.get(0).ctgNo);
            }
        }
    }

    @Override
    public void movePositionTo(int position) {

    }

    @Override
    public void collapsing() {
        isExpand = false;
        Logger2.d(TAG, "collapse >>>>>>>>>> ");
        mCtgCloseContainer.setVisibility(View.VISIBLE);
        mCtgOpenContainer.setVisibility(View.GONE);

        mFragmentListener.attachCategoryExpand(false);
    }

    /**
     * Reports no fixed or measured height and never being attached.
     */
    @Override
    public int getFixedHeight() {
        return 0;
    }

    @Override
    public int getViewHeight() {
        return 0;
    }

    @Override
    public boolean isAttached() {
        return false;
    }

    @Override
    public boolean isLastAttach() {
        return false;
    }

    @Override
    public void onNotifyAttached(String categoryNo) {
        try {
            if (mCtgMap != null && mCtgMap.size() > 0) {
                // An unknown category number gives a null from the map, and unboxing it throws, so
                // the catch logs it and the call is ignored.
                int position = mCtgMap.get(categoryNo);

                if (position >= 0 && position != mSelectPosition) {
                    updateUI(position, false);

                    // Only an attached instance forwards the category back to the fragment
                    // listener.
                    if (mIsAttached && mFragmentListener != null) {
                        mFragmentListener.notifyAttachedView(categoryNo);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        try {
            // Taps on the containers are only logged; having a listener makes them clickable, so
            // they consume touches inside the panels.
            if (v.getId() == IdRes.ctg_open_container ||
                    v.getId() == IdRes.ctg_close_container) {
                Logger2.d(TAG, "inside  click");

            } else if (v.getId() == IdRes.btn_ctg_open) {
                if (!ctgOpenBind) {
                    openBind();
                }
                expand();

            } else if (v.getId() == IdRes.btn_ctg_close || v.getId() == IdRes.dim) {
                collapsing();

            } else {
                // Any other view is a tab from the row or grid, and its tag is its category index;
                // the tracking string is sent even when the tab is already selected.
                int position = (int) v.getTag();
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(position).gaStr);

                updateUI(position, true);
                // Choosing a tab from the open grid closes it afterwards.
                if (isExpand) {
                    collapsing();
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    /**
     * Shows the expanded grid panel in place of the collapsed row and tells the fragment listener
     * that categories are expanded.
     */
    private void expand() {
        Logger2.d(TAG, "expand >>>>>>>>>> ");

        try {
            isExpand = true;

            mCtgCloseContainer.setVisibility(View.GONE);
            mCtgOpenContainer.setVisibility(View.VISIBLE);

            mFragmentListener.attachCategoryExpand(true);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }
}
