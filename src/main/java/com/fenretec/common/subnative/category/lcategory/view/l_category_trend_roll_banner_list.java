/*
 * Displays trend banners from a bound l_category_roll_banner_list_bean in an endlessly rolling
 * GPNBannerViewPager, with an "index/total" counter and a play/pause button. The first bind
 * creates the RollBannerAdapter and page listener; each later bind passes the new list to that
 * adapter through setItems. The flag isAuto ties the button, onBind and the show/hide callbacks
 * together: setAuto inverts it, onShow hands it to setTimer, and onHide or cancelTimer stop
 * rolling while leaving it unchanged. init stores this view as mOnPositionListener.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenretec.common.main.RollBannerAdapter;
import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_roll_banner_list_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class l_category_trend_roll_banner_list extends ItemBaseView implements View.OnClickListener, PositionListener {
    private GPNBannerViewPager mViewPager;
    private RollBannerAdapter mAdapter;

    private RelativeLayout bannerController;
    /**
     * Banner list of the latest bind; the page listener reads its size to build the counter text.
     */
    private ArrayList items;


    private TextView tvBannerIndex;
    private ImageView ivBannerAuto;
    /**
     * Rolling on or off. It starts true and is forced false on bind when fewer than two banners
     * exist.
     */
    private boolean isAuto = true;

    private LinearLayout ll_common_space;

    l_category_trend_roll_banner_list(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    l_category_trend_roll_banner_list(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.l_category_trend_roll_banner_list, this);
        mViewPager = findViewById(IdRes.l_category_roll_banner_list_pager);
        bannerController = findViewById(IdRes.banner_controller);
        ll_common_space = findViewById(IdRes.ll_common_space);
        tvBannerIndex = findViewById(IdRes.banner_index);
        ivBannerAuto = findViewById(IdRes.banner_auto);
        ivBannerAuto.setOnClickListener(this);

        mOnPositionListener = this;
    }


    @Override
    protected void onBind(Object data) {
        //오토 플레이 및 재생과 관련된 로직
        if (data == null)
            return;

        try {
            l_category_roll_banner_list_bean bean = (l_category_roll_banner_list_bean) data;
            items = bean.list;

            // The spacing view is hidden when the inherited mCurrentPosition is 0 or 1; at other
            // positions it is not changed.
            if (mCurrentPosition <= 1) {
                ll_common_space.setVisibility(GONE);
            }

            if(mAdapter == null){
                // Requires the pager's context to be a FragmentActivity; otherwise the cast
                // throws, the catch logs it, and nothing is bound.
                mAdapter = new RollBannerAdapter(mViewPager.getContext(), ((FragmentActivity) mViewPager.getContext()).getSupportFragmentManager(), items, getClass().getSimpleName());

                mViewPager.setGpViewPagerAdapter(mAdapter);
                mViewPager.setRollingSpeed(800);
                mViewPager.setInfinity(true);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }
                    @Override
                    public void onPageSelected(int i) {
                        if(items != null && items.size() != 0){
                            // The infinite pager reports positions past the list end, so the
                            // modulo folds them back. For example, position 5 with 2 banners gives
                            // 5 % 2 + 1 = 2, displayed as "2/2".
                            int index = i % items.size() + 1;
                            SpannableStringBuilder sb = new SpannableStringBuilder();
                            sb.append(String.valueOf(index) + "/" + String.valueOf(items.size()));
                            ViewUtil.setSpanTextBold(tvBannerIndex, sb.toString(), String.valueOf(index), null, 1);
                            mRollBannerIndex = index;
                        }
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
            }else {
                mAdapter.setItems(items);
            }

            // Zero or one banner hides the controller and sets isAuto false, so onShow then calls
            // setTimer with false.
            if (items.size() < 2) {
                isAuto = false;
                bannerController.setVisibility(View.GONE);
            } else {
                // Only a hidden controller resets rolling to on with the pause icon; if it is
                // already visible, the earlier play/pause state is kept.
                if (bannerController.getVisibility() != View.VISIBLE) {
                    isAuto = true;
                    ivBannerAuto.setImageResource(DrawableRes.btn_banner_p_pause);
                    bannerController.setVisibility(View.VISIBLE);
                }
                //기본 인덱스 text 셋팅
                SpannableStringBuilder sb = new SpannableStringBuilder();
                // The counter shows the index saved by the last page change, so rebinding does not
                // move it.
                sb.append(mRollBannerIndex+"/"+String.valueOf(items.size()));
                ViewUtil.setSpanTextBold(tvBannerIndex, sb.toString(), String.valueOf(mRollBannerIndex), null, 1);
            }
            mViewPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Inverts rolling from the button. The on state switches to the play icon and a stopped timer;
     * the off state switches to the pause icon and setTimer with true, because !isAuto holds
     * there. The flag itself flips last.
     */
    private void setAuto(){
        if(isAuto){
            if(ivBannerAuto != null){ ivBannerAuto.setImageResource(DrawableRes.btn_banner_p_play); }
            if(mViewPager != null){
                mViewPager.setTimer(false, 2300, true);
                mViewPager.cancelTimer();
            }
        }else {
            if(ivBannerAuto != null){ ivBannerAuto.setImageResource(DrawableRes.btn_banner_p_pause); }
            if(mViewPager != null){ mViewPager.setTimer(!isAuto, 2300, true); }
        }
        isAuto = !isAuto;
    }

    /**
     * Stops the timer but keeps isAuto, so showing the view again restores the user's choice.
     */
    public void cancelTimer(){
        Logger2.d(TAG, "cancelTimer() sid = "+getSid());
        mViewPager.setTimer(false,2300,true);
        mViewPager.cancelTimer();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.banner_auto) {
            setAuto();
        }
    }

    /**
     * Halts rolling while hidden without changing isAuto.
     */
    @Override
    public void onHide() {
        Logger2.d(TAG, "onHide()");
        mViewPager.setTimer(false, 2300, true);
        mViewPager.cancelTimer();
    }

    @Override
    public void onScroll() {

    }

    /**
     * Passing isAuto keeps a paused or single-banner pager from rolling when shown again.
     */
    @Override
    public void onShow() {
        Logger2.d(TAG, "onShow()");
        mViewPager.setTimer(isAuto,2300,true);
    }
}
