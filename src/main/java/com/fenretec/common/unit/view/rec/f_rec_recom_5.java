/*
 * Shows a horizontal pager of recommendation cards in which the neighbouring cards show at both
 * sides. Each onBind drops the previous pager and builds a new one inside bannerContainer. It
 * hands that pager the adapter kept across binds and opens the page stored in the bean's
 * lastIndex. When a page is selected, onPageSelected writes its position back to the bean and
 * flags only the entry at the selected index. It then tells the nearby page fragments whether they
 * are selected and asks the fragment listener to reload the unit from that card's swipeRefreshUrl.
 */
package com.fenretec.common.unit.view.rec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.rec.f_rec_recom_5_bean;
import com.fenretec.common.unit.view.common.commonViewPagerAdapter;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.gpnbanner.BannerPageFragment;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_rec_recom_5 extends ItemBaseView implements PositionListener, GPNBannerViewPager.GPNPageChangeListener {

    private boolean isAuto = false;
    private ViewGroup bannerContainer;
    private f_rec_recom_5_bean bean;
    private GPNBannerViewPager mViewPager;
    private commonViewPagerAdapter mAdapter;
    private final static int NEXT_VIEW_VISIBLE_DP = 35;
    private ArrayList items;

    public f_rec_recom_5(Context context) {super(context);}
    public f_rec_recom_5(Context context, AttributeSet attrs) {super(context, attrs);}

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_rec_recom_5, this);
        bannerContainer = findViewById(IdRes.bannerContainer);
        // Registers this view for the base class's position callbacks; onScroll, onShow and onHide
        // below do nothing.
        mOnPositionListener = this;
    }

    @Override
    protected void onBind(Object objBean) {
        if (objBean == null) {
            return;
        }
        // Any exception here is logged. An empty list throws at get(0) after the new pager
        // exists, so the final refresh is skipped.
        try {
            bean = (f_rec_recom_5_bean)objBean;
            items = bean.list;

            // ViewPager
            if (mViewPager != null) {
                // The old pager loses its listeners, adapter and children before it is dropped, so
                // the adapter kept in mAdapter can be handed to the new pager.
                mViewPager.clearDisappearingChildren();
                mViewPager.clearOnPageChangeListeners();
                mViewPager.setAdapter(null);
                mViewPager.removeAllViews();
                mViewPager = null;
            }
            bannerContainer.removeAllViews();
            mViewPager = ViewUtil.addDynamicViewPager(getContext(), bannerContainer);
            // The adapter is created once from the hosting FragmentActivity's fragment manager,
            // and later binds only replace its items; the cast requires the pager's context to be
            // a FragmentActivity.
            if (mAdapter == null) {
                mAdapter = new commonViewPagerAdapter(mViewPager.getContext(), ((FragmentActivity) mViewPager.getContext()).getSupportFragmentManager(), items, getClass().getSimpleName());
                mViewPager.setGpViewPagerAdapter(mAdapter);
            } else {
                mAdapter.setItems(items);
                if (mViewPager.getAdapter() == null) {
                    mViewPager.setGpViewPagerAdapter(mAdapter);
                }
            }

            // ViewPager Options
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setClipToPadding(false);
            // With clipping off, 35 dp of padding on each side leaves room for the previous and
            // next cards to show beside the current one, 10 dp apart.
            mViewPager.setPadding(ScreenUtils.getDipToPixel(NEXT_VIEW_VISIBLE_DP), 0, ScreenUtils.getDipToPixel(NEXT_VIEW_VISIBLE_DP), 0);
            mViewPager.setInfinity(false);
            mViewPager.setGpPageMargin(ScreenUtils.getDipToPixel(10));
            mViewPager.setGpOnPageChangeListener(f_rec_recom_5.this);

            // A lastIndex of -1 opens the first card. Any other value is wrapped by the list size
            // only to pick the entry to flag, while the pager gets the raw value: with 3 items,
            // lastIndex 7 flags entry 1 and opens page 7.
            if (bean.lastIndex == -1) {
                bean.list.get(0).isSelected = true;
                mViewPager.setCurrentItem(0, false);
            } else {
                bean.list.get(bean.lastIndex % items.size()).isSelected = true;
                mViewPager.setCurrentItem(bean.lastIndex, false);
            }
            mViewPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll() {}

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    @Override
    public void onPageScrolled(int position, int positionOffset, float positionOffsetPixels, int state) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int focusedItem, int selectedPageIndex) {
        // Repeated callbacks for the page already stored are ignored, so the reload below runs
        // once per change.
        if (bean.lastIndex == focusedItem) {
            return;
        }
        bean.lastIndex = focusedItem;

        for (int i = 0; i < bean.list.size(); i++) {
            if (selectedPageIndex == i) {
                bean.list.get(i).isSelected = true;
            } else {
                bean.list.get(i).isSelected = false;
            }
        }

        // The fragments at the focused position and at its two neighbours are told whether they
        // are selected; null fragments are skipped, and a cast or lookup failure is only printed.
        try {
            if (mViewPager.getGPNBannerViewPagerCoreAdapter().getFragment(focusedItem) != null) {
                ((BannerPageFragment) mViewPager.getGPNBannerViewPagerCoreAdapter().getFragment(focusedItem)).onPageSelected(true);
            }
            if (mViewPager.getGPNBannerViewPagerCoreAdapter().getFragment(focusedItem - 1) != null) {
                ((BannerPageFragment) mViewPager.getGPNBannerViewPagerCoreAdapter().getFragment(focusedItem - 1)).onPageSelected(false);
            }
            if (mViewPager.getGPNBannerViewPagerCoreAdapter().getFragment(focusedItem + 1) != null) {
                ((BannerPageFragment) mViewPager.getGPNBannerViewPagerCoreAdapter().getFragment(focusedItem + 1)).onPageSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This local bean is the list entry, not the field; focusedItem is wrapped by the list
        // size, so with 3 items position 4 reloads from entry 1's swipeRefreshUrl.
        f_rec_recom_5_bean.f_rec_recom_5_list bean = (f_rec_recom_5_bean.f_rec_recom_5_list)items.get(focusedItem % items.size());
        mFragmentListener.reloadUnit(mIndexPath, getMeta(), bean.swipeRefreshUrl, null, null, true, 2, true);
    }
}
