/*
 * Binds a c_prd_1row_bean into a product row: a stamp image, rating text, an optional top spacer
 * and, when gdasExpYn is "y", a collapsible panel. The first time the panel is opened (moreClose
 * click), gdas_info is requested from the server, cached on the bean and handed to a ViewPager.
 * Page 0 of the pager lists up to four attribute name/value pairs, and each later page shows one
 * content entry. The open state and selected page live on the bean (isOpen, selectGdasPage), so a
 * recycled view rebinding the same bean restores them. A dot indicator follows the pager through
 * mPrevPos, and the tab labels switch pages and are restyled by updateGdasBtnUI.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.gdas_info_bean;
import com.fenretec.common.unit.bean.prd.c_prd_1row_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.config.UrlUtils;
import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import retrofit2.Response;

public class c_prd_1row extends common_prd_view {

    private MyTextView goodsGdasContsInfo, goodsGdasAttrInfo;

    private MyTextView moreTxt;

    private c_prd_1row_bean bean;

    private View goodsGdasAttrInfoBtmLine,goodsGdasContsInfoBtmLine;

    private LinearLayout gdasInfoParent;

    private MyTextView gdasAttrNoNm,gdasAttrValNm;

    private MyTextView gdasRatingText;

    private LinearLayout moreClose,moreOpen,goodsGdasUrl,indicator;

    private ConstraintLayout gdasParentClose;

    private MyTextView ratingText;

    private MyTextView btnTxt;

    private ImageView ivStamp;

    private LinearLayout gdasParentOpen;

    private LinearLayout spaceParent;

    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;

    /**
     * Index of the indicator dot currently drawn as selected; setCurrentItem reads it to unselect
     * the old dot, and setIndicator resets it from the bean's saved page.
     */
    private int mPrevPos = 0;

    public c_prd_1row(Context context) {
        super(context);
    }

    public c_prd_1row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // The layout must be inflated first so the findViewById lookups below resolve;
        // super.init() is called last, after every child field is assigned.
        LinearLayout.inflate(getContext(), LayoutRes.c_prd_1row,this);

        ivStamp = findViewById(IdRes.stampImgUrl);
        spaceParent = findViewById(IdRes.spaceParent);
        ratingText = findViewById(IdRes.ratingText);
        gdasInfoParent = findViewById(IdRes.gdasInfoParent);
        gdasRatingText = findViewById(IdRes.gdasRatingText);
        gdasAttrNoNm = findViewById(IdRes.gdasAttrNoNm);
        gdasAttrValNm = findViewById(IdRes.gdasAttrValNm);
        moreTxt = findViewById(IdRes.moreTxt);
        moreClose = findViewById(IdRes.moreClose);
        moreOpen = findViewById(IdRes.moreOpen);
        moreClose.setOnClickListener(this);
        moreOpen.setOnClickListener(this);
        gdasParentClose = findViewById(IdRes.gdasParentClose);
        gdasParentOpen = findViewById(IdRes.gdasParentOpen);
        goodsGdasAttrInfo = findViewById(IdRes.goodsGdasAttrInfo);
        goodsGdasAttrInfoBtmLine = findViewById(IdRes.goodsGdasAttrInfoBtmLine);
        goodsGdasContsInfo = findViewById(IdRes.goodsGdasContsInfo);
        goodsGdasContsInfoBtmLine = findViewById(IdRes.goodsGdasContsInfoBtmLine);
        goodsGdasAttrInfo.setOnClickListener(this);
        goodsGdasContsInfo.setOnClickListener(this);
        goodsGdasUrl = findViewById(IdRes.goodsGdasUrl);
        btnTxt = findViewById(IdRes.btnTxt);
        goodsGdasUrl.setOnClickListener(this);
        mViewPager = findViewById(IdRes.viewPager);
        indicator = findViewById(IdRes.indicator);
        super.init();
    }

    @Override
    protected void onBind(Object bean) {
        // The parent binds its shared product fields with the placeholder drawable before the bean
        // is cast to this row's type.
        super.onBind(bean, DrawableRes.img_no_sq_m);
        this.bean = (c_prd_1row_bean) bean;

        if(!TextUtils.isEmpty(this.bean.stapImgUrl)){
            ivStamp.setVisibility(VISIBLE);
            ImageLoader2.Load(getContext(),this.bean.stapImgUrl,ivStamp,0);
        }else{
            ivStamp.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(this.bean.gdasVal2)){
            ratingText.setText(this.bean.gdasVal2);
            gdasRatingText.setText(this.bean.gdasVal2);
        }else{
            ratingText.setText("");
            gdasRatingText.setText("");
        }

        // The spacer shows only when the meta flag is "y" and the row is not the first item,
        // unless the bean is marked isPrevGoods; e.g. item 0 with isPrevGoods false hides it, item
        // 3 shows it.
        if("y".equalsIgnoreCase(getMeta().btmlineYn)){
            if(getIndexPath().item == 0 && !this.bean.isPrevGoods){
                spaceParent.setVisibility(GONE);
            }else{
                spaceParent.setVisibility(VISIBLE);
            }
        }else{
            spaceParent.setVisibility(GONE);
        }

        // Expanded mode: the inherited clGdasParent (null-checked) is hidden and this row's own
        // panel is shown instead.
        if ("y".equalsIgnoreCase(this.bean.gdasExpYn)) {//펼치기

            if (clGdasParent != null) {
                clGdasParent.setVisibility(GONE);
            }

            gdasInfoParent.setVisibility(VISIBLE);

            //타이틀 텍스트

            if(!TextUtils.isEmpty(this.bean.goodsGdasSumrInfo.moreTxt)){
                moreTxt.setText(this.bean.goodsGdasSumrInfo.moreTxt);
            }else{
                moreTxt.setText("");
            }

            if(!TextUtils.isEmpty(this.bean.goodsGdasSumrInfo.gdasAttrNoNm)){
                gdasAttrNoNm.setText(this.bean.goodsGdasSumrInfo.gdasAttrNoNm);
            }else{
                gdasAttrNoNm.setText("");
            }

            if(!TextUtils.isEmpty(this.bean.goodsGdasSumrInfo.gdasAttrValNm)){
                gdasAttrValNm.setText(this.bean.goodsGdasSumrInfo.gdasAttrValNm);
            }else{
                gdasAttrValNm.setText("");
            }
            // Restores the saved open state; the pager is rebuilt only when open, and
            // setViewpagerAdapter returns at once if gdas_info has not been fetched yet.
            updateMoreBtnUI(this.bean.isOpen);
            if(this.bean.isOpen){
                setViewpagerAdapter(this.bean.gdas_info);
            }

        } else {//접기
            // Collapsed mode shows clGdasParent only when gdasCnt is non-empty and not "0"; e.g.
            // "12" shows it, "0" or "" leaves its visibility as it was.
            if(clGdasParent != null && !TextUtils.isEmpty(this.bean.gdasCnt) && !"0".equals(this.bean.gdasCnt)){
                clGdasParent.setVisibility(VISIBLE);
            }
            gdasInfoParent.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // moreClose is the control visible while the panel is closed, so clicking it opens the
        // panel.
        if(v.getId() == IdRes.moreClose){
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.goodsGdasSumrInfo.gaStr);
            // Only the first open hits the network; a relative URL is made absolute, e.g. "a/b"
            // becomes the server URL + "/a/b", "/a/b" gets no extra slash, and anything starting
            // with "http" is used as is.
            if(this.bean.gdas_info == null){
                String url = bean.goodsGdasSumrInfo.gdasUrl;
                if(!url.startsWith("http")) url = UrlUtils.getWebServerUrl() + (url.startsWith("/")?"":"/") + url;
                DataManager.sharedManager().requestGdasInfo(url, new retrofit2.Callback<gdas_info_bean>() {
                    @Override
                    public void onResponse(retrofit2.Call<gdas_info_bean> call, Response<gdas_info_bean> response) {
                        // On success the panel opens on the attribute tab and the body is cached
                        // on the bean, so later opens take the else branch without a request;
                        // onFailure leaves the panel closed.
                        updateMoreBtnUI(true);
                        updateGdasBtnUI(true);
                        c_prd_1row.this.bean.gdas_info = response.body().body;
                        setViewpagerAdapter(response.body().body);
                    }
                    @Override
                    public void onFailure(retrofit2.Call<gdas_info_bean> call, Throwable t) {

                    }
                });
            }else{
                updateMoreBtnUI(true);
                updateGdasBtnUI(true);
                setViewpagerAdapter(bean.gdas_info);

            }
        }else if(v.getId() == IdRes.moreOpen){
            // Closing resets the saved page and the pager to 0, so the next open starts on the
            // attribute page.
            if(bean != null && bean.gdas_info != null) WebManager.sharedManager().addUnitGaWebLogTracking(bean.gdas_info.gaStr);
            updateMoreBtnUI(false);
            this.bean.selectGdasPage = 0;
            mViewPager.setCurrentItem(0);

        }else if(v.getId() == IdRes.goodsGdasAttrInfo){
            // The attribute tab acts only while a content page (index above 0) is showing.
            if(mViewPager != null && mViewPager.getCurrentItem() > 0){
                if(bean != null && bean.gdas_info != null) WebManager.sharedManager().addUnitGaWebLogTracking(bean.gdas_info.gaStr2);
                mViewPager.setCurrentItem(0);
                updateGdasBtnUI(true);
            }
        }else if(v.getId() == IdRes.goodsGdasContsInfo){
            // The content tab acts only from page 0 and jumps to page 1, the first content entry.
            if(mViewPager != null && mViewPager.getCurrentItem() == 0){
                if(bean != null && bean.gdas_info != null) WebManager.sharedManager().addUnitGaWebLogTracking(bean.gdas_info.gaStr3);
                mViewPager.setCurrentItem(1);
                updateGdasBtnUI(false);
            }
        }else if(v.getId() == IdRes.goodsGdasUrl){
            if(this.bean.gdas_info != null){
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gdas_info.gaStr1);
                EventUtil.openUrl(getContext(),bean.gdas_info.goodsGdasUrl,bean);
            }
        }
        // Every click, handled above or not, is also passed to the parent.
        super.onClick(v);
    }

    /**
     * Swaps the closed and open containers and records the state on the bean, which onBind reads
     * to restore it.
     */
    private void updateMoreBtnUI(boolean open){
        gdasParentClose.setVisibility(open ? GONE: VISIBLE);
        gdasParentOpen.setVisibility(open ? VISIBLE: GONE);
        bean.isOpen = open;
    }

    /**
     * true highlights the attribute tab (bold, black, underline shown) and false the content tab;
     * the two tabs are always styled opposite, so exactly one underline is visible.
     */
    private void updateGdasBtnUI(boolean flag) {
        goodsGdasAttrInfo.setTypeface(Typeface.defaultFromStyle(flag ? Typeface.BOLD : Typeface.NORMAL));
        goodsGdasAttrInfo.setTextColor(getResources().getColor(flag ? ColorRes.common_txt_black : ColorRes.common_txt_graybbb));
        goodsGdasAttrInfoBtmLine.setVisibility(flag ? VISIBLE : GONE);

        goodsGdasContsInfo.setTypeface(Typeface.defaultFromStyle(flag ? Typeface.NORMAL : Typeface.BOLD));
        goodsGdasContsInfo.setTextColor(getResources().getColor(flag ? ColorRes.common_txt_graybbb : ColorRes.common_txt_black));
        goodsGdasContsInfoBtmLine.setVisibility(flag ? GONE : VISIBLE);
    }

    /**
     * A null body is ignored. btnTxt is read from bean.gdas_info rather than info; every caller
     * here passes bean.gdas_info or assigns it just before the call.
     */
    private void setViewpagerAdapter(gdas_info_bean.BodyBean info){
        if(info == null) return;
        btnTxt.setText(bean.gdas_info.btnTxt);
        if(bean.selectGdasPage == 0) {
            updateGdasBtnUI(true);
        } else {
            updateGdasBtnUI(false);
        }
        // The adapter and its page listener are created once per view; later binds reuse the
        // adapter, replacing its data and relying on POSITION_NONE to rebuild the pages.
        if(mAdapter == null){
            mAdapter = new ViewPagerAdapter(getContext());
            mAdapter.setItem(info);
            mViewPager.setAdapter(mAdapter);
            // Set after setAdapter so the pager opens on the page saved on the bean.
            mViewPager.setCurrentItem(bean.selectGdasPage);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    setCurrentItem(i);
                    if (i == 0) {
                        updateGdasBtnUI(true);  // 0리뷰
                    } else {
                        updateGdasBtnUI(false); // 1상품평
                    }
                    bean.selectGdasPage = i;

                    // Page i shows content entry i-1, so its tracking string comes from that
                    // entry; e.g. page 2 uses entry 1, and the size check skips pages with no
                    // matching entry.
                    if(bean != null && bean.gdas_info != null && i > 0 && bean.gdas_info.goodsGdasContsInfo.size() > (i-1)) WebManager.sharedManager().addUnitGaWebLogTracking(bean.gdas_info.goodsGdasContsInfo.get(i-1).gaStr);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }else{
            mAdapter.setItem(info);
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(bean.selectGdasPage);
            // Re-marks the indicator dot for the saved page after the data swap; setItem has
            // already rebuilt the dots with mPrevPos set to that page.
            setCurrentItem(bean.selectGdasPage);
        }

    }


    /**
     * Page 0 is the attribute summary and pages 1 to n hold one content entry each; views keeps
     * the pages the pager currently holds, keyed by position.
     */
    private class ViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private final LayoutInflater mInflater;
        private int listSize = 0;
        private gdas_info_bean.BodyBean gdasInfo;
        private SparseArray<View> views = new SparseArray<>();

        public ViewPagerAdapter(Context context){
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Sets the page count; e.g. 3 attributes and 2 content entries give listSize 3, while
         * attributes without content give 1 and hide the outer content tab. With no attributes the
         * panel is closed through updateMoreBtnUI(false).
         */
        public void setItem(gdas_info_bean.BodyBean gdasInfo){
            this.gdasInfo = gdasInfo;
            if(this.gdasInfo != null){
                if(this.gdasInfo.goodsGdasAttrInfo != null && this.gdasInfo.goodsGdasAttrInfo.size() > 0) {
                    listSize = 1;
                    //상품평 있는체크
                    if(this.gdasInfo.goodsGdasContsInfo != null && this.gdasInfo.goodsGdasContsInfo.size() > 0){
                        listSize += this.gdasInfo.goodsGdasContsInfo.size();
                        goodsGdasContsInfo.setVisibility(VISIBLE);
                    }else{
                        //없으면 안보이게
                        goodsGdasContsInfo.setVisibility(GONE);
                        goodsGdasContsInfoBtmLine.setVisibility(GONE);
                    }
                }else{
                    updateMoreBtnUI(false);
                }
            }

            // Dots are redrawn for the new count; setIndicator does nothing for fewer than two
            // pages.
            setIndicator(listSize);
        }

        @Override
        public int getCount() {
            return listSize;
        }
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new page view is inflated on every call; pages are not reused.
            View view = gdasView(position);
            container.addView(view);
            views.put(position,view);
            return view;
        }
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            container.removeView((View)object);
            views.remove(position);
        }
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every existing page is treated as changed, so notifyDataSetChanged rebuilds pages
            // already created with the current data.
            return POSITION_NONE;
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        private View gdasView(int position) {
            View view;
            // Page 0 has four fixed name/value slots; slots past the list are made INVISIBLE so
            // they keep their space, e.g. 2 attributes leave slots 3 and 4 blank.
            if(position == 0){
                view = mInflater.inflate(LayoutRes.c_prd_1row_gdasattr_item,null);
                MyTextView gdasAttrNoNm1 = view.findViewById(IdRes.gdasAttrNoNm1);
                MyTextView gdasAttrNoNm2 = view.findViewById(IdRes.gdasAttrNoNm2);
                MyTextView gdasAttrNoNm3 = view.findViewById(IdRes.gdasAttrNoNm3);
                MyTextView gdasAttrNoNm4 = view.findViewById(IdRes.gdasAttrNoNm4);

                MyTextView gdasAttrNoVal1 = view.findViewById(IdRes.gdasAttrNoVal1);
                MyTextView gdasAttrNoVal2 = view.findViewById(IdRes.gdasAttrNoVal2);
                MyTextView gdasAttrNoVal3 = view.findViewById(IdRes.gdasAttrNoVal3);
                MyTextView gdasAttrNoVal4 = view.findViewById(IdRes.gdasAttrNoVal4);

                MyTextView[] gdasAttrNoNm = {gdasAttrNoNm1,gdasAttrNoNm2,gdasAttrNoNm3,gdasAttrNoNm4};
                MyTextView[] gdasAttrNoVal = {gdasAttrNoVal1,gdasAttrNoVal2,gdasAttrNoVal3,gdasAttrNoVal4};

                for (int i = 0; i < 4; i++) {
                    if(gdasInfo != null && gdasInfo.goodsGdasAttrInfo != null && gdasInfo.goodsGdasAttrInfo.size() > i){
                        gdasAttrNoNm[i].setVisibility(VISIBLE);
                        gdasAttrNoVal[i].setVisibility(VISIBLE);
                        //키값 벨류값
                        gdasAttrNoNm[i].setText(gdasInfo.goodsGdasAttrInfo.get(i).gdasAttrNoNm);
                        gdasAttrNoVal[i].setText(gdasInfo.goodsGdasAttrInfo.get(i).gdasAttrNoVal);
                    }else{
                        gdasAttrNoNm[i].setVisibility(INVISIBLE);
                        gdasAttrNoVal[i].setVisibility(INVISIBLE);
                    }
                }

                // A zero spec is UNSPECIFIED, giving each label its natural width. This runs
                // after the loop sets the texts, so the widths come from the real names.
                gdasAttrNoNm1.measure(0,0);
                gdasAttrNoNm2.measure(0,0);
                gdasAttrNoNm3.measure(0,0);
                gdasAttrNoNm4.measure(0,0);
                int attrNmMaxWidth = ScreenUtils.getDipToPixel(51);
                // widest measured name label, falling back to the default width when nothing was measured
                int nmWidth = gdasAttrNoNm1.getMeasuredWidth();
                if(nmWidth <= gdasAttrNoNm2.getMeasuredWidth()) nmWidth = gdasAttrNoNm2.getMeasuredWidth();
                if(nmWidth <= gdasAttrNoNm3.getMeasuredWidth()) nmWidth = gdasAttrNoNm3.getMeasuredWidth();
                if(nmWidth <= gdasAttrNoNm4.getMeasuredWidth()) nmWidth = gdasAttrNoNm4.getMeasuredWidth();
                if(nmWidth == 0) nmWidth = attrNmMaxWidth;

                // Giving all four name labels the widest width lines up the value column; e.g.
                // measured widths 80, 120, 60 and 0 give 120 each.
                gdasAttrNoNm1.getLayoutParams().width = nmWidth;
                gdasAttrNoNm2.getLayoutParams().width = nmWidth;
                gdasAttrNoNm3.getLayoutParams().width = nmWidth;
                gdasAttrNoNm4.getLayoutParams().width = nmWidth;
            }else{
                view = mInflater.inflate(LayoutRes.c_prd_1row_gdasconts_item,null);
                MyTextView gdasMkDtime = view.findViewById(IdRes.gdasMkDtime);
                MyTextView gdasConts = view.findViewById(IdRes.gdasConts);
                RatingBar starCount = view.findViewById(IdRes.starCount);
                // Content page p shows entry p-1; a position with no matching entry keeps the
                // layout's default texts and rating.
                if (gdasInfo != null && gdasInfo.goodsGdasContsInfo != null && position > 0 && gdasInfo.goodsGdasContsInfo.size() > (position-1)) {
                    if(!TextUtils.isEmpty(gdasInfo.goodsGdasContsInfo.get(position-1).gdasMkDtime)){
                        gdasMkDtime.setVisibility(VISIBLE);
                        gdasMkDtime.setText(gdasInfo.goodsGdasContsInfo.get(position-1).gdasMkDtime);
                    }else{
                        gdasMkDtime.setVisibility(INVISIBLE);
                    }
                    if(!TextUtils.isEmpty(gdasInfo.goodsGdasContsInfo.get(position-1).gdasConts)){
                        gdasConts.setVisibility(VISIBLE);
                        gdasConts.setText(gdasInfo.goodsGdasContsInfo.get(position-1).gdasConts);
                    }else{
                        gdasConts.setVisibility(INVISIBLE);
                    }
                    starCount.setRating(gdasInfo.goodsGdasContsInfo.get(position-1).starCount);
                }
            }
            return view;
        }
    }

    private void setIndicator(int listSize) {
        // No dots are built for fewer than two pages; otherwise existing dots are removed and one
        // is added per page, all sharing a single params object with 3dp side margins.
        if(indicator == null || listSize < 2) return;
        // The selected dot comes from the page saved on the bean, so the indicator matches the
        // restored pager position.
        mPrevPos = bean.selectGdasPage;
        indicator.removeAllViews();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ScreenUtils.getDipToPixel(3);
        p.setMargins(margin,0,margin,0);
        for (int i = 0; i < listSize; i++) {
            ImageView imageView = new ImageView(getContext());
            if(i == mPrevPos){
                imageView.setImageResource(DrawableRes.indicator_dot_select);
            }else{
                imageView.setImageResource(DrawableRes.indicator_dot_unselect);
            }
            imageView.setLayoutParams(p);
            indicator.addView(imageView);
        }
    }

    /**
     * Selects the dot at position and unselects the previous one; a position past the child count
     * gives a null child, and the resulting exception is caught and logged.
     */
    private void setCurrentItem(int position){
        try{
            if(indicator == null || indicator.getChildCount() < 2){
                return;
            }
            ImageView imageView = (ImageView) indicator.getChildAt(position);
            imageView.setImageResource(DrawableRes.indicator_dot_select);
            if(mPrevPos != position){
                imageView = (ImageView) indicator.getChildAt(mPrevPos);
                imageView.setImageResource(DrawableRes.indicator_dot_unselect);
            }
            mPrevPos = position;
        }catch (Exception e){
            Logger2.e(TAG,e.getMessage());
        }
    }
}
