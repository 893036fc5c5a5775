/*
 * Banner row that shows a list of recommendation items in an endlessly rolling, auto-advancing
 * pager. init inflates the layout, adds the pager with a right peek and a page transformer, and
 * registers this view as its position listener. onBind gives the bound bean's list to a single
 * adapter and sets the roll timer. onHide and onShow stop and restart that timer, using the
 * autoPlay flag chosen in onBind.
 */
package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.res2.IdRes;
import app.res2.LayoutRes;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.f_bnr_letit_recom_1_bean;
import com.fenretec.common.unit.view.common.commonViewPagerAdapter;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import java.util.ArrayList;

public class GoodDetailRelVideoView extends ItemBaseView implements PositionListener {
    private ViewGroup itemContainer;
    private GPNBannerViewPager viewPager;
    private commonViewPagerAdapter pagerAdapter;
    private f_bnr_letit_recom_1_bean recomBean;
    /**
     * Chosen in onBind and reused by onShow; it stays true until a bean with a list is bound.
     */
    private boolean autoPlay = true;
    private ArrayList items;

    public GoodDetailRelVideoView(Context context) {
        super(context);
    }

    public GoodDetailRelVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_bnr_letit_recom_1, this);
        itemContainer = findViewById(IdRes.itemContainer);
        //add dynamic viewPager
        viewPager = ViewUtil.addDynamicViewPager(getContext(), itemContainer);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setClipToPadding(false);
        // The 49dp right padding, with clipToPadding off, leaves part of the next page visible.
        viewPager.setPadding(0,0, ScreenUtils.getDipToPixel(49), 0);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages to the right of the current one shift left by up to 9dp. Position 0.5
                // shifts by -4.5dp, positions from 1 up to 2 by the full -9dp, and all others not
                // at all.
                if (position >= 1 && position < 2) {
                    page.setTranslationX(-ScreenUtils.getDipToPixel(9));
                } else if (position >= 0 && position < 1) {
                    page.setTranslationX(-ScreenUtils.getDipToPixel(9) * position);
                } else {
                    page.setTranslationX(0);
                }
            }
        });

        mOnPositionListener = this;

    }

    @Override
    protected void onBind(Object object) {
        if (object == null) return;

        // Any exception while binding is swallowed and leaves the row unchanged. This includes a
        // bean of another type or a null pager.
        try {
            recomBean = (f_bnr_letit_recom_1_bean)object;

            items = recomBean.list;
            if (items != null) {
                // Decided before the duplication below, so a one-item list does not auto-roll even
                // though it ends up with two pages.
                autoPlay = items.size() > 1;

                // A single item is added a second time so the endless pager has two pages to cycle
                // through. This adds to the bean's own list.
                if (items.size() == 1) items.add(items.get(0));

                if (viewPager != null) viewPager.setTimer(autoPlay, 2300, true);
            }

            // The adapter is built only on the first bind, and the pager's context must be a
            // FragmentActivity to supply its fragment manager. Later binds only swap the items.
            if (pagerAdapter == null) {
                pagerAdapter = new commonViewPagerAdapter(viewPager.getContext(), ((FragmentActivity) viewPager.getContext()).getSupportFragmentManager(), items, getClass().getSimpleName() ) ;
                pagerAdapter.setAddViewSetTranslationX(9);
                viewPager.setGpViewPagerAdapter(pagerAdapter);
                viewPager.setRollingSpeed(800);
                viewPager.setInfinity(true);
            } else {
                pagerAdapter.setItems(items);
            }
            viewPager.getAdapter().notifyDataSetChanged();
        }catch (Exception e) {}
    }

    @Override
    public void onHide() {
        Logger2.d(TAG, "onHide()");
        // Turns auto-play off and cancels the running timer, so a hidden row stops rolling.
        viewPager.setTimer(false, 2300, true);
        viewPager.cancelTimer();
    }

    @Override
    public void onShow() {
        Logger2.d(TAG, "onShow()");
        // Auto-play resumes only when onBind found more than one item.
        viewPager.setTimer(autoPlay, 2300, true);
    }

    @Override
    public void onScroll() { }
}
