package com.fenretec.common.goodsdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebViewListener;

import app.shop.core.R;
import app.core.main.base.BaseActivity;
import app.shared.core.callback.DetailCallback;
import app.wise.WiseLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener,
View.OnClickListener, WebViewListener, DetailCallback, WebCallback, BioPopupCallback, DeviceOrientationMonitor.OrientationListener

{

    LinearLayout detailTopView;

    private int backTop;

    private Context context;

    private String currentUrl;

    private ImageView imageView;

    private ProgressBar progressBar;

    private TextView priceView;

    private boolean baroBlocked;

    private CustomWebView webView;

    private boolean paused;
    private boolean finished;

    private RelativeLayout rootLayout;

    private final boolean isLollipopOrAbove = Build.VERSION.SDK_INT >= 21;

    private final String logTag = GoodDetailActivity.class.getSimpleName();

    private boolean firstLoad = true;


    /**
     * This is an inner class, so it relies on the activity's context, webView, logTag and
     * findViewById.
     */
    class DetailViewHolder  {
        LinearLayout brandContainer;

        ImageView arIcon;
        View dividerView;

        MyTextView itemTitleTv;

        LinearLayout headerLayout2, arLayout;

        private GoodDetailViewPager viewPager;
        private GoodDetailRecyclerView recyclerView;
        private BundleAdapter adapter;

        /**
         * Builds the collapsible delivery box and appends it to addLayout. Null items add nothing.
         * A null deliveryBoxInfo leaves the header icon and texts at their layout defaults.
         */
        private void addDeliveryInfo(ArrayList<List<GoodsDetailResponse.DeliveryContsItem>> items, GoodsDetailResponse.DeliveryBoxInfo deliveryBoxInfo, final LinearLayout addLayout){
            if(items==null)
                return;

            try {
                // The view is inflated with no parent and attached to addLayout at the end, so its
                // root LayoutParams from XML are not applied.
                View layout = LayoutInflater.from(context).inflate(R.layout.layout_detailview_delivery, null, false);
                // 상단 타이틀 부분 클릭 버튼
                final RelativeLayout rlDeliveryDownBtn = (RelativeLayout) layout.findViewById(R.id.rlDeliveryDownBtn);
                final RelativeLayout rlDeliveryUpBtn = (RelativeLayout) layout.findViewById(R.id.rlDeliveryUpBtn);
                final ConstraintLayout rlDeliveryParent = (ConstraintLayout) layout.findViewById(R.id.rlDeliveryParent);
                final LinearLayout llDeliveryItemContainer = (LinearLayout) layout.findViewById(R.id.llDeliveryItemContainer);
                // The box starts collapsed with only the expand button shown. The two buttons swap
                // visibility and toggle the item container.
                rlDeliveryDownBtn.setVisibility(View.VISIBLE);
                rlDeliveryDownBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rlDeliveryDownBtn.setVisibility(View.GONE);
                        rlDeliveryUpBtn.setVisibility(View.VISIBLE);
                        llDeliveryItemContainer.setVisibility(View.VISIBLE);

                    }
                });
                rlDeliveryUpBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rlDeliveryDownBtn.setVisibility(View.VISIBLE);
                        rlDeliveryUpBtn.setVisibility(View.GONE);
                        llDeliveryItemContainer.setVisibility(View.GONE);
                    }
                });

                // 배송 정보 주입
                if (deliveryBoxInfo != null) {

                    TextView tvDeliveryTitle = (TextView) layout.findViewById(R.id.tvDeliveryTitle);
                    TextView tvDeliveryDetail = (TextView) layout.findViewById(R.id.tvDeliveryDetail);
                    ImageView ivIcon = (ImageView)layout.findViewById(R.id.ivIcon);

                    // 아이콘 셋팅
                    if("00".equals(deliveryBoxInfo.boxIconTp)){ // 일반 배송
                        ivIcon.setImageResource(R.drawable.detail_truck);
                        ivIcon.setVisibility(View.VISIBLE);
                    }else if("01".equals(deliveryBoxInfo.boxIconTp)){ // e쿠폰
                        ivIcon.setImageResource(R.drawable.detail_e_coupon);
                        ivIcon.setVisibility(View.VISIBLE);
                    }else if("02".equals(deliveryBoxInfo.boxIconTp)){// 새벽도착
                        ivIcon.setImageResource(R.drawable.detail_morning);
                        ivIcon.setVisibility(View.VISIBLE);
                    }else if("03".equals(deliveryBoxInfo.boxIconTp)){// 해외직구
                        ivIcon.setImageResource(R.drawable.detail_global);
                        ivIcon.setVisibility(View.VISIBLE);
                    }

                    // 타이틀 정보 세팅
                    rlDeliveryParent.setVisibility(View.VISIBLE);
                    tvDeliveryTitle.setVisibility(View.VISIBLE);

                    if(!TextUtils.isEmpty(deliveryBoxInfo.boxTxt)) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(deliveryBoxInfo.boxTxt);
                        String boxTxt = deliveryBoxInfo.boxTxt;
                        // 볼드 처리
                        if (!TextUtils.isEmpty(deliveryBoxInfo.boxTxtBold) && boxTxt.contains(deliveryBoxInfo.boxTxtBold)) {
                            String boxTxtBold = deliveryBoxInfo.boxTxtBold;
                            ssb.setSpan(new StyleSpan(Typeface.BOLD), boxTxt.indexOf(boxTxtBold),
                                    boxTxt.indexOf(boxTxtBold) + boxTxtBold.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        // '|'처리
                        if (boxTxt.contains("|")) {
                            // Only the first '|' is grayed; later separators keep the default
                            // color.
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#dddddd")), boxTxt.indexOf("|"),
                                    boxTxt.indexOf("|") + 1, 0);
                        }
                        tvDeliveryTitle.setText(ssb);
                    }
                    if(!TextUtils.isEmpty(deliveryBoxInfo.boxDeliTxt)) {
                        tvDeliveryDetail.setText(deliveryBoxInfo.boxDeliTxt);
                        tvDeliveryDetail.setVisibility(View.VISIBLE);
                    }else{
                        tvDeliveryDetail.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(deliveryBoxInfo.boxTxtColor)){
                        // Color.parseColor throws on a malformed value, which abandons the entire
                        // delivery box through the outer catch.
                        tvDeliveryDetail.setTextColor(Color.parseColor(deliveryBoxInfo.boxTxtColor));
                    }

                }

                // Each inner list becomes one card with a #fafafa background, 12dp padding and an
                // 8dp bottom margin. The card is added even if every item in it is skipped.
                for (int i=0; i<items.size(); ++i) {
                    LinearLayout ll = new LinearLayout(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = ScreenUtils.getDipToPixel(8f);
                    ll.setPadding(ScreenUtils.getDipToPixel(12f), ScreenUtils.getDipToPixel(12f), ScreenUtils.getDipToPixel(12f), ScreenUtils.getDipToPixel(12f));
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setBackgroundColor(Color.parseColor("#fafafa"));
                    ll.setLayoutParams(params);
                    for (int k=0; k<items.get(i).size(); ++k) {
                        final GoodsDetailResponse.DeliveryContsItem item = items.get(i).get(k);
                        // Items with a null type, or a type other than 00 to 03, produce no row.
                        if(item.contsType==null)
                            continue;
                        // 배송정보
                        if("00".equals(item.contsType)) {
                            View viewV = LayoutInflater.from(context).inflate(R.layout.layout_detailview_delivery_item1, null, false);
                            ConstraintLayout contentLayout = (ConstraintLayout) viewV.findViewById(R.id.container);
                            TextView text = (TextView) viewV.findViewById(R.id.tvDeliveryItem);
                            View view = viewV.findViewById(R.id.vDelivery);
                            TextView button = (TextView) viewV.findViewById(R.id.btnDelivery);

                            /*1. 타이틀 구현*/
                            text.setVisibility(View.VISIBLE);
                            text.setText(item.contsTxt);

                            // Cloning from the inflated layout keeps its XML constraints. Only the
                            // min width is overridden before applyTo.
                            ConstraintSet constraintSet = new ConstraintSet();
                            constraintSet.clone(contentLayout);

                            // The button column's minimum width follows content: 92dp with button
                            // text, 15dp with only the info icon, and 0 with neither, so the title
                            // can use the full width.
                            if (TextUtils.isEmpty(item.btnTxt)) {
                                if (TextUtils.isEmpty(item.iIconPopUpLinkUrl)) {
                                    // 버튼명과 아이콘이 없으면 btnContainer 최소 너비를 0으로 셋팅
                                    constraintSet.constrainMinWidth(R.id.btnContainer, 0);
                                } else {
                                    constraintSet.constrainMinWidth(R.id.btnContainer, ScreenUtils.getDipToPixel(15f));
                                }
                            } else {
                                constraintSet.constrainMinWidth(R.id.btnContainer, ScreenUtils.getDipToPixel(92f));
                            }
                            constraintSet.applyTo(contentLayout);

                            // 버튼셋팅
                            if (item.btnTxt != null) {
                                button.setVisibility(View.VISIBLE);
                                button.setText(item.btnTxt);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A POP link type opens popUpLinkUrl as a popup only when
                                        // that URL is non-empty; otherwise it falls back to
                                        // btnLinkUrl. With no usable URL, the click does nothing.
                                        if (!TextUtils.isEmpty(item.btnLinkTp)) {
                                            // 웹
                                            if ("POP".equals(item.btnLinkTp) && !TextUtils.isEmpty(item.popUpLinkUrl)) {
                                                startPopupLoad(item.popUpLinkUrl, item.popUpLinkUrlParam);
                                            } else if (!TextUtils.isEmpty(item.btnLinkUrl)) {
                                                EventUtil.openUrl(context, item.btnLinkUrl);
                                            }

                                        } else if (!TextUtils.isEmpty(item.btnLinkUrl)) {
                                            // 웹
                                            EventUtil.openUrl(context, item.btnLinkUrl);
                                        }
                                    }
                                });
                            } else {
                                button.setVisibility(View.GONE);
                            }
                            // 아이콘 셋팅
                            if (item.iIconPopUpLinkUrl != null) {
                                view.setVisibility(View.VISIBLE);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startPopupLoad(item.iIconPopUpLinkUrl, item.iIconPopUpLinkUrlParam);
                                    }
                                });
                            } else {
                                view.setVisibility(View.GONE);
                            }

                            ll.addView(viewV);

                            // 배송정보 - 하단정보
                        }else if("01".equals(item.contsType)) {
                            // 버튼명이 있을때만 노출
                            if (!TextUtils.isEmpty(item.btnTxt) && !TextUtils.isEmpty(item.btnLinkTp)) {
                                View viewV = LayoutInflater.from(context).inflate(R.layout.layout_detailview_delivery_item3, null, false);
                                TextView btnSmartPickItem = (TextView) viewV.findViewById(R.id.btnSmartPickItem);

                                btnSmartPickItem.setText(item.btnTxt);
                                btnSmartPickItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Type 01 popups read btnPopUpLinkUrl, not the
                                        // popUpLinkUrl used by type 00 rows.
                                        if (!TextUtils.isEmpty(item.btnLinkTp) && "POP".equals(item.btnLinkTp)) {
                                            startPopupLoad(item.btnPopUpLinkUrl, item.btnPopUpLinkUrlParam);
                                        } else {
                                            if (!TextUtils.isEmpty(item.btnLinkUrl)) {
                                                EventUtil.openUrl(context, item.btnLinkUrl);
                                            }
                                        }
                                    }
                                });
                                ll.addView(viewV);
                            }

                            // 배송정보 - 불릿포인트
                        }else if("02".equals(item.contsType)) {
                            View viewV = LayoutInflater.from(context).inflate(R.layout.layout_detailview_delivery_item2, null, false);
                            TextView textView = (TextView) viewV.findViewById(R.id.tvDeliveryItemText);
                            if (!TextUtils.isEmpty(item.contsTxt)) {
                                textView.setVisibility(View.VISIBLE);
                                if (item.contsTxt.contains("추가배송비")) {
                                    SpannableStringBuilder ssb = new SpannableStringBuilder(item.contsTxt);
                                    // The literal being bolded is 5 characters long, which the
                                    // hard-coded +5 matches. If the literal changes, the length
                                    // must change with it. Only its first occurrence is bold.
                                    ssb.setSpan(new StyleSpan(Typeface.BOLD), item.contsTxt.indexOf("추가배송비"),
                                            item.contsTxt.indexOf("추가배송비") + 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    textView.setText(ssb);
                                } else {
                                    textView.setText(item.contsTxt);
                                }
                                ll.addView(viewV);
                            }
                            // 배송정보 - 불릿 없는 포인트
                        }else if("03".equals(item.contsType)) {
                            // Type 03 reuses the type 02 layout but makes the mark view visible.
                            // Type 02 leaves the mark at its layout default.
                            View viewV = LayoutInflater.from(context).inflate(R.layout.layout_detailview_delivery_item2, null, false);

                            TextView textMark = (TextView) viewV.findViewById(R.id.tvDeliveryItemMark);
                            TextView textView = (TextView) viewV.findViewById(R.id.tvDeliveryItemText);
                            if (!TextUtils.isEmpty(item.contsTxt)) {
                                textView.setVisibility(View.VISIBLE);
                                textMark.setVisibility(View.VISIBLE);
                                textView.setText(item.contsTxt);
                                ll.addView(viewV);
                            }
                        }
                    }
                    llDeliveryItemContainer.addView(ll);
                }

                // The box is attached only after every row is built. Any exception above, such as
                // a bad color string in parseColor, means no part of the delivery box is added.
                addLayout.addView(layout);
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }

        }

        //상품평
        private void updateReviewRating(final GoodsDetailResponse.GdasInfo gdasInfo) {
            //상품평
            RatingBar mRatingBar;
            TextView mRatingPoint;
            try {
                // Only an empty count or the exact string "0" hides the block here; any other
                // count text continues.
                if (gdasInfo==null || TextUtils.isEmpty(gdasInfo.gdasCnt) || "0".equals(gdasInfo.gdasCnt)) {
                    findViewById(R.id.customer_review_layout).setVisibility(View.GONE);
                    return;
                }
                findViewById(R.id.customer_review_layout).setVisibility(View.VISIBLE);

                mRatingBar = (RatingBar) findViewById(R.id.star_point);
                mRatingPoint = (TextView) findViewById(R.id.customer_review_count_textview);

                // The server's star point is on a 100 scale and is rescaled to 5 stars, so 80
                // becomes 4.0. A non-numeric value makes parseFloat throw; the catch below then
                // hides the whole review block.
                float fVal = TextUtils.isEmpty(gdasInfo.gdasStarPoint)?0f:Float.parseFloat(gdasInfo.gdasStarPoint); //100이 기준임 5점이 기준으로 변경
                if(fVal>0) fVal = (fVal*5f)/100f;
                else fVal = 0f;

                // Zero, negative or empty scores hide the review block even when the review count
                // is positive.
                if (fVal==0f) {
                    findViewById(R.id.customer_review_layout).setVisibility(View.GONE);
                    return;
                }
                mRatingBar.setRating(fVal);

                // The count is shown in parentheses, for example "12" becomes "(12)".
                mRatingPoint.setText(new StringBuffer().append('(').append(gdasInfo.gdasCnt).append(')').toString());

                findViewById(R.id.customer_review_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WiseLogger.send(WiseLogger.GoodDetail_GoGdas);
                        evaluateScript(gdasInfo.goGdasFnc);
                    }
                });
            }catch (Exception e){
                Logger2.e(logTag, e.toString());
                // The null check avoids a second exception from inside the catch when the layout
                // lacks this view.
                if(findViewById(R.id.customer_review_layout)!=null) {
                    findViewById(R.id.customer_review_layout).setVisibility(View.GONE);
                }
            }
        }

        // 제휴방송,추가구성 상품 뷰 입력
        private void updateBundleGoods(GoodsDetailResponse.GoodsBdctListInfo info) {
            // This reassigns the activity's detailTopView field on every call.
            detailTopView = (LinearLayout)findViewById(R.id.detailTopview);

            // 추가구성상품
            LinearLayout llBundleContainer = (LinearLayout) detailTopView.findViewById(R.id.llBundleContainer);
            if(info==null){
                llBundleContainer.setVisibility(View.GONE);
                return;
            }
            llBundleContainer.setVisibility(View.VISIBLE);

            //제휴방송, 추가구성 정보를 list로 변환
            List<GoodsDetailResponse.BroadcastItem> bundleGoodsList= GoodsDetailResponse.convertGoodsBdctandSPgmArray(info);
            recyclerView = (GoodDetailRecyclerView) detailTopView.findViewById(R.id.goodsBdctRecyclerView);
            // A new horizontal layout manager replaces the previous one on every call.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            try {
                // The adapter, web view binding and paging flag are set only on the first call.
                // Later calls just swap items, so paging stays as decided by the first list's
                // size, enabled only when it had more than 2 items.
                if (adapter == null) {
                    adapter = new BundleAdapter(context, bundleGoodsList);
                    recyclerView.setWebView(context, webView);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setPagingEnabled(bundleGoodsList.size()>2);
                } else {
                    adapter.setItems(bundleGoodsList);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }catch (Exception e){
                // Adapter failures are only logged, and the container is still shown below.
                Logger2.e(logTag, e.getMessage());
            }


            llBundleContainer.setVisibility(View.VISIBLE);
       }

    }



    /**
     * A weak reference keeps the registered receiver from holding the activity in memory.
     * Broadcasts arriving after the activity is collected are dropped.
     */
    private static class ActivityReceiver extends BroadcastReceiver{

        private final WeakReference<GoodDetailActivity> activityRef;

        public ActivityReceiver (GoodDetailActivity activity) {
            activityRef = new WeakReference<GoodDetailActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("GoodDetailActivity", "onReceive() intent = " + intent);

            GoodDetailActivity activity = activityRef.get();

            if (activity != null)
                activity.handleBroadcastIntent(intent);
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep the activity alive. Messages
     * handled after it is collected are ignored.
     */
    public static class ActivityHandler extends Handler {
        private final WeakReference<GoodDetailActivity> activityRef;

        ActivityHandler (GoodDetailActivity activity) {
            activityRef = new WeakReference<GoodDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodDetailActivity activity = activityRef.get();
            if (activity != null)
                activity.handleMessage(msg);
        }
    }

}
