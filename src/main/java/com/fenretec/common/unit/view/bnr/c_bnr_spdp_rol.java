/*
 * Special-display banner that combines a fixed header (image, title, text and link area) with a
 * paged strip of item cards. init adds a pager whose right padding reveals part of the next card,
 * installs a transformer that shifts pages, and wires the link area. onBind gives the list to an
 * adapter created on the first bind, refreshes it, and fills the header from the same bean. A tap
 * on the link logs tracking and opens the bean's URL. onShow and onHide drive the timer with
 * isAuto, which is false.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_spdp_rol_bean;
import com.fenretec.common.unit.view.common.commonViewPagerAdapter;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class c_bnr_spdp_rol extends ItemBaseView implements PositionListener , View.OnClickListener{

    private static final int LEFT_MINUS_RIGHT_PADDING = 10;
    /**
     * Static and overwritten by each init with a value based on screen width, so all instances
     * share the value computed most recently.
     */
    private static int NEXT_VIEW_VISIBLE_DP = 119;

    private ViewGroup bannerContainer;
    private GPNBannerViewPager mViewPager;
    private boolean isAuto = false;
    private commonViewPagerAdapter mAdapter;
    private c_bnr_spdp_rol_bean bean;
    private ArrayList items;
    private ImageView bannerImgUrl;
    private MyTextView bannerTit;
    private MyTextView bannerTxt;
    private ViewGroup linkUrl;

    public c_bnr_spdp_rol(Context context) {
        super(context);
    }

    public c_bnr_spdp_rol(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
         inflate(getContext(), LayoutRes.c_bnr_spdp_rol, this);

        bannerContainer = (ViewGroup) findViewById(IdRes.bannerContainer);
        mViewPager = ViewUtil.addDynamicViewPager(getContext(), bannerContainer);
        // Keeps the padding area drawable, so the next card shows inside the right padding instead
        // of being clipped.
        mViewPager.setClipToPadding(false);
        // Scales by 119/360 of the screen width with integer math. For example, a width of 1080
        // gives 357, and a width of 1000 gives 330 because 330.55 is truncated.
        NEXT_VIEW_VISIBLE_DP = (ScreenUtils.getScreenWidth() * 119 / 360);    //360 기준
        mViewPager.setPadding(0, 0, NEXT_VIEW_VISIBLE_DP, 0);
           // Page tags are parsed as item indices, so every page view needs a numeric tag. Every
           // page gets a base shift of 16 dp; only the last two pages get an extra shift while
           // they move.
           mViewPager.setPageTransformer(false, (page, position) -> {
            if (mAdapter.getItemCount() > 1) {
                if (Integer.parseInt(page.getTag().toString()) == mAdapter.getItemCount() - 1) {    //제일 뒤쪽 view 인 경우
                    // For the last page, position 1 adds no extra shift and position 0 adds the
                    // full reserve minus 24 dp. For example, with a reserve of 357 and 24 dp and
                    // 16 dp converting to 72 and 48, position 0.5 gives 0.5*(357-72)+48 = 190.5.
                    if (position >= 0 && position <= 1) {
                        page.setTranslationX((1 - position) * (NEXT_VIEW_VISIBLE_DP - ScreenUtils.getDipToPixel(24))
                                + ScreenUtils.getDipToPixel(16));
                    } else {
                        page.setTranslationX(ScreenUtils.getDipToPixel(16));
                    }
                } else if (Integer.parseInt(page.getTag().toString()) == mAdapter.getItemCount() - 2) { //맨 오른쪽뷰의 왼쪽에 있는 뷰인경우
                    // For the second-to-last page, the extra shift grows linearly with -position
                    // as it moves left; at -1 it adds the full reserve minus 24 dp.
                    if (position < 0) {
                        page.setTranslationX(ScreenUtils.getDipToPixel(16)
                                + (-position) * (NEXT_VIEW_VISIBLE_DP - ScreenUtils.getDipToPixel(24)));
                    } else {
                        page.setTranslationX(ScreenUtils.getDipToPixel(16));
                    }

                } else {
                    page.setTranslationX(ScreenUtils.getDipToPixel(16));
                }

            } else {
                // With zero or one item, every page keeps only the base 16 dp shift.
                page.setTranslationX(ScreenUtils.getDipToPixel(16));
            }
        });
        // Stored in the inherited listener field, so onShow and onHide reach this view.
        mOnPositionListener = this;

         bannerImgUrl = (ImageView) findViewById(IdRes.bannerImgUrl);
         bannerTit = (MyTextView) findViewById(IdRes.bannerTit);
         bannerTxt = (MyTextView) findViewById(IdRes.bannerTxt);
         linkUrl = (ViewGroup) findViewById(IdRes.linkUrl);
         // Only the link area is clickable, and onClick handles just its id.
         linkUrl.setOnClickListener(this);
    }

    @Override
    public void onScroll() {

    }

    @Override
    protected void onBind(Object object) {
        if(object == null){
            return;
        }
        try {
            bean = (c_bnr_spdp_rol_bean) object;
            items = bean.list;

            // The timer is applied on every bind with isAuto, which is false for this banner.
            if (items != null && mViewPager != null) {
                mViewPager.setTimer(isAuto, 2300, true);
            }

            // Created once per view. Later binds only swap items, so the translation, rolling
            // speed and infinity flag set here persist.
            if (mAdapter == null){

                mAdapter = new commonViewPagerAdapter(mViewPager.getContext(), ((FragmentActivity) mViewPager.getContext()).getSupportFragmentManager(), items, getClass().getSimpleName(), mFragmentListener);
                mAdapter.setAddViewSetTranslationX(LEFT_MINUS_RIGHT_PADDING);
                mViewPager.setGpViewPagerAdapter(mAdapter);
                mViewPager.setRollingSpeed(800);
                mViewPager.setInfinity(false);

            } else{

                mAdapter.setItems(items);

            }
            // Runs on both the creation path and the item-swap path.
            mViewPager.getAdapter().notifyDataSetChanged();

            // Header fields come from the outer bean, separate from the paged item list.
            Load(getContext(),bean.bannerImgUrl,bannerImgUrl,DrawableRes.img_no_sq_m);
            bannerImgUrl.setContentDescription(TextUtils.isEmpty(bean.bannerTit) ? "" : bean.bannerTit);
            bannerTit.setText(TextUtils.isEmpty(bean.bannerTit) ? "" : bean.bannerTit);
            bannerTxt.setText(TextUtils.isEmpty(bean.bannerTxt) ? "" : bean.bannerTxt);

        } catch(Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case IdRes.linkUrl:
                // Logs the bean's tracking string before opening its link.
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
                EventUtil.openUrl(getContext(), bean.linkUrl);
                break;
        }
    }

    @Override
    public void onHide() {
        Logger2.d(TAG, "onHide()");
        // Switched off and then cancelled, so paging stops while the view is hidden.
        mViewPager.setTimer(false, 2300, true);
        mViewPager.cancelTimer();
    }

    @Override
    public void onShow() {
        Logger2.d(TAG, "onShow()");
        mViewPager.setTimer(isAuto, 2300, true);
    }
}
