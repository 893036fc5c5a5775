/*
 * Shows the page's categories as a horizontal row of tabs, plus an open panel that lists the same
 * categories as wrapping chips. onBind builds the tabs from bean.list, maps each ctg_disp_no to
 * its index in mCtgMap, and restores the selection kept in bean.currentSelectIndex. A tab tap
 * restyles both containers, scrolls the row and asks mFragmentListener to move the list to that
 * category. onNotifyAttached goes the other way: it looks up a category code and selects its tab
 * without moving the list. onAttachToList pins a second instance bound to the same bean over the
 * list, and onDetachFromList removes it and rebinds. Every path reads state that onBind sets up,
 * so a successful bind must come first.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_letit_conts_1_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.HashMap;
import java.util.Map;

/**
 * Category strip of the "letit" contents: one tab per category of the page. The contents units
 * below it (f_etc_letit_conts_2..6) carry their category as ctg_disp_no, so a tab tap moves the
 * list to the first unit of that category, and scrolling the list selects the category on screen.
 * Once scrolled past, a copy bound to the same bean is pinned over the list; its open button shows
 * all categories as chips (txtBnrTit as the panel title).
 */
public class f_etc_letit_conts_1 extends ItemBaseView implements View.OnClickListener, OnAttachListener {

    /**
     * Looked up once in init(). mScrollContainer holds the tab row, and mFlexBoxLayout holds the
     * chips of the open panel.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mScrollContainer;
    private View mDim;
    private ViewGroup mCtgOpenContainer;
    private ViewGroup mCtgCloseContainer;
    private FlexboxLayout mFlexBoxLayout;
    private View mBtnCtgOpen;
    private View mBtnCtgClose;
    private TextView mCtgOpenTitle;

    /**
     * Stays null until a bind succeeds. select, expand and onClick check it before they read list.
     */
    private f_etc_letit_conts_1_bean bean;

    /**
     * ctg_disp_no -> tab index, rebuilt on every bind.
     */
    private final Map<String, Integer> mCtgMap = new HashMap<>();

    /**
     * The tab this view shows selected. The bean's currentSelectIndex is shared with the pinned
     * copy, so each view keeps its own.
     */
    private int mSelectedIndex = -1;

    public f_etc_letit_conts_1(Context context) {
        super(context);
    }

    public f_etc_letit_conts_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflated with this view as root, so the findViewById calls below resolve within that
        // layout.
        LayoutInflater.from(getContext()).inflate(LayoutRes.f_etc_letit_conts_1_fix, this);

        mScrollView = findViewById(IdRes.scrollView);
        mDim = findViewById(IdRes.dim);
        mScrollContainer = findViewById(IdRes.scroll_position_container);
        mCtgOpenContainer = findViewById(IdRes.ctg_open_container);
        mCtgCloseContainer = findViewById(IdRes.ctg_close_container);
        mFlexBoxLayout = findViewById(IdRes.flexBoxLayout);
        mBtnCtgOpen = findViewById(IdRes.btn_ctg_open);
        mCtgOpenTitle = findViewById(IdRes.ctg_open_title);
        mBtnCtgClose = findViewById(IdRes.btn_ctg_close);

        mBtnCtgOpen.setOnClickListener(this);
        mBtnCtgClose.setOnClickListener(this);
        mDim.setOnClickListener(this);
        // Taps inside the open panel stay there.
        mCtgOpenContainer.setOnClickListener(this);

        // The panel starts closed. onBind refills the chips only while the panel is open, so
        // otherwise they are first built in expand().
        mCtgOpenContainer.setVisibility(View.GONE);
        mCtgCloseContainer.setVisibility(View.VISIBLE);

        mOnAttachListener = this;
    }

    @Override
    protected void onBind(Object data) {
        // A null or wrongly typed argument returns early and keeps the previous bean, tabs and
        // map.
        if (data == null) {
            return;
        }
        try {
            bean = (f_etc_letit_conts_1_bean) data;
        } catch (ClassCastException e) {
            Logger2.e(TAG, e.getMessage());
            return;
        }

        // Reset before the empty check, so an empty list leaves no stale code mapping or selection
        // behind.
        mCtgMap.clear();
        mSelectedIndex = -1;
        // An empty list clears both containers and returns. bean.currentSelectIndex is left
        // untouched.
        if (bean.list == null || bean.list.isEmpty()) {
            mScrollContainer.removeAllViews();
            mFlexBoxLayout.removeAllViews();
            return;
        }
        // When a code repeats, the first index wins. With codes A, B, A the map holds A->0 and
        // B->1. Null items and empty codes get no entry, so onNotifyAttached ignores them.
        for (int i = 0; i < bean.list.size(); i++) {
            f_etc_letit_conts_1_bean.letit_ctg_list_inner item = bean.list.get(i);
            if (item != null && !TextUtils.isEmpty(item.ctg_disp_no) && !mCtgMap.containsKey(item.ctg_disp_no)) {
                mCtgMap.put(item.ctg_disp_no, i);
            }
        }
        // Clamps a stale selection. For example, 5 with a three-item list becomes 0.
        if (bean.currentSelectIndex < 0 || bean.currentSelectIndex >= bean.list.size()) {
            bean.currentSelectIndex = 0;
        }
        // The isSelect flags must be set before buildTabs, because applyTabStyle reads them.
        markSelected(bean.currentSelectIndex);
        mSelectedIndex = bean.currentSelectIndex;

        if (mCtgOpenTitle != null) {
            mCtgOpenTitle.setText(TextUtils.isEmpty(bean.txtBnrTit) ? "" : bean.txtBnrTit);
        }
        // The row is always rebuilt. The chips are rebuilt only when they are visible.
        buildTabs(mScrollContainer, false);
        if (mCtgOpenContainer.getVisibility() == View.VISIBLE) {
            buildTabs(mFlexBoxLayout, true);
        }

        final int selected = bean.currentSelectIndex;
        // Posted because getX() reads 0 until the new tabs are laid out. The index is copied into
        // a final local so the runnable can use it.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollToIndex(selected, false);
            }
        });
    }

    /**
     * The item at index gets isSelect true and every other non-null item gets false. An index out
     * of range clears every flag.
     */
    private void markSelected(int index) {
        for (int i = 0; i < bean.list.size(); i++) {
            if (bean.list.get(i) != null) {
                bean.list.get(i).isSelect = (i == index);
            }
        }
    }

    /**
     * One text tab per category, tagged with its index: in a row for the strip, as wrapping chips
     * for the open panel.
     */
    private void buildTabs(ViewGroup container, boolean isChip) {
        container.removeAllViews();
        for (int i = 0; i < bean.list.size(); i++) {
            f_etc_letit_conts_1_bean.letit_ctg_list_inner item = bean.list.get(i);
            if (item == null) {
                continue;
            }
            MyTextView tab = new MyTextView(getContext());
            tab.setText(TextUtils.isEmpty(item.ctgNm) ? "" : item.ctgNm);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(ScreenUtils.getDipToPixel(11), 0, ScreenUtils.getDipToPixel(11), 0);

            // Chips get right and bottom margins so that wrapped lines keep their gaps. Row tabs
            // get only a right margin and are centred vertically.
            if (isChip) {
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getDipToPixel(30));
                params.rightMargin = ScreenUtils.getDipToPixel(8);
                params.bottomMargin = ScreenUtils.getDipToPixel(8);
                tab.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getDipToPixel(30));
                params.rightMargin = ScreenUtils.getDipToPixel(8);
                params.gravity = Gravity.CENTER;
                tab.setLayoutParams(params);
            }

            applyTabStyle(tab, item);
            // The tag is the index in bean.list, not the child position. Null items are skipped,
            // so with a null at 1 the second child carries tag 2. onClick, restyleTabs and
            // scrollToIndex all find tabs by this tag.
            tab.setTag(i);
            tab.setOnClickListener(this);
            container.addView(tab);
        }
    }

    /**
     * The selected tab is white bold text on its category colour (ctgBGColorOn) when the server
     * sends one.
     */
    private void applyTabStyle(TextView tab, f_etc_letit_conts_1_bean.letit_ctg_list_inner item) {
        if (item.isSelect) {
            tab.setTextColor(Color.parseColor("#ffffff"));
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setBackgroundResource(DrawableRes.f_etc_letit_conts_1_select);
            // parseColor returns null when the colour is missing or invalid. A null tint leaves
            // the select drawable in its own colour.
            ViewCompat.setBackgroundTintList(tab, parseColor(item.ctgBGColorOn));
        } else {
            tab.setTextColor(Color.parseColor("#111111"));
            tab.setTypeface(Typeface.DEFAULT);
            tab.setBackgroundResource(DrawableRes.f_etc_letit_conts_1_unselect);
            ViewCompat.setBackgroundTintList(tab, null);
        }
    }

    private ColorStateList parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            // Accepts the value with or without '#', so "ff0000" becomes "#ff0000". A value
            // Color.parseColor cannot read throws IllegalArgumentException, which is caught below.
            return ColorStateList.valueOf(Color.parseColor(color.startsWith("#") ? color : "#" + color));
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "invalid ctgBGColorOn = " + color);
            return null;
        }
    }

    /**
     * Restyles the existing tabs in place from the isSelect flags. Children without a valid index
     * tag are skipped.
     */
    private void restyleTabs(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView && child.getTag() instanceof Integer) {
                int index = (Integer) child.getTag();
                if (index >= 0 && index < bean.list.size() && bean.list.get(index) != null) {
                    applyTabStyle((TextView) child, bean.list.get(index));
                }
            }
        }
    }

    /**
     * Searches only the row, by tag. If no tab matches, for example before the tabs are built or
     * for a null item, nothing scrolls. Scrolling to the tab's x puts its left edge at the start
     * of the row.
     */
    private void scrollToIndex(int index, boolean smooth) {
        View tab = null;
        for (int i = 0; i < mScrollContainer.getChildCount(); i++) {
            View child = mScrollContainer.getChildAt(i);
            if (child.getTag() instanceof Integer && (Integer) child.getTag() == index) {
                tab = child;
                break;
            }
        }
        if (tab == null) {
            return;
        }
        int x = (int) tab.getX();
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    /**
     * Selects a tab. A tap also moves the list to the tab's category.
     */
    private void select(int index, boolean isClick) {
        // An index out of range, or a call before a bind, changes nothing.
        if (bean == null || bean.list == null || index < 0 || index >= bean.list.size()) {
            return;
        }
        // The shared bean records the selection, so the pinned copy and a later rebind start from
        // it. mSelectedIndex is what onNotifyAttached compares against.
        bean.currentSelectIndex = index;
        mSelectedIndex = index;
        markSelected(index);
        restyleTabs(mScrollContainer);
        restyleTabs(mFlexBoxLayout);
        scrollToIndex(index, true);

        // Scroll-driven selections pass false, so only a tap asks the listener to move the list.
        // This view's height goes along with the category code.
        if (isClick && mFragmentListener != null && bean.list.get(index) != null) {
            mFragmentListener.moveListCategoryTo(bean.list.get(index).ctg_disp_no, getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons, dim and panel are matched by id first. Tabs are created without an id, so
        // they fall through to the tag branch.
        int id = v.getId();
        if (id == IdRes.btn_ctg_open) {
            expand();
        } else if (id == IdRes.btn_ctg_close || id == IdRes.dim) {
            collapsing();
        } else if (id == IdRes.ctg_open_container) {
            Logger2.d(TAG, "inside the open panel");
        } else if (v.getTag() instanceof Integer && bean != null && bean.list != null) {
            int index = (Integer) v.getTag();
            if (index < 0 || index >= bean.list.size() || bean.list.get(index) == null) {
                return;
            }
            // The tap is logged with the item's gaStr before the selection changes.
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(index).gaStr);
            // A chip tap closes the open panel before it selects.
            if (mCtgOpenContainer.getVisibility() == View.VISIBLE) {
                collapsing();
            }
            select(index, true);
        }
    }

    /**
     * The chips are rebuilt on every open, so their styles match the current flags. The listener
     * is then told that the panel is expanded.
     */
    private void expand() {
        if (bean == null || bean.list == null) {
            return;
        }
        buildTabs(mFlexBoxLayout, true);
        mCtgCloseContainer.setVisibility(View.GONE);
        mCtgOpenContainer.setVisibility(View.VISIBLE);
        if (mFragmentListener != null) {
            mFragmentListener.attachCategoryExpand(true);
        }
    }

    @Override
    public void collapsing() {
        // Returns when the panel is already closed, so the listener hears about a collapse only
        // once.
        if (mCtgOpenContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        mCtgCloseContainer.setVisibility(View.VISIBLE);
        mCtgOpenContainer.setVisibility(View.GONE);
        if (mFragmentListener != null) {
            mFragmentListener.attachCategoryExpand(false);
        }
    }

    /**
     * The category of the unit now at the top of the list. The strip in the list passes it on to
     * its pinned copy.
     */
    @Override
    public void onNotifyAttached(String value) {
        if (TextUtils.isEmpty(value) || bean == null) {
            return;
        }
        Integer index = mCtgMap.get(value);
        // Returns when the code has no tab or its tab is already selected, so repeated
        // notifications for the same unit do nothing.
        if (index == null || index == mSelectedIndex) {
            return;
        }
        select(index, false);
        // The value is forwarded only while mIsAttached is true, which is set while this view's
        // pinned copy is shown.
        if (mIsAttached && mFragmentListener != null) {
            mFragmentListener.notifyAttachedView(value);
        }
    }

    @Override
    public void onAttachToList() {
        // A second attach without a detach in between is refused.
        if (mIsAttached) {
            Logger2.e(TAG, "Invalid attached status !! in attach");
            return;
        }
        // If any of these checks fails, mIsAttached stays false, so a later call can try again.
        if (mFragmentListener == null || bean == null || !EventUtil.isActive(getContext())) {
            return;
        }

        // The copy comes from the factory, keyed by the hash of this view's sid, and is marked
        // attached before it is bound.
        ItemBaseView overView = ItemViewFactory.getInstance().create(getContext(), getSid().hashCode());
        if (overView == null) {
            Logger2.e(TAG, "overView is null when attach");
            return;
        }
        mIsAttached = true;
        overView.setAttached(true);
        // The copy shares the bean; its meta has no asyncUrl, so binding it loads nothing.
        MetaBean meta = MetaBean.copy(getMeta());
        overView.bind(mIndexPath, bean, meta, mFragmentListener, null);

        // The overlay spans the full width and takes its own height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mFragmentListener.showViewOverList(getSid(), overView, false, false, params);
    }

    @Override
    public void onDetachFromList() {
        // A detach without an attach is only logged, and the hide still goes ahead.
        if (!mIsAttached) {
            Logger2.e(TAG, "Invalid attached status !! in detach");
        }
        // If the listener is gone or the context is inactive, mIsAttached stays true.
        if (mFragmentListener == null || !EventUtil.isActive(getContext())) {
            return;
        }
        mIsAttached = false;
        mFragmentListener.hideViewOverList(getSid());
        // The pinned copy may have changed the selection in the shared bean.
        if (bean != null) {
            // onBind resets mSelectedIndex and rebuilds the tabs from bean.currentSelectIndex,
            // then scrolls the row to that tab.
            onBind(bean);
        }
    }

    @Override
    public void movePositionTo(int position) {
        // Position requests are dropped unless mIsAttached is true and a listener is present. The
        // offset passed is always 0.
        if (mIsAttached && mFragmentListener != null) {
            mFragmentListener.moveListPositionTo(position, 0);
        }
    }

    @Override
    public boolean isAttached() {
        return mIsAttached;
    }

    /**
     * Always false.
     */
    @Override
    public boolean isLastAttach() {
        return false;
    }

    /**
     * Both heights are reported as 0.
     */
    @Override
    public int getFixedHeight() {
        return 0;
    }

    @Override
    public int getViewHeight() {
        return 0;
    }
}
