/*
 * Shows a bar of three sort tabs that can be pinned over the list. onBind copies up to three tab
 * names from the bean and styles the tab at selectIndex. Tapping a tab logs its tracking string
 * and restyles the tabs, then scrolls the section and reloads the unit from that tab's linkUrl. On
 * attach, a second instance is made through ItemViewFactory, bound with this view's bean and shown
 * over the list. On detach, the overlay is hidden and this view restores its 30 dp padding and
 * reapplies selectIndex.
 */
package com.fenretec.common.unit.view.sim;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.sim.f_sim_list_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_sim_list extends ItemBaseView implements View.OnClickListener, OnAttachListener {
    private f_sim_list_bean bean;
    private MyTextView tvSortTitle1;
    private MyTextView tvSortTitle2;
    private MyTextView tvSortTitle3;
    private View bottomShadow;
    private ConstraintLayout parent;

    private View divide1;
    private View divide2;

    public f_sim_list(Context context) {
        super(context);
    }

    public f_sim_list(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both heights are given in dp and converted to pixels for the current screen.
     */
    @Override
    public int getFixedHeight() {return ScreenUtils.getDipToPixel(55);}
    @Override
    public int getViewHeight() {return ScreenUtils.getDipToPixel(75);}

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_sim_list, this);

        tvSortTitle1 = findViewById(IdRes.sortTitle1);
        tvSortTitle2 = findViewById(IdRes.sortTitle2);
        tvSortTitle3 = findViewById(IdRes.sortTitle3);
        bottomShadow = findViewById(IdRes.bottom_shadow);
        parent = findViewById(IdRes.parent);
        divide1 = findViewById(IdRes.divide1);
        divide2 = findViewById(IdRes.divide2);

        tvSortTitle1.setOnClickListener(this);
        tvSortTitle2.setOnClickListener(this);
        tvSortTitle3.setOnClickListener(this);

        // Registers this view for the base class's attach callbacks, handled by onAttachToList and
        // onDetachFromList below.
        mOnAttachListener = this;
    }

    @Override
    protected void onBind(Object objBean) {
        try {
            bean = (f_sim_list_bean)objBean;

            // Titles fill by position, and only for entries that exist and are non-null; with
            // fewer than three entries, the remaining tabs keep whatever text they had.
            if (bean.list != null) {
                if (bean.list.size() > 0 && bean.list.get(0) != null) {
                    tvSortTitle1.setText(!TextUtils.isEmpty(bean.list.get(0).tabNm) ? bean.list.get(0).tabNm : "");
                }
                if (bean.list.size() > 1 && bean.list.get(1) != null) {
                    tvSortTitle2.setText(!TextUtils.isEmpty(bean.list.get(1).tabNm) ? bean.list.get(1).tabNm : "");
                }
                if (bean.list.size() > 2 && bean.list.get(2) != null) {
                    tvSortTitle3.setText(!TextUtils.isEmpty(bean.list.get(2).tabNm) ? bean.list.get(2).tabNm : "");
                }
            }

            // Passing false restyles the tabs without scrolling or reloading, so a bind never
            // triggers a reload.
            select(bean.selectIndex, false);

            // Only an instance already marked attached takes the pinned look: 10 dp top padding
            // and a visible shadow.
            if (mIsAttached) {
                parent.setPadding(parent.getPaddingLeft(), ScreenUtils.getDipToPixel(10), parent.getPaddingRight(), parent.getPaddingBottom());
                bottomShadow.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void movePositionTo(int position) {}

    @Override
    public void collapsing() {}

    @Override
    public void onAttachToList() {
        Logger2.d(TAG, "onAttachToList()");
        // A repeated attach is only logged; the flag and overlay are set up again below.
        if (mIsAttached) {
            Logger2.e(TAG, "-----------------------------");
            Logger2.e(TAG, "Invalid attached status !! in attach");
            Logger2.e(TAG, "-----------------------------");
        }
        // With no fragment listener or an inactive context, the method returns before mIsAttached
        // is set, so the view stays detached.
        if (mFragmentListener == null) return;
        if (!EventUtil.isActive(getContext())) {
            return;
        }

        mIsAttached = true;
        // The overlay comes from the factory keyed by the hash of this unit's sid. It is flagged
        // attached before bind, so its own onBind can see that state, and it receives this view's
        // bean and meta.
        ItemBaseView view = ItemViewFactory.getInstance().create(getContext(), getSid().hashCode());

        if (view != null) {
            view.setAttached(mIsAttached);
            view.bind(mIndexPath, bean, getMeta(), mFragmentListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mFragmentListener.showViewOverList(getSid(), view, false, false, params);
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

        // The unpinned padding and hidden shadow are restored before the listener checks, so they
        // change even when an early return leaves mIsAttached true.
        parent.setPadding(parent.getPaddingLeft(), ScreenUtils.getDipToPixel(30), parent.getPaddingRight(), parent.getPaddingBottom());
        bottomShadow.setVisibility(View.GONE);

        if (mFragmentListener == null) return;
        if (!EventUtil.isActive(getContext())) {
            return;
        }
        mFragmentListener.hideViewOverList(getSid());
        mIsAttached = false;
        // Restyling from bean.selectIndex after the overlay is hidden makes this view show the tab
        // last stored in the bean.
        select(bean.selectIndex, false);
    }
    @Override
    public boolean isAttached() {return mIsAttached;}
    @Override
    public boolean isLastAttach() {return true;}
    @Override
    public void onNotifyAttached(String sid) {}

    @Override
    public void onClick(View v) {
        // The tracking string is sent only when the tab has a list entry, but select runs for the
        // tapped index either way.
        if (v.getId() == IdRes.sortTitle1) {
            if (bean.list != null && bean.list.size() > 0) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(0).gaStr);
            }
            select(0, true);
        } else if (v.getId() == IdRes.sortTitle2) {
            if (bean.list != null && bean.list.size() > 1) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(1).gaStr);
            }
            select(1, true);
        } else if (v.getId() == IdRes.sortTitle3) {
            if (bean.list != null && bean.list.size() > 2) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(2).gaStr);
            }
            select(2, true);
        }
    }

    private void select(int index, boolean isOnClick) {
        Logger2.d(TAG, "select index >> " + index + " , unSelect index >> " + bean.selectIndex);
        // Every selected tab is cleared first, so at most one stays selected; an index outside 0
        // to 2 leaves all three cleared but is still stored.
        if (tvSortTitle1.isSelected()) {
            unSelect(0);
        }
        if (tvSortTitle2.isSelected()) {
            unSelect(1);
        }
        if (tvSortTitle3.isSelected()) {
            unSelect(2);
        }

        // The dividers beside the selected tab get the darker colour: tab 0 darkens divide1, tab 1
        // darkens both, and tab 2 darkens divide2.
        if (index == 0) {
            tvSortTitle1.setSelected(true);
            tvSortTitle1.setBackgroundResource(DrawableRes.list_left_select_border);
            tvSortTitle1.setTextColor(getResources().getColor(ColorRes.common_txt_black));
            divide1.setBackgroundColor(Color.parseColor("#bbbbbb"));
            divide2.setBackgroundColor(Color.parseColor("#e5e5e5"));
        } else if (index == 1) {
            tvSortTitle2.setSelected(true);
            tvSortTitle2.setBackgroundResource(DrawableRes.list_center_select_border);
            tvSortTitle2.setTextColor(getResources().getColor(ColorRes.common_txt_black));
            divide1.setBackgroundColor(Color.parseColor("#bbbbbb"));
            divide2.setBackgroundColor(Color.parseColor("#bbbbbb"));
        } else if (index == 2) {
            tvSortTitle3.setSelected(true);
            tvSortTitle3.setBackgroundResource(DrawableRes.list_right_select_border);
            tvSortTitle3.setTextColor(getResources().getColor(ColorRes.common_txt_black));
            divide1.setBackgroundColor(Color.parseColor("#e5e5e5"));
            divide2.setBackgroundColor(Color.parseColor("#bbbbbb"));
        }

        // A reload happens only from a click, with a listener and a non-null entry at index: the
        // section is moved by -20 dp and the unit reloads from that entry's linkUrl.
        if (mFragmentListener != null && isOnClick && bean.list != null && index < bean.list.size() && bean.list.get(index) != null) {
            mFragmentListener.moveListSectionTo(mIndexPath.section, -ScreenUtils.getDipToPixel(20));
            mFragmentListener.reloadUnit(mIndexPath, getMeta(), bean.list.get(index).linkUrl, null, null, true, 0, true);
        }
        // The index is stored last, so the log at the start of select prints the previous index as
        // the one being unselected.
        bean.selectIndex = index;
    }

    /**
     * Gives one tab the gray text and its left, centre or right unselected border; any other index
     * does nothing.
     */
    private void unSelect(int index) {
        if (index == 0) {
            tvSortTitle1.setSelected(false);
            tvSortTitle1.setTextColor(getResources().getColor(ColorRes.common_txt_gray));
            tvSortTitle1.setBackgroundResource(DrawableRes.list_left_unselect_border);
        } else if (index == 1) {
            tvSortTitle2.setSelected(false);
            tvSortTitle2.setTextColor(getResources().getColor(ColorRes.common_txt_gray));
            tvSortTitle2.setBackgroundResource(DrawableRes.list_center_unselect_border);
        } else if (index == 2) {
            tvSortTitle3.setSelected(false);
            tvSortTitle3.setTextColor(getResources().getColor(ColorRes.common_txt_gray));
            tvSortTitle3.setBackgroundResource(DrawableRes.list_right_unselect_border);
        }
    }
}
