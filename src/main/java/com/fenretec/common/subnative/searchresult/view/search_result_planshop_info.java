/*
 * Renders one search-result row as either a single clickable image or a rolling banner pager built
 * from at most the first two entries of the bean's banner_info. init finds the image, pager and
 * top spacer, and onBind picks the mode on every bind. In banner mode onBind creates the
 * RollBannerAdapter once and later only swaps its items. onBind also sets isAuto, which onShow
 * passes to the pager timer and onHide turns off. The single image is the only view this class
 * listens to, and a click on it opens the bean's linkUrl.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.RollBannerAdapter;
import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_result_planshop_info_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class search_result_planshop_info extends ItemBaseView implements View.OnClickListener,PositionListener {

    private ArrayList items;
    private search_result_planshop_info_bean bean;
    private GPNBannerViewPager mViewPager;
    private RollBannerAdapter mAdapter;
    private ImageView mBannerImage;
    private ViewGroup ll_top_space;

    /**
     * Auto-roll flag that onShow reads. onBind sets it false when fewer than two banners are
     * bound, so a lone banner never rolls.
     */
    private boolean isAuto = true;

    search_result_planshop_info(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_result_planshop_info,this);

        mBannerImage = (ImageView) findViewById(IdRes.iv_image);
        mViewPager = (GPNBannerViewPager)findViewById(IdRes.roll_banner_list_pager);
        ll_top_space = (ViewGroup) findViewById(IdRes.ll_top_space);
    }

    @Override
    public void onScroll() {

    }

    @Override
    protected void onBind(Object data) {
        if(data == null)
            return;

        bean = (search_result_planshop_info_bean) data;

        // The spacer is hidden only when the row sits in section 0. A null index path leaves the
        // spacer visible.
        if(getIndexPath() !=null && getIndexPath().section == 0){
            ll_top_space.setVisibility(GONE);
        } else {
            ll_top_space.setVisibility(VISIBLE);
        }

        // items is rebuilt on every bind. A bean without banner_info leaves items null.
        items = null;
        if(bean.banner_info != null){

            // at most two banners are shown
            items = new ArrayList<>();
            // The loop stops at index 2, so a banner_info of five entries still yields items of
            // size two (indexes 0 and 1).
            for (int i = 0; i < bean.banner_info.size(); i++) {
                if (i == 2)
                    break;

                items.add(bean.banner_info.get(i));
            }
        }
        // Image mode is chosen when banner_info is null or gives no entries.
        if (items == null || items.size() == 0) {

            mBannerImage.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);

            // With an empty imgUrl nothing is loaded, so the ImageView keeps whatever drawable it
            // already had.
            if (!TextUtils.isEmpty(bean.imgUrl)) {
                Load(getContext(), bean.imgUrl, mBannerImage, DrawableRes.img_no_r);
            }

            mBannerImage.setOnClickListener(this);

        } else {

            mBannerImage.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);

            // The base-class field mOnPositionListener is assigned only in banner mode.
            mOnPositionListener = this;
            try {

                // The adapter is built once per view, so the rolling speed and infinite mode are
                // applied only on that first banner bind. If the context is not a
                // FragmentActivity, the cast throws; the catch below logs it and the pager stays
                // visible but without an adapter.
                if (mAdapter == null) {
                    mAdapter = new RollBannerAdapter(mViewPager.getContext(),
                            ((FragmentActivity) mViewPager.getContext()).getSupportFragmentManager(), items, getClass().getSimpleName());
                    mViewPager.setGpViewPagerAdapter(mAdapter);
                    mViewPager.setRollingSpeed(800);
                    mViewPager.setInfinity(true);

                } else {
                    mAdapter.setItems(items);
                }


                // For example, one banner gives isAuto false and two banners give true. The flag
                // only takes effect on the next onShow.
                if (items.size() < 2) {
                    isAuto = false;
                } else {
                    isAuto = true;
                }

                mViewPager.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                Logger2.e(TAG, e.toString());
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Only the static image registers this listener, and only in image mode. A click does
        // nothing when linkUrl is empty.
        if(v.getId() == IdRes.iv_image){

            if (!TextUtils.isEmpty(bean.linkUrl)) {

                // The GA event is sent only when all three GA fields are non-empty, and it is sent
                // before the URL opens.
                if (!TextUtils.isEmpty(bean.ga_tabName) && !TextUtils.isEmpty(bean.ga_prList) && !TextUtils.isEmpty(bean.ga_prName))
                    WebManager.sharedManager().addGARequest("event", bean.ga_tabName, bean.ga_prList, bean.ga_prName);

                EventUtil.openUrl(getContext(), bean.linkUrl);

            }
        }
    }

    @Override
    public void onHide() {
        Logger2.d(TAG, "onHide()");
        // The timer is switched off with the same 5300 ms interval and then cancelled outright.
        mViewPager.setTimer(false,  5300L, true);
        mViewPager.cancelTimer();
    }

    @Override
    public void onShow() {
        Logger2.d(TAG, "onShow()");
        // Rolling starts only if the last onBind left isAuto true.
        mViewPager.setTimer(isAuto,  5300L, true);
    }

    search_result_planshop_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
