package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.SnsShareUtil;
import com.fenretec.common.util.sms.SmsRetriever;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;

import app.res2.IdRes;
import app.core.main.base.BaseActivity;
import shared.core.app.listener.ScreenListener;
import java.util.ArrayList;
import java.util.List;

public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener,
        View.OnClickListener, WebViewListener, ScreenListener, WebCallback, BioPopupCallback,
        DeviceOrientationMonitor.OrientationListener {

    private final String logTag = GoodDetailActivity.class.getSimpleName();

    private ActivityHandler handler = new ActivityHandler(this);
    private AppPrefs loginHelper;
    private SnsShareUtil commonHelper;
    private SmsRetriever smsHelper;
    private Context context;

    private int navType = 0;

    private boolean hasHpclIcon = false;

    private String goodsTyCd;
    private boolean isWebViewDetailLoaded;
    private boolean isLoaded;

    private RelativeLayout bottomBar;

    private String goodsCode;

    private ParentVideoPlayer videoPlayer;
    private RelativeLayout rvPlayerAni;

    product_info_bean productInfo;

    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= 21;

    private BdAlarmBean alarmBean;
    private ImageView backIcon;

    private String pageUrl;

    private boolean isFirstLoad = true;

    private TextView goodsNameText;

    private CustomWebView webView;

    private RelativeLayout bottomBarC;
    private boolean autoPlay = true;

    private boolean mplayer = false;
    private boolean isDetailMode = true;
    private boolean playClick = false;

    /**
     * Uses the enclosing activity's findViewById, context, webView and isDetailMode. Views are
     * looked up again on each bind, not cached once.
     */
    class DetailViewHolder {

        String bdctCode = "00";

        GoodDetailViewPager viewPager;
        private GoodDetailViewPager subViewPager;
        ImagePagerAdapter imagePagerAdapter;
        private ImageView backgroundIv;

        private LinearLayout headerLayout;

        LinearLayout headerLayout2;
        LinearLayout brandContainer;
        MyTextView itemTitleTv;
        TextView goodsOrdCntTv, benefitTv;
        private TextView bundleTimeTv;
        LinearLayout arLayout;
        RelativeLayout heartLayout;
        ImageView dealImageView;
        View  dividerView;
        RelativeLayout arContainer;
        ImageView arIcon;

        private LinearLayout emptyContainer;


        /**
         * Binds one detail response into the header views. A null detail or a null content array
         * returns before any view changes. The pager and counter step has its own try, so a
         * failure there is logged and the brand, title and deal binding below still runs.
         */
        private void setGoodsDetail(GoodsDetailResponse.GoodsDetailBody goodsDetail) {

            if (goodsDetail == null) {
                return;
            }

            arIcon = (ImageView) GoodDetailActivity.this.findViewById(IdRes.b_preview_iv);
            viewPager = (GoodDetailViewPager) GoodDetailActivity.this.findViewById(IdRes.b_viewpager);

            if (goodsDetail.goodsContsArray == null) {
                return;
            }
            // The items are copied into a new list so the adapter holds its own ArrayList, not the
            // response's list.
            final ArrayList<GoodsDetailResponse.GoodsContsItem> itemArrayList = new ArrayList<>();

            for (GoodsDetailResponse.GoodsContsItem item : goodsDetail.goodsContsArray) {
                itemArrayList.add(item);
            }
            try {

                // Exactly one of emptyContainer and headerLayout is visible, chosen by
                // isDetailMode.
                if (isDetailMode ) {
                    this.emptyContainer.setVisibility(View.GONE);
                    this.headerLayout.setVisibility(View.VISIBLE);
                } else {
                    this.emptyContainer.setVisibility(View.VISIBLE);
                    this.headerLayout.setVisibility(View.GONE);
                }
                // 이미지 위치 표시 (현재 / 전체)
                final LinearLayout llImagelocation = (LinearLayout) findViewById(IdRes.b_llImagelocation);
                final TextView tvCurlocation = (TextView) findViewById(IdRes.b_tvCurlocation);
                final TextView tvTotalocation = (TextView) findViewById(IdRes.b_tvTotalocation);

                // The "current / total" indicator appears only when there is at least one image.
                if (itemArrayList.size() > 0) {
                    llImagelocation.setVisibility(View.VISIBLE);

                } else {
                    llImagelocation.setVisibility(View.GONE);
                }




                if (viewPager == null) {
                    this.viewPager = ((GoodDetailViewPager) findViewById(IdRes.b_viewpager));
                }
                // Adapter creation, page listener, web view link, counter start and mini-player
                // height all happen only on the first bind. Later binds only swap items, so the
                // page listener is never added twice.
                if (this.imagePagerAdapter == null) {

                    imagePagerAdapter = new ImagePagerAdapter(context, itemArrayList);
                    this.viewPager.setAdapter(this.imagePagerAdapter);
                    this.viewPager.setWebView(context, webView);


                    tvTotalocation.setText(String.valueOf(itemArrayList.size()));


                    tvCurlocation.setText("1");

                    webView.setViewPagerHeight(this.viewPager.getHeight());
                    this.viewPager.setPagingEnabled(true);

                    WebScripts.callScript( webView, "goods.main.setMiniPlayH(0)");
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Pager positions start at 0 and the label starts at 1. With 5 items,
                            // the first page reads "1" and the last reads "5".
                            tvCurlocation.setText(String.valueOf(position + 1));

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }


                        @Override
                        public void onPageScrolled(int position, float offsetPx, int offsetPercent) {

                        }


                    });


                } else {
                    this.imagePagerAdapter.setItems(itemArrayList);
                }

            } catch (Exception e) {
                Logger2.e(GoodDetailActivity.this.logTag, e.getMessage());
            }

            this.headerLayout2 = (LinearLayout) GoodDetailActivity.this.findViewById(IdRes.b_itemContainer_ll);
            this.brandContainer = (LinearLayout) GoodDetailActivity.this.findViewById(IdRes.b_itemParent_ll);


            // Without goodsMainObj the method stops here. Title, corner icons, order count,
            // benefit, like, share and deal banner keep whatever state they had before.
            if (goodsDetail.goodsMainObj == null) {
                this.brandContainer.setVisibility(View.GONE);
                this.headerLayout2.setVisibility(View.GONE);
                return;
            } else {
                this.brandContainer.setVisibility(View.VISIBLE);
                this.headerLayout2.setVisibility(View.VISIBLE);
            }

            this.itemTitleTv = (MyTextView) GoodDetailActivity.this.findViewById(IdRes.b_itemTitle_tv);
            if (goodsDetail.goodsNameObj != null && !TextUtils.isEmpty(goodsDetail.goodsNameObj.goodsNm)) {
                this.itemTitleTv.setVisibility(View.VISIBLE);
                this.itemTitleTv.setText(goodsDetail.goodsNameObj.goodsNm);
            } else {
                this.itemTitleTv.setVisibility(View.GONE);
            }

            // Both corner icons are reset first, so only icons present in this response end up
            // visible.
            final ImageView imIconTopLeftOne = (ImageView) GoodDetailActivity.this.findViewById(IdRes.b_imIconTopLeftOne);
            final ImageView imIconTopLeftTwo = (ImageView) GoodDetailActivity.this.findViewById(IdRes.b_imIconTopLeftTwo);
            imIconTopLeftOne.setVisibility(View.GONE);
            imIconTopLeftTwo.setVisibility(View.GONE);

            List<GoodsDetailResponse.ImageInfo> csHpclArray = goodsDetail.csHpclArray;

            // Entries with imgType "02" fill the second icon, and every other type fills the
            // first. A later entry for the same slot replaces the earlier one. hasHpclIcon turns
            // true as soon as the list is non-empty, even if every URL is empty.
            if (csHpclArray != null && csHpclArray.size() > 0) {
                hasHpclIcon = true;
                for (int i = 0; i < goodsDetail.csHpclArray.size(); i++) {

                    if (!TextUtils.isEmpty(goodsDetail.csHpclArray.get(i).imgUrl)) {
                        if (goodsDetail.csHpclArray.get(i).imgType.equals("02")) {
                            imIconTopLeftTwo.setVisibility(View.VISIBLE);
                            ImageLoader2.Load(context, goodsDetail.csHpclArray.get(i).imgUrl, imIconTopLeftTwo, 0);
                        } else {
                            imIconTopLeftOne.setVisibility(View.VISIBLE);
                            ImageLoader2.Load(context, goodsDetail.csHpclArray.get(i).imgUrl, imIconTopLeftOne, 0);

                        }
                    }


                }
            }

            this.goodsOrdCntTv = (TextView) GoodDetailActivity.this.findViewById(IdRes.b_goodsOrdCnt_tv);
            if (goodsDetail.goodsMainObj.selGoodsOrdQtyObj != null && !TextUtils.isEmpty(goodsDetail.goodsMainObj.selGoodsOrdQtyObj.labelTxt)) {
                this.goodsOrdCntTv.setVisibility(View.VISIBLE);
                this.goodsOrdCntTv.setText(goodsDetail.goodsMainObj.selGoodsOrdQtyObj.labelTxt);
            } else {
                this.goodsOrdCntTv.setVisibility(View.GONE);
            }

            //  혜택
            this.arLayout = (LinearLayout) GoodDetailActivity.this.findViewById(IdRes.b_benefitParent_ll);
            this.benefitTv = (TextView) GoodDetailActivity.this.findViewById(IdRes.b_benefit_tv);
            // A present benefit object shows both views even when labelTxt is empty. In that case
            // the text from an earlier bind stays.
            if (goodsDetail.goodsMainObj.cardBenefitObj == null) {
                this.arLayout.setVisibility(View.GONE);
                this.benefitTv.setVisibility(View.GONE);
            } else {
                this.arLayout.setVisibility(View.VISIBLE);
                this.benefitTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(goodsDetail.goodsMainObj.cardBenefitObj.labelTxt)) {
                    this.benefitTv.setText(goodsDetail.goodsMainObj.cardBenefitObj.labelTxt);
                }

            }


            //좋아요
            this.heartLayout = (RelativeLayout) GoodDetailActivity.this.findViewById(IdRes.b_heart_rl);
            this.dealImageView = (ImageView) GoodDetailActivity.this.findViewById(IdRes.b_heart_iv);
            // The heart is selected only for the exact value "Y". A missing object, an empty value
            // or any other value leaves it unselected.
            if (goodsDetail.wishGoodsObj != null && !TextUtils.isEmpty(goodsDetail.wishGoodsObj.wishYn)) {
                if ("Y".equals(goodsDetail.wishGoodsObj.wishYn)) {
                    this.dealImageView.setSelected(true);
                } else {
                    this.dealImageView.setSelected(false);
                }
            } else {
                this.dealImageView.setSelected(false);
            }

            this.heartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    setLikeBundle();

                }
            });


            this.arContainer = (RelativeLayout) GoodDetailActivity.this.findViewById(IdRes.b_share_rl);
            this.arContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share click uses snsSharerObj from the detail bound in this call. A
                    // later bind replaces the listener.
                    setSnsShare(goodsDetail.snsSharerObj);
                }
            });




            // 묶음 딜
            final RelativeLayout rlBundleStapDealContainer = (RelativeLayout) GoodDetailActivity.this.findViewById(IdRes.rlBundleStapDealContainer);
            final ImageView ivBundleStapDealBg = (ImageView) GoodDetailActivity.this.findViewById(IdRes.ivBundleStapDealBg);
            final LinearLayout llBundleStapDealTimeParent = (LinearLayout) GoodDetailActivity.this.findViewById(IdRes.llBundleStapDealTimeParent);
            this.bundleTimeTv = (TextView) GoodDetailActivity.this.findViewById(IdRes.tvBundleStapDealTime);


            // The deal banner has its own try, so an error here is logged without undoing the
            // bindings above.
            try {

                if (goodsDetail.thkdealStapDealObj == null) {
                    rlBundleStapDealContainer.setVisibility(View.GONE);

                } else {


                    rlBundleStapDealContainer.setVisibility(View.VISIBLE);


                    if (!TextUtils.isEmpty(goodsDetail.thkdealStapDealObj.imgUrl))
                        ImageLoader2.Load(context, goodsDetail.thkdealStapDealObj.imgUrl, ivBundleStapDealBg, 0);


                    final ImageView ivBundleDeal = (ImageView) GoodDetailActivity.this.findViewById(IdRes.ivBundleDeal);
                    final LinearLayout llBundleSimParent = (LinearLayout) GoodDetailActivity.this.findViewById(IdRes.llBundleSimParent);
                    final TextView tvBundleSim = (TextView) GoodDetailActivity.this.findViewById(IdRes.tvBundleSim);
                    final TextView tvBundleStapDealTimeEnd = (TextView) GoodDetailActivity.this.findViewById(IdRes.tvBundleStapDealTimeEnd);


                    final LinearLayout llBundleLclubContainer = (LinearLayout) GoodDetailActivity.this.findViewById(IdRes.llBundleLclubContainer);
                    final ImageView ivBundleLclub = (ImageView) GoodDetailActivity.this.findViewById(IdRes.ivBundleLclub);
                    final TextView tvBundleLclub1 = (TextView) GoodDetailActivity.this.findViewById(IdRes.tvBundleLclub1);
                    final TextView tvBundleLclub2 = (TextView) GoodDetailActivity.this.findViewById(IdRes.tvBundleLclub2);


                    // Type codes pick the banner layout. "03" gets a dark background, shows the
                    // Lclub row and hides the time row. "02" shows the rate and either a countdown
                    // or a D-day label. "01" shows the deal icon, hides the simulator and counts
                    // down to sdEndDtTime. Any other or empty type hides the time row.
                    if (!TextUtils.isEmpty(goodsDetail.thkdealStapDealObj.type)) {

                        if (goodsDetail.thkdealStapDealObj.type.equals("03")) {

                            ivBundleStapDealBg.setBackgroundColor(Color.parseColor("#222222"));

                            llBundleStapDealTimeParent.setVisibility(View.GONE);
                            llBundleLclubContainer.setVisibility(View.VISIBLE);

                            // Each Lclub part is only switched on when its field is set. Nothing
                            // in this branch switches one off.
                            if (!TextUtils.isEmpty(goodsDetail.thkdealStapDealObj.lclubImgUrl)) {
                                ivBundleLclub.setVisibility(View.VISIBLE);
                                ImageLoader2.Load(context, goodsDetail.thkdealStapDealObj.lclubImgUrl, ivBundleLclub, 0);
                            }

                            if (!TextUtils.isEmpty(goodsDetail.thkdealStapDealObj.lclubTxt1)) {
                                tvBundleLclub1.setVisibility(View.VISIBLE);
                                tvBundleLclub1.setText(goodsDetail.thkdealStapDealObj.lclubTxt1);

                            }

                            if (!TextUtils.isEmpty(goodsDetail.thkdealStapDealObj.lclubTxt2)) {
                                tvBundleLclub2.setVisibility(View.VISIBLE);
                                tvBundleLclub2.setText(goodsDetail.thkdealStapDealObj.lclubTxt2);

                            }


                        } else if (goodsDetail.thkdealStapDealObj.type.equals("02")) {

                            llBundleStapDealTimeParent.setVisibility(View.VISIBLE);
                            ivBundleStapDealBg.setBackgroundColor(Color.parseColor("#e2f2ff"));


                            ivBundleDeal.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(goodsDetail.thkdealStapDealObj.fundAcvmRt)) {
                                tvBundleSim.setVisibility(View.VISIBLE);
                                tvBundleSim.setText(goodsDetail.thkdealStapDealObj.fundAcvmRt);
                            } else {
                                tvBundleSim.setVisibility(View.GONE);
                            }
                            llBundleSimParent.setVisibility(View.VISIBLE);


                            // An empty fundDday means a live countdown to fundEndDtTime with the
                            // end label shown. A non-empty value is shown as fixed text in
                            // bundleTimeTv, and the end label is hidden.
                            if (TextUtils.isEmpty(goodsDetail.thkdealStapDealObj.fundDday)) {
                                tvBundleStapDealTimeEnd.setVisibility(View.VISIBLE);

                                startDeadlineCountdown(goodsDetail.thkdealStapDealObj.fundEndDtTime, true);
                            } else {

                                tvBundleStapDealTimeEnd.setVisibility(View.GONE);
                                // 묶음딜 D-day
                                if (!TextUtils.isEmpty(goodsDetail.thkdealStapDealObj.fundDday)) {
                                    bundleTimeTv.setText(goodsDetail.thkdealStapDealObj.fundDday);
                                }


                            }

                        } else if (goodsDetail.thkdealStapDealObj.type.equals("01")) {

                            ivBundleStapDealBg.setBackgroundColor(Color.parseColor("#e3ecff"));


                            ivBundleDeal.setVisibility(View.VISIBLE);


                            llBundleSimParent.setVisibility(View.GONE);//묶음 딜에는 시뮬레이터 숨기기

                            if (!TextUtils.isEmpty(goodsDetail.thkdealStapDealObj.sdEndDtTime)) {
                                startDeadlineCountdown(goodsDetail.thkdealStapDealObj.sdEndDtTime, true);
                            } else {
                                llBundleStapDealTimeParent.setVisibility(View.GONE);

                            }

                        } else {

                            llBundleStapDealTimeParent.setVisibility(View.GONE);

                        }

                    } else {

                        llBundleStapDealTimeParent.setVisibility(View.GONE);

                    }

                }

            } catch (Exception e) {
                Logger2.e(GoodDetailActivity.this.logTag, e.getMessage());

            }

        }


        /**
         * The image URL is read from the activity's productInfo field, while the title is read
         * from the argument. Both must point at the same product for the header to match.
         */
        private void bindProductInfo(final product_info_bean productInfo) {
            try {
                arIcon = (ImageView) GoodDetailActivity.this.findViewById(IdRes.b_preview_iv);

                String imgUrl = "";


                // The common-attribute URL is used when changeImgResolution accepts goodsImgUrl
                // and goodsDtlCmnAttr exists. Otherwise goodsImgUrl is used, falling back to the
                // common-attribute URL only when it is empty.
                if (EventUtil.changeImgResolution(GoodDetailActivity.this.productInfo.goodsImgUrl) && GoodDetailActivity.this.productInfo.goodsDtlCmnAttr != null) {
                    imgUrl = GoodDetailActivity.this.productInfo.goodsDtlCmnAttr.goodsImgUrl;
                } else {
                    imgUrl = GoodDetailActivity.this.productInfo.goodsImgUrl;
                    if (TextUtils.isEmpty(imgUrl)) {
                        if (GoodDetailActivity.this.productInfo.goodsDtlCmnAttr != null) {
                            imgUrl = GoodDetailActivity.this.productInfo.goodsDtlCmnAttr.goodsImgUrl;
                        }
                    }
                }

                ImageLoader2.Load(context, imgUrl, arIcon, 0);


                this.itemTitleTv = (MyTextView) GoodDetailActivity.this.findViewById(IdRes.b_itemTitle_tv);
                // An empty name leaves the title's text and visibility unchanged.
                if (!TextUtils.isEmpty(productInfo.goodsNm)) {
                    String goodsName = productInfo.goodsNm;

                    SpannableStringBuilder ss = new SpannableStringBuilder(goodsName);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#111111"));
                    // The span covers the whole name, from 0 to its length, so every character is
                    // drawn in #111111.
                    ss.setSpan(fcs, 0, goodsName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence goodsNameStr = TextUtils.concat("", ss);
                    ScreenUtils.getScreenWidth();
                    ScreenUtils.getDipToPixel(24.0F);

                    this.itemTitleTv.setVisibility(View.VISIBLE);
                    this.itemTitleTv.setText(goodsNameStr);
                }

            } catch (Exception e) {
                Logger2.i(logTag, e.toString());
            }
        }

    }


}
