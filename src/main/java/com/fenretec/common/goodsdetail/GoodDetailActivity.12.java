package com.fenretec.common.goodsdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.WebViewHelper;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.util.sms.SmsHelper;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebViewListener;

import app.shop.core.R;
import app.core.main.base.BaseActivity;
import app.res2.callback.ActionCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *	상품 상세 Activity 모듈
 */
public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener, ActionCallback
        ,WebCallback, BioPopupCallback, DeviceOrientationMonitor.OrientationListener{

        private final String logTag = GoodDetailActivity.class.getSimpleName();
        private Context context;

        private boolean baroBlocked;
        private boolean paused;
        private FrameLayout frameContainer;

        private boolean alarmRegistered = false;

        /**
         * Evaluated once per activity instance from the running SDK level.
         */
        private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        private ImageView loadingIcon;

        private ParentVideoPlayer videoPlayer;
        private CustomWebView webView;

        private WebViewHelper webViewHelper;
        private SmsHelper smsHelper;
        private Animation animation;

    private boolean isFirstLoad = true;

    LinearLayout detailTopView;
    private LinearLayout contentLayout;

    private String goodsCode;

    private RelativeLayout backButtonLayout;

    private RelativeLayout bottomLayout;

    private RelativeLayout dealContainer;
    private TextView descView, menuTextB;

    /**
     * Static nested class holding the activity only weakly, so a registered receiver does not keep
     * a finished activity in memory.
     */
    private static class DetailBroadcastReceiver extends BroadcastReceiver {
        private final WeakReference<GoodDetailActivity> activityRef;

        public DetailBroadcastReceiver(GoodDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("GoodDetailActivity", "onReceive() intent = " + intent);
            GoodDetailActivity activity = activityRef.get();
            // The activity may already be collected; the intent is then dropped without handling.
            if (activity != null) {
                activity.handleBroadcastIntent(intent);
            }
        }
    }

    /**
     * Inner (non-static) class, because it uses the activity's findViewById, context, webView and
     * logTag. Every bind method writes the looked-up top view back into the activity's
     * detailTopView field.
     */
    class DetailViewHolder {

        private TextView countdownSubView;
        LinearLayout headerLayout2;
        LinearLayout arLayout;
        LinearLayout brandContainer;
        GoodDetailViewPager viewPager;
        ImageView dealImageView;
        private GoodDetailViewPager imagePager;
        View dividerView;
        ImageView arFittingIcon;
        private GoodDetailRecyclerView vodRecyclerView;
        RelatedVodAdapter vodAdapter;
        private ImageView ivIcon;
        String bdctCode = "00";

        /** 가격 영역 */
        private void bindPriceInfo(GoodsDetailData.PriceInfo priceBean, GoodsDetailData.WishInfo bean_C02, GoodsDetailData.SnsSharerInfo bean_M02) {
            detailTopView = findViewById(R.id.detailTopview);
            LinearLayout price_container = detailTopView.findViewById(R.id.price_container);
            LinearLayout llPrice_discount_layout = detailTopView.findViewById(R.id.llPrice_discount_layout);
            TextView llPrice_discount_tv = detailTopView.findViewById(R.id.llPrice_discount_tv);
            LinearLayout llPrice_oriPrice_layout = detailTopView.findViewById(R.id.llPrice_oriPrice_layout);
            TextView llPrice_oriPrice_tv = detailTopView.findViewById(R.id.llPrice_oriPrice_tv);
            TextView llPrice_oriPrice_unit_tv = detailTopView.findViewById(R.id.llPrice_oriPrice_unit_tv);
            LinearLayout llPrice_price_layout = detailTopView.findViewById(R.id.llPrice_price_layout);
            TextView llPrice_price_tv = detailTopView.findViewById(R.id.llPrice_price_tv);
            TextView llPrice_price_unit_tv = detailTopView.findViewById(R.id.llPrice_price_unit_tv);
            arFittingIcon = detailTopView.findViewById(R.id.ivLike);
            ImageView ivSnsShare = detailTopView.findViewById(R.id.ivSnsShare);
            TextView tvRentalPriceInfo = detailTopView.findViewById(R.id.tvRentalPriceInfo);
            // The rental line is hidden first, so only price type "01" with non-empty rental text
            // can show it.
            tvRentalPriceInfo.setVisibility(View.GONE);
            LinearLayout llNotice_Parent = detailTopView.findViewById(R.id.llNotice_Parent);
            TextView tvNotice = detailTopView.findViewById(R.id.tvNotice);

            // A null price bean hides the container and returns before any click listener is set.
            // The like and share buttons then keep whatever listeners they already had.
            if(priceBean == null) {
                price_container.setVisibility(View.GONE);
                return;
            }
            price_container.setVisibility(View.VISIBLE);

            //가격정보타입
            if(!TextUtils.isEmpty(priceBean.priceInfoType)){
                if("00".equalsIgnoreCase(priceBean.priceInfoType)){
                    llPrice_price_tv.setTextColor(Color.parseColor("#111111"));
                }else if("01".equalsIgnoreCase(priceBean.priceInfoType)){
                    if(!TextUtils.isEmpty(priceBean.rentalPriceInfo)){
                        tvRentalPriceInfo.setVisibility(View.VISIBLE);
                        tvRentalPriceInfo.setText(priceBean.rentalPriceInfo);
                    }else {
                        tvRentalPriceInfo.setVisibility(View.GONE);
                    }
                    llPrice_price_tv.setTextColor(Color.parseColor("#ff383b"));
                }else if("02".equalsIgnoreCase(priceBean.priceInfoType)){
                    llPrice_price_tv.setTextColor(Color.parseColor("#111111"));
                }
            }

            if(!TextUtils.isEmpty(priceBean.discountPercent)){
                llPrice_discount_layout.setVisibility(View.VISIBLE);
                llPrice_discount_tv.setText(priceBean.discountPercent);
            }else {
                llPrice_discount_layout.setVisibility(View.GONE);
            }

            // The strike-through flag is OR-ed into the existing flags, so calling this again on a
            // rebind does not change the result.
            llPrice_oriPrice_tv.setPaintFlags(llPrice_oriPrice_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            llPrice_oriPrice_unit_tv.setPaintFlags(llPrice_oriPrice_unit_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            if(!TextUtils.isEmpty(priceBean.originalPrice)) {
                llPrice_oriPrice_layout.setVisibility(View.VISIBLE);
                GoodsDetailUtil.setPriceText(llPrice_oriPrice_tv, llPrice_oriPrice_unit_tv, priceBean.originalPrice);
            }else{
                llPrice_oriPrice_layout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(priceBean.salePrice)) {
                llPrice_price_layout.setVisibility(View.VISIBLE);
                GoodsDetailUtil.setPriceText(llPrice_price_tv, llPrice_price_unit_tv, priceBean.salePrice);
            }else{
                llPrice_price_layout.setVisibility(View.GONE);
            }

            // Notices are joined with a newline only between entries, e.g. ["A", "B"] becomes
            // "A\nB", and the joined text is then parsed as HTML.
            if(priceBean.productNoticeArray != null) {
                llNotice_Parent.setVisibility(View.VISIBLE);
                JsonArray productNoticeArray = priceBean.productNoticeArray;

                StringBuilder sb = new StringBuilder();
                sb.append(productNoticeArray.get(0).getAsString());
                for(int i = 1; i < productNoticeArray.size(); i++) {
                    sb.append("\n");
                    sb.append(productNoticeArray.get(i).getAsString());
                }

                tvNotice.setText(Html.fromHtml(sb.toString()));
            } else {
                llNotice_Parent.setVisibility(View.GONE);
            }

            // Only an exact "Y" marks the item as wished. A null bean or any other value clears
            // the selection, so a rebind always resets the state.
            if(bean_C02 != null && !TextUtils.isEmpty(bean_C02.wishYn) && "Y".equals(bean_C02.wishYn)) {
                arFittingIcon.setSelected(true);
            } else {
                arFittingIcon.setSelected(false);
            }

            LinearLayout llButtonContainer = detailTopView.findViewById(R.id.llButtonContainer);
            TextView tvLike= detailTopView.findViewById(R.id.tvLike);
            TextView tvSnsShare= detailTopView.findViewById(R.id.tvSnsShare);

            // The text label and the icon both call setLike. Each bind replaces the earlier
            // listeners.
            llButtonContainer.setVisibility(View.VISIBLE);
            tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setLike();
                }
            });

            arFittingIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    setLike();
                }
            });


            // The share bean is captured at bind time. A later bind with a new bean replaces both
            // share listeners.
            ivSnsShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSnsShare(bean_M02);
                }
            });

            tvSnsShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSnsShare(bean_M02);
                }
            });
        }

        /**
         * goodsInfo is dereferenced directly, so it must be non-null. An empty name leaves the
         * name row's visibility unchanged.
         */
        private void bindGoodsInfo(product_info_bean goodsInfo){

            detailTopView = findViewById(R.id.detailTopview);
            FrameLayout flGoodsNmContainer = detailTopView.findViewById(R.id.flGoodsNmContainer);
            flGoodsNmContainer.setVisibility(View.VISIBLE);
            LinearLayout llGoodsNmParent = detailTopView.findViewById(R.id.llGoodsNmParent);
            TextView tvGoodsNm = detailTopView.findViewById(R.id.tvGoodsNm);
            TextView tvOriginView = detailTopView.findViewById(R.id.tvOriginView);

            if(!TextUtils.isEmpty(goodsInfo.goodsNm)){
                String tempGoodNm = goodsInfo.goodsNm;
                SpannableStringBuilder objSB = new SpannableStringBuilder(tempGoodNm);
                // The colour span covers the whole name, from index 0 to its length, and is
                // exclusive on both ends, so text appended later would not inherit it.
                objSB.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, tempGoodNm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                CharSequence str2 = TextUtils.concat("", objSB);

                ScreenUtils.getScreenWidth();
                ScreenUtils.getDipToPixel(24.0F);

                llGoodsNmParent.setVisibility(View.VISIBLE);
                tvGoodsNm.setText(str2);
            }

            // Without the common attribute block, origin, brand, brand shop and price views are
            // left as they were before this call.
            if(goodsInfo.goodsDtlCmnAttr == null) return;

            if(!TextUtils.isEmpty(goodsInfo.goodsDtlCmnAttr.goodsOriginTxt)){
                tvOriginView.setVisibility(View.VISIBLE);
                tvOriginView.setText(goodsInfo.goodsDtlCmnAttr.goodsOriginTxt);
            }else{
                tvOriginView.setVisibility(View.GONE);
            }

            ConstraintLayout llBrandParent = (ConstraintLayout) detailTopView.findViewById(R.id.llBrandParent);
            TextView tvBrand = (TextView) detailTopView.findViewById(R.id.tvBrand);

            if(!TextUtils.isEmpty(goodsInfo.goodsDtlCmnAttr.brandNm)){
                llBrandParent.setVisibility(View.VISIBLE);
                tvBrand.setVisibility(View.VISIBLE);
                tvBrand.setText(goodsInfo.goodsDtlCmnAttr.brandNm);
            }else{
                llBrandParent.setVisibility(View.GONE);
                tvBrand.setVisibility(View.GONE);
            }

            LinearLayout llBrandShopParent = (LinearLayout) detailTopView.findViewById(R.id.llBrand_ShopParent);
            if(!TextUtils.isEmpty(goodsInfo.goodsDtlCmnAttr.brandShopUrl)){
                llBrandShopParent.setVisibility(View.VISIBLE);
            }else{
                llBrandShopParent.setVisibility(View.GONE);
            }

            // Any exception in the price block is logged at info level only. Views updated before
            // the failure keep their new state, and the rest keep their old state.
            try{
                LinearLayout price_container = detailTopView.findViewById(R.id.price_container);
                LinearLayout llPrice_discount_layout = detailTopView.findViewById(R.id.llPrice_discount_layout);
                TextView llPrice_discount_tv = detailTopView.findViewById(R.id.llPrice_discount_tv);
                LinearLayout llPrice_oriPrice_layout = detailTopView.findViewById(R.id.llPrice_oriPrice_layout);
                TextView llPrice_oriPrice_tv = detailTopView.findViewById(R.id.llPrice_oriPrice_tv);
                TextView llPrice_oriPrice_unit_tv = detailTopView.findViewById(R.id.llPrice_oriPrice_unit_tv);
                LinearLayout llPrice_price_layout = detailTopView.findViewById(R.id.llPrice_price_layout);
                TextView llPrice_price_tv = detailTopView.findViewById(R.id.llPrice_price_tv);
                TextView llPrice_price_unit_tv = detailTopView.findViewById(R.id.llPrice_price_unit_tv);

                price_container.setVisibility(View.VISIBLE);

                llPrice_oriPrice_tv.setPaintFlags(llPrice_oriPrice_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // The original price shows only when it is non-empty, not "0", and differs from
                // the benefit price. For example, normal "10,000" with benefit "10,000" hides it,
                // so no struck-through duplicate appears.
                if(!TextUtils.isEmpty(goodsInfo.normalPrc) && !"0".equals(goodsInfo.normalPrc) && !goodsInfo.normalPrc.equals(goodsInfo.benefitPrc)) {
                    llPrice_oriPrice_layout.setVisibility(View.VISIBLE);
                    llPrice_oriPrice_tv.setText(goodsInfo.normalPrc);
                    ViewUtil.setUnit(llPrice_oriPrice_unit_tv, goodsInfo.prcSwungDash);
                }else{
                    llPrice_oriPrice_layout.setVisibility(View.GONE);
                }

                // Without a benefit price the whole price container is hidden, even if an original
                // price or discount was just set.
                if(!TextUtils.isEmpty(goodsInfo.benefitPrc)) {
                    llPrice_price_layout.setVisibility(View.VISIBLE);
                    llPrice_price_tv.setText(goodsInfo.benefitPrc);
                    ViewUtil.setUnit(llPrice_price_unit_tv, goodsInfo.prcSwungDash);
                }else{
                    llPrice_price_layout.setVisibility(View.GONE);
                    price_container.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(goodsInfo.goodsDtlCmnAttr.discountPercent)) {
                    llPrice_discount_layout.setVisibility(View.VISIBLE);
                    // The "%" sign is stripped, e.g. "15%" becomes "15". bindPriceInfo writes its
                    // discountPercent unchanged.
                    llPrice_discount_tv.setText(goodsInfo.goodsDtlCmnAttr.discountPercent.replace("%", ""));
                }else {
                    llPrice_discount_layout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                Logger2.i(logTag, e.toString());
            }
        }

        /**
         * A null list hides the section and returns. An empty list still shows it, with an empty
         * horizontal list.
         */
        private void bindRelatedVods(List<GoodsDetailData.VodRecommend> vodRecommendArray, GoodsDetailData.BdctListInfo bdctListInfo){

            detailTopView = findViewById(R.id.detailTopview);
            LinearLayout llRelvodContainer = detailTopView.findViewById(R.id.llRelvodContainer);
            View vRelvodLine10 = detailTopView.findViewById(R.id.vRelvodLine10);
            View vRelvodLine1 = detailTopView.findViewById(R.id.vRelvodLine1);

            if(vodRecommendArray == null) {
                llRelvodContainer.setVisibility(View.GONE);
                return;
            }
            llRelvodContainer.setVisibility(View.VISIBLE);

            // bdctListInfo 유무에 따라 구분선 선택
            if(bdctListInfo != null) {
                vRelvodLine1.setVisibility(View.VISIBLE);
                vRelvodLine10.setVisibility(View.GONE);
            } else {
                vRelvodLine10.setVisibility(View.VISIBLE);
                vRelvodLine1.setVisibility(View.GONE);
            }

            /*  s_vod_recyclerview */
            vodRecyclerView = detailTopView.findViewById(R.id.relVodRecyclerView);
            vodRecyclerView.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            vodRecyclerView.setLayoutManager(layoutManager);

            try {

                // The adapter is built once and reused on later binds. Paging is decided only at
                // creation (enabled for more than one item), so a rebind with a different count
                // keeps the first setting.
                if(vodAdapter == null){
                    vodAdapter = new RelatedVodAdapter(context, vodRecommendArray, webView);
                    vodRecyclerView.setWebView(context, webView);
                    vodRecyclerView.setAdapter(vodAdapter);
                    vodRecyclerView.setPagingEnabled(vodRecommendArray.size() > 1);
                } else {
                    vodRecyclerView.setAdapter(vodAdapter);
                    vodAdapter.setItems(vodRecommendArray);
                }

                // Refreshes the list both after creating a new adapter and after swapping items
                // into the reused one.
                vodRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
            /*  e_vod_recyclerview */
        }

        /** 스탭딜 */
        private void bindStapDeal(GoodsDetailData.StapDealInfo stapdealBean) {
            detailTopView = findViewById(R.id.detailTopview);
            RelativeLayout rlStapDealContainer = detailTopView.findViewById(R.id.rlStapDealContainer);
            ImageView ivStapDealBg = detailTopView.findViewById(R.id.ivStapDealBg);
            LinearLayout llStapDealTimeParent = detailTopView.findViewById(R.id.llStapDealTimeParent);
            countdownSubView = detailTopView.findViewById(R.id.tvStapDealTime);
            try {
                if(stapdealBean == null) {
                    rlStapDealContainer.setVisibility(View.GONE);
                    return;
                }
                rlStapDealContainer.setVisibility(View.VISIBLE);

                //전체 적용 이미지
                if(!TextUtils.isEmpty(stapdealBean.imgUrl)){
                    // The background image loads only when a URL is present. Otherwise the view
                    // keeps its previous image, and the type branches below set its background
                    // colour.
                    ImageLoader2.Load(context, stapdealBean.imgUrl, ivStapDealBg, 0);
                }

                ImageView ivDeal = detailTopView.findViewById(R.id.ivDeal);
                LinearLayout llSimParent = detailTopView.findViewById(R.id.llSimParent);
                TextView tvSim = detailTopView.findViewById(R.id.tvSim);
                TextView tvStapDealTimeEnd = detailTopView.findViewById(R.id.tvStapDealTimeEnd);

                LinearLayout llLclubContainer = detailTopView.findViewById(R.id.llLclubContainer);
                ImageView ivLclub = detailTopView.findViewById(R.id.ivLclub);
                TextView tvLclub1 = detailTopView.findViewById(R.id.tvLclub1);
                TextView tvLclub2 = detailTopView.findViewById(R.id.tvLclub2);

                // Handles type "03", "02" and "01". Any other value, or an empty type, only hides
                // the time row and leaves the other deal views as they were.
                if(!TextUtils.isEmpty(stapdealBean.type)){
                    if(stapdealBean.type.equals("03") ){
                        ivStapDealBg.setBackgroundColor(Color.parseColor("#222222"));
                        llStapDealTimeParent.setVisibility(View.GONE);

                        //s:lclub
                        llLclubContainer.setVisibility(View.VISIBLE);

                        // These views are only ever made visible here, never hidden. When a field
                        // is empty, the view keeps its layout or previous visibility.
                        if(!TextUtils.isEmpty(stapdealBean.lclubImgUrl)){
                            ivLclub.setVisibility(View.VISIBLE);
                            ImageLoader2.Load(context, stapdealBean.lclubImgUrl, ivLclub, 0);
                        }
                        if(!TextUtils.isEmpty(stapdealBean.lclubTxt1)){
                            tvLclub1.setVisibility(View.VISIBLE);
                            tvLclub1.setText(stapdealBean.lclubTxt1);
                        }
                        if(!TextUtils.isEmpty(stapdealBean.lclubTxt2)){
                            tvLclub2.setVisibility(View.VISIBLE);
                            tvLclub2.setText(stapdealBean.lclubTxt2);
                        }
                        //e:lclub

                    }else if(stapdealBean.type.equals("02")){
                        llStapDealTimeParent.setVisibility(View.VISIBLE);
                        ivStapDealBg.setBackgroundColor(Color.parseColor("#e2f2ff"));
                        ivDeal.setVisibility(View.GONE);


                        if(!TextUtils.isEmpty(stapdealBean.fundAcvmRt)){
                            tvSim.setVisibility(View.VISIBLE);
                            tvSim.setText(stapdealBean.fundAcvmRt);
                        }else{
                            tvSim.setVisibility(View.GONE);
                        }

                        llSimParent.setVisibility(View.VISIBLE);

                        // fundDday 가 없으면 종료 시각으로 타이머, 있으면 fundDday 표시
                        if(TextUtils.isEmpty(stapdealBean.fundDday)){
                            tvStapDealTimeEnd.setVisibility(View.VISIBLE);
                            startDeadlineCountdown(stapdealBean.fundEndDtTime, false);
                        }else{
                            tvStapDealTimeEnd.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(stapdealBean.fundDday)){
                                countdownSubView.setText(stapdealBean.fundDday);
                            }
                        }

                    } else if(stapdealBean.type.equals("01")){ //01 : 스탭딜 일반
                        ivStapDealBg.setBackgroundColor(Color.parseColor("#e3ecff"));

                        ivDeal.setVisibility(View.VISIBLE);

                        llSimParent.setVisibility(View.GONE);

                        // Type "01" starts a countdown only when an end time exists; otherwise the
                        // time row is hidden.
                        if(!TextUtils.isEmpty(stapdealBean.sdEndDtTime)){
                            startDeadlineCountdown(stapdealBean.sdEndDtTime, false);
                        }else{
                            llStapDealTimeParent.setVisibility(View.GONE);
                        }
                    }else{ //스탭딜 없는경우 empty
                        llStapDealTimeParent.setVisibility(View.GONE);
                    }
                }else{ //스탭딜 없는경우 empty
                    llStapDealTimeParent.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }
    }

}
