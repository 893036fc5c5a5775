/*
 * Rolling square-banner carousel: init inflates the layout, registers the view as its own position
 * listener and adds a view pager with rolling speed 800. On the first bind, onBind creates the
 * adapter and a page listener; on later binds it only swaps the items. It then jumps to the first
 * banner, resets the counter and shows the more button only for two or more banners. onShow and
 * onHide start and stop the pager's 2300 ms auto-roll timer, and tapping the more button opens the
 * banner list viewer with the whole bean as JSON.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_sub_rol_bean;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.unit.view.common.commonViewPagerAdapter;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 정사각형 슬라이드 배너 (롤링 있음) : c_bnr_sub_rol
 */
public class c_bnr_sub_rol extends ItemBaseView implements View.OnClickListener,PositionListener {

    private c_bnr_sub_rol_bean bean;

    protected GPNBannerViewPager mViewPager;
    private ViewGroup bannerContainer;
    private ArrayList items;
    private ViewGroup moreGroup;
    private MyTextView bannerIndex,bannerSize;
    private commonViewPagerAdapter mAdapter;
    private boolean isAuto=true;

    public c_bnr_sub_rol(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_sub_rol, this);
        bannerContainer = (ViewGroup)findViewById(IdRes.bannerContainer);
        moreGroup = findViewById(IdRes.moreGroup);
        moreGroup.setOnClickListener(this);
        bannerIndex = (MyTextView)findViewById(IdRes.bannerIndex);
        bannerSize = (MyTextView)findViewById(IdRes.bannerSize);
        mOnPositionListener = this;

        mViewPager = ViewUtil.addDynamicViewPager(getContext(),bannerContainer);
        mViewPager.setRollingSpeed(800);
    }

    @Override
    protected void onBind(Object data) {
        if(data==null) return;
        try {
            bean = (c_bnr_sub_rol_bean) data;
            items = bean.list;
            if(mAdapter == null){
                // The pager's context is cast to FragmentActivity; in any other context the cast
                // throws, the catch below swallows it, and nothing is bound.
                mAdapter = new commonViewPagerAdapter(mViewPager.getContext(),((FragmentActivity) mViewPager.getContext()).getSupportFragmentManager(),items,getClass().getSimpleName(),mFragmentListener);
                mViewPager.setGpViewPagerAdapter(mAdapter);
                mViewPager.setOffscreenPageLimit(3); // 좌우 3개 페이지 유지
                mViewPager.setInfinity(true); // 무한 스크롤 사용

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // The listener reads the field items rather than a copy, so after a rebind
                        // it uses the new list; the empty check also avoids a modulo by zero.
                        if(items==null || items.size()==0) return;
                        // 무한 페이저의 위치를 실제 아이템 인덱스로 변환
                        int index = position % items.size();
                        // For example, with 4 banners, position 6 gives index 2, so the counter
                        // reads "03" over " 04", and mRollBannerIndex gets the same 1-based value
                        // 3.
                        bannerIndex.setText(String.format("%02d",index+1));
                        bannerSize.setText(String.format(" %02d",items.size()));
                        mRollBannerIndex = index + 1;
                        common_banner_bean s = (common_banner_bean)items.get(index);


                        if(mFragmentListener != null){
                            if(mFragmentListener.isNowVisible()){
                                Logger2.d(TAG,"onPageSelected = " + mFragmentListener.isNowVisible());

                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                // 아이템 갱신
                mAdapter.setItems(items);
                // 어댑터가 없으면 다시 연결
                if( mViewPager.getAdapter() == null )
                    mViewPager.setGpViewPagerAdapter(mAdapter);
            }

            // Under the modulo mapping, position items.size() maps to index 0, so the pager opens
            // on the first banner without an animated jump; an empty list jumps to position 0.
            if(items!=null) mViewPager.setCurrentItem(items.size(),false);
            mRollBannerIndex=1;

            if(items!=null) {

                if(items.size() <= 1) {
                    moreGroup.setVisibility(View.GONE);
                }
                else {
                    moreGroup.setVisibility(View.VISIBLE);
                }

                // The counter restarts at "01" over the total, for example "01" and " 05" for five
                // banners, matching the reset of mRollBannerIndex to 1.
                bannerIndex.setText(String.format("%02d", mRollBannerIndex));
                bannerSize.setText(String.format(" %02d", items.size()));


            }
            mViewPager.getAdapter().notifyDataSetChanged(); // 화면 갱신
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == IdRes.moreGroup) {

            if(items!=null && items.size()>0){
                // The whole bean, not just its list, is serialised with Gson and passed to the
                // list viewer together with getSid().
                String json = new Gson().toJson(bean);
                if(items!=null && items.size()>0) {
                    EventUtil.runBannerListViewer(getContext(), json, getSid());
                }
            }
        }
    }


    public c_bnr_sub_rol(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onHide() {
        Logger2.d(TAG,"onHide()");
        if(mViewPager!=null){
            // Hiding disables auto-roll on the pager and then cancels its pending timer; onShow
            // turns it back on with the same 2300 ms interval.
            mViewPager.setTimer(false,2300L,true);
            mViewPager.cancelTimer();
        }
    }

    @Override
    public void onScroll() {

    }

    @Override
    public void onShow() {
        Logger2.d(TAG,"onShow()");
        if(mViewPager!=null) {
            // isAuto starts true and is not reassigned in this class, so showing the view always
            // requests auto-rolling.
            mViewPager.setTimer(isAuto, 2300L, true);
        }
    }
}
