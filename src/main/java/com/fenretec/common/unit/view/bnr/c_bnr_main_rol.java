/*
 * Auto-rolling main banner pager with a page counter and a button that opens the full banner list.
 * init inflates the layout, wires the counter views and the more button, registers this view as
 * the position listener and adds a pager to the container. The first onBind creates the pager
 * adapter and a page-change listener; later binds swap the new items into the same adapter. The
 * counter shows a 1-based index taken modulo the item count. onShow and onHide start and stop the
 * pager timer with an interval argument of 2300.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_main_rol_bean;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.unit.view.common.commonViewPagerAdapter;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class c_bnr_main_rol extends ItemBaseView implements View.OnClickListener, PositionListener {

    private ViewGroup bannerContainer;
    /**
     * Protected so the effect subclass can install a page transformer on it after binding.
     */
    protected GPNBannerViewPager mViewPager;
    /**
     * Auto rolling is on for this banner; onShow passes this flag to the timer.
     */
    private boolean isAuto = true;
    private MyTextView bannerIndex;
    private MyTextView bannerSize;
    private ViewGroup moreGroup;
    private c_bnr_main_rol_bean bean;
    private ArrayList items;
    private commonViewPagerAdapter mAdapter;

    public c_bnr_main_rol(Context context) {
        super(context);
    }

    public c_bnr_main_rol(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_main_rol, this);
        bannerContainer = (ViewGroup) findViewById(IdRes.bannerContainer);
        moreGroup = (ViewGroup) findViewById(IdRes.moreGroup);
        moreGroup.setOnClickListener(this);
        bannerIndex = (MyTextView) this.findViewById(IdRes.bannerIndex);
        bannerSize = (MyTextView) this.findViewById(IdRes.bannerSize);
        // Stored in the inherited field, so whatever uses mOnPositionListener reaches onShow,
        // onHide and onScroll on this view.
        mOnPositionListener = this;
        mViewPager = ViewUtil.addDynamicViewPager(getContext(), bannerContainer);
        mViewPager.setRollingSpeed(800);


    }

    @Override
    protected void onBind(Object object) {
        if (object == null) {
            return;
        }
        try {

            bean = (c_bnr_main_rol_bean) object;
            items = bean.list;

            // The adapter, infinite mode and page listener are set up only on the first bind. The
            // listener reads the items field rather than a captured list, so it sees the list from
            // every later bind too.
            if (mAdapter == null) {
                mAdapter = new commonViewPagerAdapter(mViewPager.getContext(), ((FragmentActivity) mViewPager.getContext()).getSupportFragmentManager(), items, getClass().getSimpleName(), mFragmentListener);
                mViewPager.setGpViewPagerAdapter(mAdapter);
                mViewPager.setOffscreenPageLimit(3); //현재보고 있는 페이지 양쪽으로 keep되는 페이지 갯수
                mViewPager.setInfinity(true);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // An empty or missing list leaves the counter untouched and avoids a
                        // modulo by zero.
                        if (items == null || items.size() == 0) {
                            return;
                        }

                        // Maps a pager position back to an item index. For example, position 7
                        // with 5 items gives 2, which is shown as "03" and " 05".
                        position = position % items.size();
                        bannerIndex.setText(String.format("%02d", position + 1));
                        bannerSize.setText(String.format(" %02d", items.size()));

                        // A 1-based index kept in the inherited field, matching the counter text.
                        mRollBannerIndex = position + 1;


                        common_banner_bean b = (common_banner_bean) items.get(position);

                        if (mFragmentListener != null) {
                            mFragmentListener.isNowVisible();
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

            } else {
                mAdapter.setItems(items);
                if(mViewPager.getAdapter() == null){
                    mViewPager.setGpViewPagerAdapter(mAdapter);
                }

            }

            // Starting at items.size() lands on the first item, because items.size() modulo
            // items.size() is 0. For example, with 5 items the pager starts at position 5, which
            // is index 0 and shown as "01".
            mViewPager.setCurrentItem(items.size(), false);
            // The index and counter are reset to the first item directly here, not through the
            // page listener.
            mRollBannerIndex = 1;
            if (items != null) {
                bannerIndex.setText(String.format("%02d", 1));
                bannerSize.setText(String.format(" %02d", items.size()));

                // The list button is hidden for zero or one banner and shown for two or more.
                if (items.size() <= 1) {
                    moreGroup.setVisibility(View.GONE);
                } else {
                    moreGroup.setVisibility(View.VISIBLE);
                }
            }

            // Runs after both the first-time setup and the item swap.
            mViewPager.getAdapter().notifyDataSetChanged();

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case IdRes.moreGroup:
                if(items != null && items.size() > 0) {
                    // The whole bean, not just its list, is serialized to JSON and passed to the
                    // list viewer along with this row's sid.
                    String json = new Gson().toJson(bean);
                    if (items != null && items.size() > 0) {
                        EventUtil.runBannerListViewer(getContext(), json, getSid());
                    }
                }
                break;
        }
    }


    @Override
    public void onScroll() {

    }

    @Override
    public void onHide() {
        Logger2.d(TAG, "onHide()");
        if (mViewPager != null) {
            // The timer is switched off and then cancelled, so rolling stops while the row is
            // hidden.
            mViewPager.setTimer(false, 2300, true);
            mViewPager.cancelTimer();
        }
    }

    @Override
    public void onShow() {
        Logger2.d(TAG, "onShow()");
        if (mViewPager != null) {
            // Rolling restarts only when isAuto is true, with the same 2300 argument used in
            // onHide.
            mViewPager.setTimer(isAuto, 2300, true);
        }
    }
}
