/*
 * Shows categories as a horizontal RecyclerView of chips bound through ItemListAdapter and keeps
 * one chip selected in bean.selectIndex. Chip taps come back through ctg and list scrolling
 * arrives through onNotifyAttached; both go to updateUI, which flips selectYn flags, rebinds the
 * affected items and smooth-scrolls to the chip. onAttachToList creates a second instance from
 * ItemViewFactory, binds it to the same bean as attached and shows it over the list.
 * onDetachFromList hides that copy and reselects the first category. Because both instances share
 * one bean, selection changes in either are visible to the other.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.dvpr.f_dvpr_best_recom_1_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.LayoutRes;
import app.res2.IdRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class f_dvpr_best_recom_1 extends ItemBaseView implements CategoryListener, View.OnClickListener, OnAttachListener {
    private RecyclerView horizontalList;
    private LinearLayout parent;
    private View bottomShadow;


    /**
     * -1 means no previous selection, so updateUI's range check skips clearing a flag.
     */
    private int mPrevSelectedIdx = -1;
    private int mCurrentSelectedIdx = -1;

    private Map<String, Integer> mCtgMap;

    private ItemListAdapter mAdapter;
    private ArrayList items;
    private f_dvpr_best_recom_1_bean bean;


    public f_dvpr_best_recom_1(Context context) {
        super(context);
    }

    public f_dvpr_best_recom_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Tap entry point: this view is handed to ItemListAdapter as its listener, and a tap moves the
     * list because isClick is true.
     */
    @Override
    public void ctg(int index) {
        try {
            Logger2.d(TAG, "ctg()" + index);

            updateUI(index, true);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    public void subCtg(int index, String ctgNo) {

    }


    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_dvpr_best_recom_1, this);

        mOnAttachListener = this;

        parent = findViewById(IdRes.parent);
        bottomShadow = findViewById(IdRes.bottom_shadow);
        horizontalList = findViewById(IdRes.horizontalList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        horizontalList.setLayoutManager(layoutManager);
        horizontalList.setItemAnimator(null);

        mCtgMap = new HashMap<>();
    }


    /**
     * An empty selectYn at selectIndex resets it to 0. Only entries with a category number are
     * mapped and cleared. The in-list instance always selects index 0, while the attached copy
     * keeps selectIndex. For example, five entries with selectIndex 3 in the attached copy leave
     * only entry 3 as "Y"; a selectIndex at or past the list size throws at the flag line, and the
     * catch logs it.
     */
    @Override
    protected void onBind(Object data) {
        try {
            bean = (f_dvpr_best_recom_1_bean) data;

            if (bean == null) {
                setVisibility(GONE);
                return;
            }

            if (bean.list != null) {
                setVisibility(VISIBLE);
            }

            mCtgMap.clear();

            if (bean.list != null && bean.list.size() > 0) {
                if (bean.list.size() > bean.selectIndex) {
                    if (TextUtils.isEmpty(bean.list.get(bean.selectIndex).selectYn)) {
                        bean.selectIndex = 0;
                    }
                }

                for (int i = 0; i < bean.list.size(); i++) {
                    if (!TextUtils.isEmpty(bean.list.get(i).ctgNo)) {
                        mCtgMap.put(bean.list.get(i).ctgNo, i);
                        bean.list.get(i).selectYn = "N";
                    }
                }

                bean.list.get(mIsAttached ? bean.selectIndex : 0).selectYn = "Y";
            }

            items = bean.list;

            Logger2.d(TAG, "onBind >> " + bean.selectIndex);

            // The adapter is built once, with a meta copy whose sid names the item view; later
            // binds only swap the data.
            if (mAdapter == null) {
                // set meta
                MetaBean meta = MetaBean.copy(getMeta());
                meta.sid = "f_dvpr_best_recom_1_item";

                mAdapter = new ItemListAdapter(meta, mIndexPath, items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);

            } else {
                mAdapter.setData(items);
            }

            // mPrevSelectedIdx still holds the previous bind's index here, so updateUI clears that
            // flag before marking the new one.
            updateUI(mIsAttached ? bean.selectIndex : 0, false);

            mPrevSelectedIdx = bean.selectIndex;

            // The attached copy smooth-scrolls to its selection, gets 10 dp of top padding and
            // shows the shadow; the in-list instance jumps back to the first chip.
            if (mIsAttached) {
                if (horizontalList != null && horizontalList.getLayoutManager() != null) {
                    smoothScroller.setTargetPosition(bean.selectIndex);
                    horizontalList.getLayoutManager().startSmoothScroll(smoothScroller);
                }

                int paddingDp = ScreenUtils.getDipToPixel(10F);
                parent.setPadding(parent.getPaddingLeft(), paddingDp, parent.getPaddingRight(), parent.getPaddingBottom());

                bottomShadow.setVisibility(VISIBLE);

            } else {
                if (horizontalList != null && horizontalList.getLayoutManager() != null) {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) horizontalList.getLayoutManager());
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Clears the previous flag and sets the new one, rebinding only those two items; for example,
     * going from 2 to 4 rebinds items 2 and 4. It then snaps the chip to the list start. Unlike
     * the flag checks elsewhere, it runs even when the index is unchanged.
     */
    private void updateUI(int selectIdx, boolean isClick) {
        bean.selectIndex = selectIdx;
        mCurrentSelectedIdx = selectIdx;

        if (mPrevSelectedIdx >= 0 && mPrevSelectedIdx < bean.list.size()) {
            bean.list.get(mPrevSelectedIdx).selectYn = "N";
            horizontalList.getAdapter().notifyItemChanged(mPrevSelectedIdx);
        }

        bean.list.get(selectIdx).selectYn = "Y";
        horizontalList.getAdapter().notifyItemChanged(selectIdx);

        if (horizontalList != null && horizontalList.getLayoutManager() != null) {
            smoothScroller.setTargetPosition(selectIdx);
            horizontalList.getLayoutManager().startSmoothScroll(smoothScroller);
        }

        mPrevSelectedIdx = selectIdx;

        if (mFragmentListener != null && isClick) {
            // On taps the list moves to the category, with this view's height as the offset.
            mFragmentListener.moveListCategoryTo(bean.list.get(selectIdx).ctgNo, getHeight());
        }
    }

    @Override
    public void onNotifyAttached(String categoryNo) {
        try {
            if (mCtgMap != null && mCtgMap.size() > 0) {
                // An unknown category number gives a null from the map, and unboxing it throws
                // into the catch, so the call is ignored.
                int position = mCtgMap.get(categoryNo);

                Logger2.d(TAG, "onNotifyAttached()" + position + " , " + mCurrentSelectedIdx);

                if (position >= 0 && position != mCurrentSelectedIdx) {
                    updateUI(position, false);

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
    public void onAttachToList() {
        Logger2.d(TAG, "onAttachToList()");

        if (mIsAttached) {
            Logger2.e(TAG, "-----------------------------");
            Logger2.e(TAG, "Invalid attached status !! in attach");
            Logger2.e(TAG, "-----------------------------");
        }

        if (mFragmentListener != null && EventUtil.isActive(getContext())) {
            mIsAttached = true;

            // The overlay is a fresh view of the same type, keyed by the sid's hash and bound to
            // the shared bean with the attached flag set.
            ItemBaseView item = ItemViewFactory.getInstance().create(getContext(), getSid().hashCode());

            int paddingDp = ScreenUtils.getDipToPixel(10F);
            parent.setPadding(parent.getPaddingLeft(), paddingDp, parent.getPaddingRight(), parent.getPaddingBottom());

            if (item != null) {
                item.setAttached(mIsAttached);
                item.bind(mIndexPath, bean, getMeta(), mFragmentListener);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mFragmentListener.showViewOverList(getSid(), item, false, true, params);

                if (bean != null && bean.list != null) {
                    item.setVisibility(VISIBLE);
                } else {
                    item.setVisibility(GONE);
                }
            }
        }
    }


    @Override
    public void onDetachFromList() {
        Logger2.d(TAG, "onDetachFromList()");

        if (!mIsAttached) {
            Logger2.e(TAG, "-----------------------------");
            Logger2.e(TAG, "Invalid attached status !! in detach");
            Logger2.e(TAG, "-----------------------------");
        }

        bottomShadow.setVisibility(GONE);

        // The state change and list reselection only happen while the fragment listener exists and
        // the screen is active; the shadow is hidden regardless.
        if (mFragmentListener != null && EventUtil.isActive(getContext())) {
            mIsAttached = false;

            mFragmentListener.hideViewOverList(getSid());

            parent.setPadding(parent.getPaddingLeft(), 0, parent.getPaddingRight(), parent.getPaddingBottom());

            // Notifying the first category number moves this instance's selection back to index 0.
            if (bean.list != null && !bean.list.isEmpty() && !TextUtils.isEmpty(bean.list.get(0).ctgNo)) {
                onNotifyAttached(bean.list.get(0).ctgNo);
            }
        }
    }

    @Override
    public void movePositionTo(int position) {
        Logger2.d(TAG, "movePositionTo() position = " + position);

        // While attached, moves the list to position with zero offset, then rebuilds the overlay
        // by detaching and reattaching.
        if (mIsAttached) {
            if (mFragmentListener == null) {
                return;
            }

            mFragmentListener.moveListPositionTo(position, 0);

            onDetachFromList();
            onAttachToList();
        }
    }

    /**
     * No fixed or measured height; attachment is reported from mIsAttached.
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
        return mIsAttached;
    }

    @Override
    public boolean isLastAttach() {
        return false;
    }

    @Override
    public void collapsing() {

    }

    /**
     * Shared by onBind and updateUI; SNAP_TO_START aligns the target chip's start with the list's
     * start edge.
     */
    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    };

}
