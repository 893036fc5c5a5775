/*
 * Horizontal list of selectable category items that can also be pinned over the host list.
 * onBind() marks the bean's selectIndex entry, and updateUI() builds or refreshes the adapter,
 * re-marks the single selected item and smooth-scrolls it to the start. A selection arrives
 * through ctg(), which moves the mark, reloads the unit with the chosen item's link and scrolls
 * the host list to this section. onAttachToList() saves the scroll position into the bean and
 * shows a second view bound to the same bean over the list. onDetachFromList() removes that view
 * and rebuilds this one.
 */
package com.fenretec.common.unit.view.rec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.rec.f_rec_recom_2_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_rec_recom_2 extends ItemBaseView implements CategoryListener, OnAttachListener {
    private f_rec_recom_2_bean bean;
    private GPNLinearRecyclerView horizontalList;
    private ViewGroup parent;
    private ItemListAdapter mAdapter;

    /**
     * A single scroller is reused for every programmatic scroll. SNAP_TO_START lines the target
     * item up with the start of the list instead of just scrolling it into view, and the target
     * must be set before each start.
     */
    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
        //타겟 아이템을 시작 위치에 맞춤
        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START ;
        }
    };

    public f_rec_recom_2(Context context) {
        super(context);
    }

    public f_rec_recom_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_rec_recom_2, this);

        parent = (ViewGroup) findViewById(IdRes.parent);
        horizontalList = (GPNLinearRecyclerView) findViewById(IdRes.horizontalList);
        // No change animation, so the notifyItemChanged calls in ctg() redraw the selection
        // without a cross-fade.
        horizontalList.getItemAnimator().setChangeDuration(0);

        // Registers this view as the attach listener held by the base view.
        mOnAttachListener = this;
    }

    @Override
    protected void onBind(Object o) {
        try {
            bean = (f_rec_recom_2_bean) o;

            // An out-of-range selectIndex throws here; only the message is logged and updateUI()
            // is skipped.
            if (bean.list.get(bean.selectIndex) != null) {
                bean.list.get(bean.selectIndex).isSelect = true;
            }

            updateUI();
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    private void changeAttachUI() {
        if (mIsAttached) {
            // Pinned over the list it uses 10dp top and bottom padding, and in the list it uses
            // 20dp. updateUI() and the attach and detach methods set the same values directly.
            parent.setPadding(parent.getPaddingLeft(), ScreenUtils.getDipToPixel(10f),parent.getPaddingRight(), ScreenUtils.getDipToPixel(10f));
        } else {
            parent.setPadding(parent.getPaddingLeft(), ScreenUtils.getDipToPixel(20f),parent.getPaddingRight(), ScreenUtils.getDipToPixel(20f));
        }

    }

    private void updateUI() {
        if (mAdapter == null) {
            // The adapter gets meta whose sid carries the "_item" suffix, e.g. "A1" becomes
            // "A1_item", so the child items are identified apart from this view.
            MetaBean tempMeta = MetaBean.copy(getMeta());
            tempMeta.sid = getSid() + "_item";

            mAdapter = new ItemListAdapter(tempMeta, mIndexPath, bean.list, mFragmentListener, this);
            horizontalList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(bean.list);
        }

        // Every flag is cleared first, so at most one item is selected afterwards even if several
        // arrived set; an out-of-range selectIndex leaves none selected.
        for (f_rec_recom_2_bean.list item : bean.list) {
            item.isSelect = false;
        }

        //선택 아이템만 true
        if (bean.list != null && bean.list.size() > bean.selectIndex) {
            bean.list.get(bean.selectIndex).isSelect = true;
        }

        Logger2.d(TAG, "updateUI " + bean.selectIndex);

        if (horizontalList != null && horizontalList.getLayoutManager() != null) {
            smoothScroller.setTargetPosition(bean.selectIndex);
            horizontalList.getLayoutManager().startSmoothScroll(smoothScroller);
        }

        horizontalList.getAdapter().notifyDataSetChanged();

        horizontalList.addOnScrollListener(mScrollListener);

        // The saved scroll position is restored and the compact padding applied only while
        // attached.
        if (mIsAttached) {
            applyViewPosition();
            parent.setPadding(parent.getPaddingLeft(), ScreenUtils.getDipToPixel(10f),parent.getPaddingRight(), ScreenUtils.getDipToPixel(10f));
        }
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // The position is saved only once scrolling settles, so the stored index and offset
            // belong to a list at rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                saveViewPosition();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    @Override
    public void ctg(int position) {
        if (bean == null) return;

        Logger2.d(TAG, "ctg : " + bean.selectIndex + ", " + position);

        try {
            // Choosing the item that is already selected does nothing, so no reload is requested.
            if (position != bean.selectIndex) {
                // Only the old and new rows are refreshed, e.g. a move from 1 to 3 rebinds rows 1
                // and 3. selectIndex is updated after both calls so that the old index is still
                // known here.
                bean.list.get(bean.selectIndex).isSelect = false;
                mAdapter.notifyItemChanged(bean.selectIndex);

                bean.list.get(position).isSelect = true;
                mAdapter.notifyItemChanged(position);

                bean.selectIndex = position;

                if (horizontalList != null && horizontalList.getLayoutManager() != null) {
                    smoothScroller.setTargetPosition(position);
                    horizontalList.getLayoutManager().startSmoothScroll(smoothScroller);
                }

                // The unit is reloaded with the newly selected item's link, then the host list
                // scrolls to the top of this section. Any exception, such as an out-of-range
                // position, is swallowed and the remaining steps are skipped.
                mFragmentListener.reloadUnit(mIndexPath, getMeta(), bean.list.get(position).linkUrl, null, null, true, 2, true);
                mFragmentListener.moveListPositionTo(mIndexPath.section, 0);
            }
        } catch (Exception e) {

        }
    }

    public void subCtg(int pos, String subSrlNo) {

    }

    public void onClick(View view) {

    }

    @Override
    public void onNotifyAttached(String sid) {

    }

    private void saveViewPosition() {
        if (horizontalList != null && horizontalList.getLayoutManager() != null) {
            // findFirstVisibleItemPosition returns -1 for an empty list, and applyViewPosition()
            // treats -1 as nothing saved.
            bean.firstPosIdx = ((LinearLayoutManager) horizontalList.getLayoutManager()).findFirstVisibleItemPosition();
            View firstView = horizontalList.getChildAt(0);
            // Stores the first child's distance from the padded start, e.g. a left edge at 40px
            // with 16px padding stores 24, which scrollToPositionWithOffset later reapplies.
            bean.firstLeftPadding = firstView != null ? firstView.getLeft() - horizontalList.getPaddingLeft() : 0;
        }
    }

    private void applyViewPosition() {
        if (horizontalList != null && horizontalList.getLayoutManager() != null && bean.firstPosIdx != -1) {
            ((LinearLayoutManager) horizontalList.getLayoutManager()).scrollToPositionWithOffset(bean.firstPosIdx, bean.firstLeftPadding);
        }
    }

    @Override
    public void onAttachToList() {
        if (mIsAttached) {
            Logger2.e(TAG, "Invalid attached status !! in attach");
            return;
        }

        if (mFragmentListener == null || !EventUtil.isActive(getContext())) return;

        mIsAttached = true;

        // Saved before the pinned view is bound, because that view shares this bean and can
        // restore the position from it.
        saveViewPosition();

        ItemBaseView newView = ItemViewFactory.getInstance().create(getContext(), 1268323951);

        if (newView != null) {
            newView.setAttached(mIsAttached);
            // The new view is marked attached before bind, so its own binding sees the attached
            // state.
            newView.bind(mIndexPath, bean, getMeta(), mFragmentListener, this);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mFragmentListener.showViewOverList(getSid(), newView, false, false, params);
            parent.setPadding(parent.getPaddingLeft(), ScreenUtils.getDipToPixel(10f),parent.getPaddingRight(), ScreenUtils.getDipToPixel(10f));
        } else {
            Logger2.e(TAG, "newView is null when attach");
        }
    }

    @Override
    public void onDetachFromList() {
        // Unlike in attach, a mismatch here is only logged and the detach still goes ahead.
        if (!mIsAttached) {
            Logger2.e(TAG, "Invalid attached status !! in detach");
        }

        if (mFragmentListener == null || !EventUtil.isActive(getContext())) return;

        // Cleared before updateUI(), so this in-list view keeps the 20dp padding and gets no
        // position restore.
        mIsAttached = false;

        mFragmentListener.hideViewOverList(getSid());

        parent.setPadding(parent.getPaddingLeft(), ScreenUtils.getDipToPixel(20f),parent.getPaddingRight(), ScreenUtils.getDipToPixel(20f));
        updateUI();
    }

    @Override
    public void collapsing() {

    }

    @Override
    public boolean isAttached() {
        return mIsAttached;
    }

    @Override
    public int getViewHeight() {
        return 0;
    }

    @Override
    public int getFixedHeight() {
        return 0;
    }

    @Override
    public boolean isLastAttach() {
        return false;
    }

    @Override
    public void movePositionTo(int position) {
        // The host list moves only while this view is pinned; otherwise the call is ignored.
        if (mIsAttached && mFragmentListener != null) {
            mFragmentListener.moveListPositionTo(position, 0);
        }
    }
}
