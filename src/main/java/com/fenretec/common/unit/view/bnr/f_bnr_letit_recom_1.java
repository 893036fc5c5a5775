/*
 * Shows recommendation banners as a horizontal pager whose right padding lets the next page peek
 * in, with a page transformer shifting pages near the current one left. Pages come from
 * commonViewPagerAdapter keyed by this class's simple name; the adapter is created on the first
 * bind, and later binds only replace its items. As a PositionListener, the view restarts the page
 * timer in onShow and stops it in onHide; the timer flag isAuto stays false in the code here.
 */
package com.fenretec.common.unit.view.bnr;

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
import com.fenretec.common.unit.bean.bnr.f_bnr_letit_recom_1_bean;
import com.fenretec.common.unit.view.common.commonViewPagerAdapter;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_bnr_letit_recom_1 extends ItemBaseView implements PositionListener {

    /**
     * Width in dp of the padding on the pager's right, where the next page shows.
     */
    private static final int NEXT_VIEW_VISIBLE_DP = 49; //다음 뷰 보이는 크기
    /**
     * Shift in dp applied by the page transformer and passed to the adapter.
     */
    private static final int LEFT_MINUS_RIGHT_PADDING = 9; //레프트에서 라이트 패딩간 차이

    private ViewGroup bannerContainer;
    private f_bnr_letit_recom_1_bean bean;
    private GPNBannerViewPager mViewPager;
    private commonViewPagerAdapter mAdapter;
    private ArrayList items;

    private boolean isAuto = false;

    public f_bnr_letit_recom_1(Context context) {
        super(context);
    }

    public f_bnr_letit_recom_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_bnr_letit_recom_1, this);
        bannerContainer = (ViewGroup) findViewById(IdRes.bannerContainer);

        mViewPager = ViewUtil.addDynamicViewPager(getContext(), bannerContainer);
        // clipToPadding false lets pages draw inside the 49dp right padding, so the next page is
        // partly visible.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(0, 0, ScreenUtils.getDipToPixel(NEXT_VIEW_VISIBLE_DP), 0);
        // A page at position 0 to 1 moves left by 9dp times position (0.5 gives 4.5dp), a page at
        // 1 to 2 by the full 9dp, and any other page not at all.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                if (position >= 1.0F && position < 2.0F) {
                    view.setTranslationX(-ScreenUtils.getDipToPixel(LEFT_MINUS_RIGHT_PADDING));
                } else if (position >= 0.0F && position < 1.0F) {
                    view.setTranslationX(-ScreenUtils.getDipToPixel(LEFT_MINUS_RIGHT_PADDING) * position);
                } else {
                    view.setTranslationX(0.0F);
                }
            }
        });
        mOnPositionListener = this;
    }

    @Override
    protected void onBind(Object coupleData) {

        if (coupleData == null) {
            return;
        }

        try {
            bean = (f_bnr_letit_recom_1_bean) coupleData;
            //1개일 때 첫 항목을 한 번 더 넣어 캐러셀로 노출
            items = bean.list;
            if (items != null) {

                // This changes bean.list itself, so rebinding the same bean finds two entries and
                // adds no more.
                if (items.size() == 1) {
                    items.add(items.get(0));
                }
                if (mViewPager != null) {
                    // 2300 ms interval between pages.
                    mViewPager.setTimer(isAuto, 2300, true);
                }

            }

            if (mAdapter == null) {
                // The pager's context must be a FragmentActivity; a failed cast is caught below
                // and leaves the pager without an adapter.
                mAdapter = new commonViewPagerAdapter(mViewPager.getContext(), ((FragmentActivity) mViewPager.getContext()).getSupportFragmentManager(), items, getClass().getSimpleName(), mFragmentListener);
                mAdapter.setAddViewSetTranslationX(LEFT_MINUS_RIGHT_PADDING);
                mViewPager.setGpViewPagerAdapter(mAdapter);
                mViewPager.setRollingSpeed(800);
                // Pages do not wrap from the last back to the first.
                mViewPager.setInfinity(false);
            } else {
                mAdapter.setItems(items);
            }

            mViewPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void onHide() {
        Logger2.d(TAG, "onHide()");
        // Turns the timer flag off first, then cancels the running timer.
        mViewPager.setTimer(false, 2300, true);
        mViewPager.cancelTimer();
    }

    @Override
    public void onShow() {
        Logger2.d(TAG, "onShow()");
        mViewPager.setTimer(isAuto, 2300, true);
    }

    @Override
    public void onScroll() {
        //onScroll 사용하지 않는 컴포넌트
    }
}
