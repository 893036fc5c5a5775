/*
 * Shows the bound categories as a horizontal strip of title chips, with an expandable panel that
 * shows every title as wrapping chips. onBind marks the entry at selectIndex as selected and fills
 * mCtgMap. It then builds the strip and, after a short delay, makes the view visible and scrolls
 * to the selected chip. Chip taps go through onClick to updateUI, which moves the selection flags,
 * restyles and scrolls the strip, and asks mFragmentListener to move the list to that category.
 * onNotifyAttached runs the same update without moving the list when a category is reported from
 * outside. The panel is built by openBind when it is opened, and expand and collapsing switch
 * between strip and panel.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_list_1_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class c_bnr_list_1_fix extends ItemBaseView implements View.OnClickListener, OnAttachListener {
    /**
     * Same list object as bean.list after onBind, held untyped and cast per element; indexes into
     * it match chip tags and mCtgMap values.
     */
    private ArrayList items;
    private ArrayList<c_bnr_list_1_bean.list> list;
    private int mDeviceWidth;
    private c_bnr_list_1_bean bean;
    private LinearLayout mScrollContainer;
    private ConstraintLayout mCtgOpenContainer;
    private FlexboxLayout flexBoxLayout;
    private LinearLayout mCtgCloseContainer;
    private HorizontalScrollView mScrollView;
    private View dim;
    private ConstraintLayout btnCtgOpen;
    private ConstraintLayout btnCtgClose;

    /**
     * ctgNo to index in bean.list, filled by onBind and read by onNotifyAttached.
     */
    private Map<String, Integer> mCtgMap;
    private int mScrollWidth;
    /**
     * Index of the chip that currently has the selected style. updateUI compares against it and
     * changeFocus restyles it as the old selection, so it must be updated only after both.
     */
    private int mSelectPosition = 0;
    private boolean ctgOpenBind = false;

    c_bnr_list_1_fix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    c_bnr_list_1_fix(Context context) {
        super(context);
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.common_dvpr_txt_title_fix, this);

        mOnAttachListener = this;
        // The panel starts hidden and the strip visible; the whole view stays INVISIBLE until the
        // delayed post in initScrollChildItem has scrolled to the selection.
        ctgOpenBind = false;

        mCtgMap = new HashMap<>();
        mScrollView = (HorizontalScrollView) findViewById(IdRes.scrollView);
        dim = (View) findViewById(IdRes.dim);
        mScrollContainer = (LinearLayout) findViewById(IdRes.scroll_position_container);
        mCtgOpenContainer = (ConstraintLayout) findViewById(IdRes.ctg_open_container);
        mCtgCloseContainer = (LinearLayout) findViewById(IdRes.ctg_close_container);
        flexBoxLayout = (FlexboxLayout) findViewById(IdRes.flexBoxLayout);
        btnCtgOpen = (ConstraintLayout) findViewById(IdRes.btn_ctg_open);
        btnCtgClose = (ConstraintLayout) findViewById(IdRes.btn_ctg_close);

        // Both containers and the dim overlay share onClick with the buttons, and onClick tells
        // them apart by id.
        mCtgOpenContainer.setOnClickListener(this);
        mCtgCloseContainer.setOnClickListener(this);
        btnCtgOpen.setOnClickListener(this);
        btnCtgClose.setOnClickListener(this);
        dim.setOnClickListener(this);

        mCtgOpenContainer.setVisibility(GONE);
        mCtgCloseContainer.setVisibility(VISIBLE);

        this.list = new ArrayList<>();
        mDeviceWidth = ScreenUtils.getScreenWidth();

        setVisibility(INVISIBLE);
    }


    @Override
    public void onBind(Object object) {
        // A null object leaves the previous binding as it was. Every entry except the one at
        // selectIndex is unselected and that one is then forced selected. An out-of-range
        // selectIndex throws inside the try and is logged, and the strip is not rebuilt.
        if (object == null) return;

        bean = (c_bnr_list_1_bean) object;
        items = bean.list;

        try {
            for (int i = 0; i < items.size(); i++) {
                c_bnr_list_1_bean.list linkedTreeMap = (c_bnr_list_1_bean.list) items.get(i);

                mCtgMap.put(bean.list.get(i).ctgNo,i);

                if (i != bean.selectIndex) {
                    if ((boolean) linkedTreeMap.isSelect) linkedTreeMap.isSelect = false;
                }
            }
            c_bnr_list_1_bean.list linkedTreeMap = (c_bnr_list_1_bean.list) items.get(bean.selectIndex);
            linkedTreeMap.isSelect = true;

            // mSelectPosition is synced to the bean before the chips are built, so the chip styles
            // and later updateUI calls agree on which chip is selected.
            mSelectPosition = bean.selectIndex;
            initScrollChildItem();
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

    }

    /**
     * True while the panel is open; a chip tap closes it.
     */
    private boolean isExpand = false;

    @Override
    public void onClick(View v) {
        try {
            // Taps on the containers themselves are matched here and only logged; otherwise they
            // would reach the final branch, where the view has no Integer tag.
            if (v.getId() == IdRes.ctg_open_container || v.getId() == IdRes.ctg_close_container) {
                Logger2.d(TAG, "inside  click");
            } else if (v.getId() == IdRes.btn_ctg_open) {
                if (!ctgOpenBind)
                    openBind();

                expand();
            } else if (v.getId() == IdRes.btn_ctg_close || v.getId() == IdRes.dim) {
                collapsing();
            } else {
                //리스트 클릭시...
                int position = (int) v.getTag();
                // Any remaining view is a strip or panel chip tagged with its index. The tap logs
                // that entry's gaStr, selects it with notify = true so the list moves to it, and
                // closes the panel if it is open.
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(position).gaStr);

                updateUI(position , true);

                if (isExpand) collapsing();
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onAttachToList() {

    }

    @Override
    public void onDetachFromList() {
        //어느 카테고리가 선택되었든 처음 탭으로...
        bean.selectIndex = 0;

        if (mFragmentListener != null && EventUtil.isActive(getContext())) {
            // Hides the view shown over the list for this sid and clears mIsAttached before
            // onNotifyAttached, so that call only moves the strip back to the first entry, without
            // notifyAttachedView. bean.selectIndex is already 0 here but mSelectPosition is not,
            // so updateUI still runs when another chip was selected.
            mFragmentListener.hideViewOverList(getSid());
            mIsAttached = false;
            if (bean.list != null && !bean.list.isEmpty()) {
                String ctgNo = bean.list.get(0).ctgNo;
                onNotifyAttached(ctgNo);
            }
        }
    }

    @Override
    public void onNotifyAttached(String ctgNo) {

        try {
            if (mCtgMap != null && mCtgMap.size() > 0) {
                //return index
                int index = mCtgMap.get(ctgNo);

                // An unknown ctgNo unboxes a null and throws, and the catch logs it. Otherwise the
                // strip is updated with notify = false, so updateUI does not call
                // moveListCategoryTo, and the category is forwarded only while attached.
                if(index < 0 || index == mSelectPosition) return;

                updateUI(index , false);

                if (mIsAttached) {
                    if (mFragmentListener != null) {
                        mFragmentListener.notifyAttachedView(ctgNo);
                    }
                }
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void collapsing() {
        // Shows the strip, hides the panel and tells the listener the category area is not
        // expanded; expand does the reverse.
        isExpand = false;
        Logger2.d(TAG, "collapse >>>>>>>>>> ");
        mCtgCloseContainer.setVisibility(VISIBLE);
        mCtgOpenContainer.setVisibility(GONE);
        mFragmentListener.attachCategoryExpand(false);
    }

    private void expand() {
        Logger2.d(TAG, "expand >>>>>>>>>> ");
        try {
            isExpand = true;
            mCtgCloseContainer.setVisibility(GONE);
            mCtgOpenContainer.setVisibility(VISIBLE);

            mFragmentListener.attachCategoryExpand(true);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    private void initScrollChildItem() {
        // Rebuilds one chip per entry: 30dp high with an 8dp right gap, 11dp side padding and 13dp
        // text. Selected chips get white bold text on the select background, the rest dark regular
        // text. Each chip's tag is its index, which onClick reads back as the position.
        mScrollContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            c_bnr_list_1_bean.list linkedTreeMap = (c_bnr_list_1_bean.list) items.get(i);
            MyTextView tv = new MyTextView(getContext());
            String subject = linkedTreeMap.bannerTit;
            tv.setText(subject);
            tv.setPadding(ScreenUtils.getDipToPixel(11), 0, ScreenUtils.getDipToPixel(11), 0);
            tv.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 13 );
            tv.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, ScreenUtils.getDipToPixel(30));
            params.rightMargin = ScreenUtils.getDipToPixel(8);
            params.gravity = Gravity.CENTER;
            tv.setLayoutParams(params);

            boolean isSelect = (boolean) linkedTreeMap.isSelect;

            if (isSelect) {
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(DrawableRes.bnr_list_select);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tv.setTextColor(Color.parseColor("#111111"));
                tv.setBackgroundResource(DrawableRes.bnr_list_unselect);
                tv.setTypeface(Typeface.DEFAULT);
            }
            tv.setTag(i);
            tv.setOnClickListener(this);
            mScrollContainer.addView(tv);
        }
        Logger2.d(TAG, "bean.selectIndex = " + bean.selectIndex);
        // Posts to the current thread's looper. After 50ms the view becomes visible and jumps,
        // without smooth scrolling, to the selected chip, reading the new chips' positions through
        // getX.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibility(View.VISIBLE);
                    scrollToIndex(bean.selectIndex , false);
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        }, 50);
    }

    private void openBind() {
        try {
            // Clears and rebuilds the panel from bean.list with the same size and selection
            // styling as the strip, plus an 8dp bottom margin between wrapped lines. Opening the
            // panel also logs the selected entry's gaStr when it is non-empty and a listener
            // exists.
            flexBoxLayout.removeAllViews();
            for (int i = 0; i < bean.list.size(); i++) {
                String subject = bean.list.get(i).bannerTit;
                MyTextView tv = new MyTextView(getContext());

                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(-2, ScreenUtils.getDipToPixel(30));
                params.rightMargin = ScreenUtils.getDipToPixel(8);
                params.bottomMargin = ScreenUtils.getDipToPixel(8);
                tv.setPadding(ScreenUtils.getDipToPixel(11), 0, ScreenUtils.getDipToPixel(11), 0);
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(params);

                tv.setBackgroundResource(DrawableRes.bnr_list_unselect);

                if (TextUtils.isEmpty(subject)) tv.setText("");
                else tv.setText(subject);

                tv.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 13 );
                tv.setTag(i);

                if (bean.list.get(i).isSelect) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackgroundResource(DrawableRes.bnr_list_select);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tv.setTextColor(Color.parseColor("#111111"));
                    tv.setBackgroundResource(DrawableRes.bnr_list_unselect);
                    tv.setTypeface(Typeface.DEFAULT);
                }
                tv.setOnClickListener(this);
                flexBoxLayout.addView(tv);
            }
            if (!TextUtils.isEmpty(bean.list.get(bean.selectIndex).gaStr) && mFragmentListener != null)
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(bean.selectIndex).gaStr);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    private void scrollToIndex(int index,boolean smooth) {
        try {
            // Scrolls so the chip's left edge, its getX within the container, sits at the left of
            // the scroll view; a chip at x = 240 px scrolls the strip to 240. An index with no
            // child gives null, and the resulting exception is logged.
            if (mScrollWidth <= 0) mScrollWidth = mScrollContainer.getWidth();

            View view = mScrollContainer.getChildAt(index);
            int x = (int) view.getX();

            if (smooth) mScrollView.smoothScrollTo(x, 0);
            else mScrollView.scrollTo(x, 0);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    /**
     * @param index
     * @param notify UI 업데이트와 스크롤 제어만 할건지 , 이동되는 위치까지 할건지 구분값
     *
     * */
    private void updateUI(int index , boolean notify) {
        // Selecting the current index again does nothing. Order matters here: the flags move
        // first, then bean.selectIndex is set so changeFocus can style the new chip while
        // mSelectPosition still names the old one, and mSelectPosition catches up only at the end.
        if (mSelectPosition == index) return;

        Logger2.d(TAG, index + " , " + mSelectPosition );

        ((c_bnr_list_1_bean.list) items.get(mSelectPosition)).isSelect = false;
        ((c_bnr_list_1_bean.list) items.get(index)).isSelect = true;

        bean.selectIndex = index;

        changeFocus();

        // Row and column are derived as if three chips fill a row, so index 7 gives row 2, column
        // 1.
        int row = bean.selectIndex / 3;
        int col = bean.selectIndex % 3;

        bean.sel_row = row;
        bean.sel_col = col;

        scrollToIndex(bean.selectIndex, true);

        // Only chip taps, where notify is true, ask the listener to move the list to the category,
        // with a 50dp top offset.
        if (mFragmentListener != null && notify) {
            int topOffset = ScreenUtils.getDipToPixel(50);
            mFragmentListener.moveListCategoryTo(bean.list.get(index).ctgNo, topOffset);
        }

        mSelectPosition = bean.selectIndex;
    }

    private void changeFocus() {
        try {
            // Restyles only the strip chips, the new selection from bean.selectIndex and the old
            // one from mSelectPosition; panel chips keep their styles until openBind rebuilds
            // them.
            LinearLayout view =  mScrollContainer;

            ((TextView)view.getChildAt(bean.selectIndex)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)view.getChildAt(bean.selectIndex)).setBackgroundResource(DrawableRes.bnr_list_select);
            ((TextView)view.getChildAt(bean.selectIndex)).setTypeface(Typeface.DEFAULT_BOLD);

            ((TextView)view.getChildAt(mSelectPosition)).setTextColor(Color.parseColor("#111111"));
            ((TextView)view.getChildAt(mSelectPosition)).setBackgroundResource(DrawableRes.bnr_list_unselect);
            ((TextView)view.getChildAt(mSelectPosition)).setTypeface(Typeface.DEFAULT);

        }catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public int getFixedHeight() {
        // Reports zero fixed and view height, never reports itself attached, and movePositionTo
        // does nothing.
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
    public void movePositionTo(int position) {

    }
}
