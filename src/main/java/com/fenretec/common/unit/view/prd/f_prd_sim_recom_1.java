/*
 * Shows similar-product cards in a horizontal pager placed inside bannerContainer. init creates
 * the pager with right padding so the next page peeks in, and adds a transformer that slides the
 * following pages left by up to 8dp. onBind creates the adapter on the first bind and only
 * replaces its items after that, and it duplicates a one-item list so the pager has two pages.
 * onHide and onShow stop and restart the rolling timer; isAuto is false, so the timer is started
 * with auto-roll off.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.f_prd_sim_recom_1_bean;
import com.fenretec.common.unit.bean.sim.common_sim_prd_bean;
import com.fenretec.common.unit.view.common.commonViewPagerAdapter;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_prd_sim_recom_1 extends ItemBaseView implements PositionListener {

    /**
     * Right padding in dp that lets the next page show at the edge.
     */
    private static final int NEXT_VIEW_VISIBLE_DP = 24;
    /**
     * Maximum left shift in dp applied to pages by the transformer.
     */
    private static final int LEFT_MINUS_RIGHT_PADDING = 8;

    /**
     * Only assigned here, so every setTimer call in this class passes false.
     */
    private boolean isAuto = false;

    private ViewGroup bannerContainer;

    private GPNBannerViewPager mViewPager;

    private ArrayList items;
    private commonViewPagerAdapter mAdapter;

    private f_prd_sim_recom_1_bean bean;


    public f_prd_sim_recom_1(Context context) {
        super(context);
    }

    public f_prd_sim_recom_1(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_prd_sim_recom_1, this);
        bannerContainer = (ViewGroup) findViewById(IdRes.bannerContainer);
        mViewPager = ViewUtil.addDynamicViewPager(getContext(), bannerContainer);

        // Keeps three pages on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(3);

        // With clipping off, the next page draws into the 24dp right padding instead of being cut
        // at it.
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(0, 0, ScreenUtils.getDipToPixel(NEXT_VIEW_VISIBLE_DP), 0);

        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A page at position 1 up to 2 shifts the full 8dp left. A page between 0 and 1
                // shifts in proportion, so at 0.5 it shifts 4dp. All others reset to 0.
                if(position >= 1 && position < 2) {
                    page.setTranslationX(-ScreenUtils.getDipToPixel(LEFT_MINUS_RIGHT_PADDING));
                } else if(position >= 0 && position < 1) {
                    page.setTranslationX(-ScreenUtils.getDipToPixel(LEFT_MINUS_RIGHT_PADDING) * position);
                } else{
                    page.setTranslationX(0f);
                }
            }
        });
        mOnPositionListener = this;


    }

    @Override
    public void onScroll() {

    }

    @Override
    protected void onBind(Object data) {
        if (data == null) {
            return;
        }
        try {
            bean = (f_prd_sim_recom_1_bean) data;

            items = bean.list;

            if (items != null) {
                // Adds to bean.list itself, since items is the same list. A rebind with the same
                // bean then sees two items and adds nothing more.
                if(items.size() == 1){
                    items.add(items.get(0));
                }
                if (mViewPager != null) {
                    mViewPager.setTimer(isAuto, 2300, true);
                }
            }

            // The cast requires the pager's context to be a FragmentActivity. Otherwise it throws,
            // and the empty catch below ends the bind.
            if(mAdapter == null){
                mAdapter = new commonViewPagerAdapter(mViewPager.getContext(), ((FragmentActivity) mViewPager.getContext()).getSupportFragmentManager(), items,this.getClass().getSimpleName());
                // The value 8 equals LEFT_MINUS_RIGHT_PADDING.
                mAdapter.setAddViewSetTranslationX(8);
                mViewPager.setGpViewPagerAdapter(mAdapter);
                mViewPager.setRollingSpeed(800);
                mViewPager.setInfinity(false);
            }else{
                mAdapter.setItems(items);
            }

            // Called on every bind, after either the first adapter setup or setItems.
            mViewPager.getAdapter().notifyDataSetChanged();


        } catch (Exception e) {

        }

    }

    @Override
    public void onHide() {
        Logger2.d(TAG, "onHide()");
        mViewPager.setTimer(false, 2300, true);
        mViewPager.cancelTimer();
    }

    @Override
    public void onShow(){
        Logger2.d(TAG, "onShow()");
        mViewPager.setTimer(isAuto, 2300, true);
    }
}
