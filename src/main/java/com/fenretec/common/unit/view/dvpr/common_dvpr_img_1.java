/*
 * Shows a horizontal row of category items from the bean's list and keeps exactly one of them
 * marked isSelect, scrolled to the start edge. ctg(id), the CategoryListener callback (this view
 * is handed to the item adapter as its listener), selects an item and asks the surrounding list to
 * move to that item's ctgNo. onNotifyAttached does the reverse: it moves the selection to a ctgNo
 * reported from outside. While attached, onAttachToList pins a second view, created by
 * ItemViewFactory for the same sid and bound to the same bean, over the list. onDetachFromList
 * removes that view and resets the selection to the first item. mCtgMap, rebuilt on every bind,
 * maps ctgNo to list index for these lookups.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.dvpr.common_dvpr_img_1_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.HashMap;
import java.util.Map;

public class common_dvpr_img_1 extends ItemBaseView implements CategoryListener, OnAttachListener {
    /**
     * Index whose isSelect flag updateUI clears on the next change. The value -1 means no item has
     * been marked yet.
     */
    private int mPrevSelectedIdx = -1;
    private int mCurrentSelectedIdx = -1;
    private GPNLinearRecyclerView horizontalList;
    private View bottomLine;
    private View bottomShadow;
    private ConstraintLayout parent;
    private common_dvpr_img_1_bean bean;
    private ItemListAdapter mAdapter;
    /**
     * ctgNo to list index. With duplicate ctgNo values the last index wins, and items with an
     * empty ctgNo are absent.
     */
    private Map<String,Integer> mCtgMap;

    public common_dvpr_img_1(Context context) {
        super(context);
    }

    public common_dvpr_img_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void ctg(int id) {
        // Selects the item and, because isClick is true, also moves the outer list to its
        // category. This needs onBind to have run first, since updateUI reads bean and the
        // adapter. id must be a valid list index.
        updateUI(id, true);
    }

    @Override
    public void subCtg(int mainId, String secondId) {

    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.common_dvpr_img_1, this);

        mOnAttachListener = this;
        parent = findViewById(IdRes.parent);
        horizontalList = findViewById(IdRes.horizontalList);
        bottomLine = findViewById(IdRes.bottom_line);
        bottomShadow = findViewById(IdRes.bottom_shadow);



        // With no item animator, the two notifyItemChanged calls in updateUI redraw the old and
        // new selection at once, without the default change animation.
        horizontalList.setItemAnimator(null);
        mCtgMap = new HashMap<>();
    }


    @Override
    public int getViewHeight(){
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
    public int getFixedHeight() {
        return 0;
    }

    @Override
    public void collapsing() {
    }

    public void onClick(View view) {
    }

    @Override
    public void movePositionTo(int yPosition) {
        // Moves the outer list to yPosition and then detaches the pinned copy. Nothing happens
        // when this view is not attached or has no listener.
        if(mIsAttached && mFragmentListener != null) {
            mFragmentListener.moveListPositionTo(yPosition, 0);
            onDetachFromList();
        }
    }

    @Override
    public void onAttachToList() {
        Logger2.d(TAG, "onAttachToList()");
        // A repeated attach is only logged; the attach steps below still run.
        if(mIsAttached){
            Logger2.e(TAG, "-----------------------------");
            Logger2.e(TAG, "Invalid attached status !! in attach");
            Logger2.e(TAG, "-----------------------------");
        }
        if(mFragmentListener != null && EventUtil.isActive(getContext())) {
            mIsAttached = true;
            // The overlay view comes from the factory keyed by the sid's hashCode. It is bound
            // with this view's own bean, so both share selectIndex and the isSelect flags.
            ItemBaseView overView = ItemViewFactory.getInstance().create(getContext(), getSid().hashCode());
            // The 10dp bottom padding is applied even when the factory returns null, but the line
            // and shadow swap only happens once an overlay is shown.
            parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), ScreenUtils.getDipToPixel(10.0F));
            if(overView != null){
                overView.setAttached(mIsAttached);
                overView.bind(mIndexPath, bean, getMeta(), mFragmentListener);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mFragmentListener.showViewOverList(getSid(), overView,false,false,layoutParams);

                bottomLine.setVisibility(GONE);
                bottomShadow.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onBind(Object object) {
        try {
            bean = (common_dvpr_img_1_bean) object;
            // The map is cleared on every bind, so an empty or null list leaves it empty;
            // onNotifyAttached then ignores every value. In that case the adapter is left
            // untouched and nothing else below runs.
            mCtgMap.clear();
            if(bean.list != null && bean.list.size() > 0) {
                for (int j = 0; j < bean.list.size(); j++) {
                    if (!TextUtils.isEmpty(bean.list.get(j).ctgNo)) {
                        mCtgMap.put(bean.list.get(j).ctgNo, j);
                        bean.list.get(j).isSelect = false;
                    }
                }
                // bean.selectIndex must be a valid index. Otherwise get() throws, and the
                // exception is logged, leaving the adapter and selection unchanged for this bind.
                if(bean.list.get(bean.selectIndex) != null)
                    bean.list.get(bean.selectIndex).isSelect = true;

                if (mAdapter == null) {
                    // The item adapter receives a copy of the meta whose sid is replaced, so items
                    // are built as "common_dvpr_img_1_item" without changing this view's own meta.
                    MetaBean meta = MetaBean.copy(getMeta());
                    meta.sid = "common_dvpr_img_1_item";
                    mAdapter = new ItemListAdapter(meta, mIndexPath, bean.list, mFragmentListener, this);
                    horizontalList.setAdapter(mAdapter);
                } else {
                    mAdapter.setData(bean.list);
                }
                // isClick is false, so rebinding only marks and scrolls to the stored selection
                // and never moves the outer list. mPrevSelectedIdx is already set to the same
                // index inside updateUI.
                updateUI(bean.selectIndex, false);
                mPrevSelectedIdx = bean.selectIndex;

                // Rebinding while attached reapplies the attached look (scroll position, 10dp
                // padding, shadow instead of line), which the steps above do not set.
                if (mIsAttached) {
                    if (horizontalList != null && horizontalList.getLayoutManager() != null) {
                        smoothScroller.setTargetPosition(bean.selectIndex);
                        horizontalList.getLayoutManager().startSmoothScroll(smoothScroller);
                    }
                    parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), ScreenUtils.getDipToPixel(10.0F));
                    bottomLine.setVisibility(GONE);
                    bottomShadow.setVisibility(VISIBLE);
                }
            }
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }



    @Override
    public void onDetachFromList() {
        Logger2.d(TAG, "onDetachFromList()");
        if(!mIsAttached){
            Logger2.e(TAG, "-----------------------------");
            Logger2.e(TAG, "Invalid attached status !! in detach");
            Logger2.e(TAG, "-----------------------------");
        }
        // selectIndex is reset to 0 before the guard, so it is reset even when the listener is
        // missing or the context is inactive.
        bean.selectIndex = 0;
        if(mFragmentListener != null && EventUtil.isActive(getContext())) {
            mIsAttached = false;
            mFragmentListener.hideViewOverList(getSid());
            bottomLine.setVisibility(VISIBLE);
            bottomShadow.setVisibility(GONE);
            parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), ScreenUtils.getDipToPixel(20.0F));

            // Realigns the row to the first item. Example: with item 3 selected, mCtgMap gives 0
            // for item 0's ctgNo, and 0 differs from 3, so updateUI(0, false) runs. mIsAttached is
            // already false, so the overlay is not notified. If item 0 has an empty ctgNo, the
            // lookup misses and the error is logged.
            if(bean != null && bean.list != null && !bean.list.isEmpty()){
                onNotifyAttached(bean.list.get(0).ctgNo);
            }
        }
    }

    private void updateUI(int position, boolean isClick){
        // Both the bean and mCurrentSelectedIdx record the selection. This is so onNotifyAttached
        // can skip repeats, and a later bind or the shared overlay can restore the selection from
        // the bean.
        bean.selectIndex = position;
        mCurrentSelectedIdx = position;
        // The previous index is range-checked because the list may have shrunk since it was
        // stored. The new position is not checked and must be a valid index.
        if(mPrevSelectedIdx >= 0 && mPrevSelectedIdx < bean.list.size()) {
            bean.list.get(mPrevSelectedIdx).isSelect = false;
            horizontalList.getAdapter().notifyItemChanged(mPrevSelectedIdx);
        }

        bean.list.get(position).isSelect = true;
        horizontalList.getAdapter().notifyItemChanged(position);

        if (horizontalList != null && horizontalList.getLayoutManager() != null) {
            smoothScroller.setTargetPosition(position);
            horizontalList.getLayoutManager().startSmoothScroll(smoothScroller);
        }
        mPrevSelectedIdx = position;

        // Only a selection made through ctg moves the outer list, using this view's current
        // height. Selections made by binds and notifications leave the list where it is.
        if(mFragmentListener != null && isClick){
            mFragmentListener.moveListCategoryTo(bean.list.get(position).ctgNo, getHeight());
        }
    }



    @Override
    public void onNotifyAttached(String value) {
        try{
            if(mCtgMap != null && mCtgMap.size() > 0) {
                // An unknown ctgNo makes mCtgMap.get return null, and unboxing it throws. That
                // exception is logged and the selection stays. The >= 0 test always passes for
                // mapped values, since they are indices.
                int nextPosition = mCtgMap.get(value);
                if (nextPosition >= 0 && nextPosition != mCurrentSelectedIdx) {
                    updateUI(nextPosition, false);
                    // While attached, the same ctgNo is forwarded to the pinned overlay so its row
                    // follows the same selection.
                    if (mIsAttached && mFragmentListener != null) {
                        mFragmentListener.notifyAttachedView(value);
                    }
                }
            }
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * A single scroller instance is reused for every selection scroll. SNAP_TO_START aligns the
     * target item with the start edge of the row instead of scrolling it only just into view.
     */
    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()){
        @Override protected int getHorizontalSnapPreference(){
            return LinearSmoothScroller.SNAP_TO_START;
        }
    };

}
