package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenretec.common.lottewebview.SnsShareActivity;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.bean.wish_alarm.wish_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.main.category.WishListListener;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.sms.SmsRetriever;
import com.fenretec.common.view.CustomToastView;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;
import com.fenretec.common.biometric.BioPopupCallback;
import app.shop.core.R;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils.UrlPath;
import app.listener.PageListener;
import app.wise.WiseLogger;

import java.util.List;

public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener, PageListener, WebCallback, BioPopupCallback, DeviceOrientationMonitor.OrientationListener {
    private final String logTag = GoodDetailActivity.class.getSimpleName();
    private String goodsCode;
    private boolean finished;
    private boolean paused;
    private boolean isFirstLoad = true;
    private CustomWebView webView;
    private CustomToastView toastView;
    private RelativeLayout dealContainer;
    private ViewGroup buyContainer;
    private LinearLayout contentLayout;
    private RelativeLayout videoContainer;
    private ParentVideoPlayer videoPlayer;
    private ImageView alarmIconOff;
    public boolean bdRelation = false;
    public BdAlarmBean relation_alarmBean;
    public ImageView relation_ivBtn2_white;
    public TextView relation_tvBtn2_white;
    boolean isRequesting = false;
    private SmsRetriever smsHelper;
    private Context context;
    private String shareUrl;
    private boolean baroBlocked;
    private String pendingScript;
    private boolean hasHpclIcon = false;
    private boolean floatingShown = false;
    private boolean isNetworkOk = false;
    /**
     * The SDK check is evaluated once when the activity object is constructed.
     */
    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= 21;


    /**
     * This is an inner class, so it reads and writes the activity's goodsCode, context,
     * videoPlayer and toastView directly.
     */
    class DetailViewHolder {
        DetailScrollHelper.CountScroller cntScroller;
        LinearLayout headerLayout2;
        LinearLayout arLayout;
        MyTextView itemTitleTv;
        LinearLayout brandContainer;
        ImageView dealImageView;
        private GoodDetailViewPager vPager;
        View dividerView;
        ImageView arFittingIcon;
        private GoodDetailRecyclerView detail_recyclerView;
        private ImageView imageTag;
        String emptyText = "";
        String bdctCode = "00";


        public void setLike() {

            // The goods number is read from the goods_no query parameter of goodsCode. If that
            // parameter is absent, n2 is null and null is what gets sent.
            String n2 = Uri.parse(goodsCode).getQueryParameter("goods_no");

            EventUtil.requestWish(context, n2, WiseLogger.GoodDetail_RequestWish, new WishListListener() {
                @Override
                public void onResponse(Object response) {
                    wish_bean result = ((wish_bean) response);
                    if (!TextUtils.isEmpty(result.body.result_cd)) {
                        try {

                            // This runs for every non-empty result code, before the code-specific
                            // branch. It sits inside the try, so an exception here skips the icon
                            // and toast update and is only logged.
                            DataManager2.getInstance().getData();
                            // Code "00" marks the item selected, "10" unmarks it, and "90" opens
                            // the login page. Any other code changes nothing.
                            if (result.body.result_cd.equals("00")) {
                                            /*찜 성공*/
                                arFittingIcon.setSelected(true);
                                showToast(response);

                                if (!TextUtils.isEmpty(pendingScript)) {
                                    // pendingScript and n2 are spliced into the script text
                                    // without quoting. Each must already be a valid script
                                    // expression, or the call fails inside the page. This runs
                                    // only on code "00" and only when a pending script exists.
                                    evaluateScript("common.visearch_send(" + pendingScript + "," + n2 + ",'add_to_wishlist')");
                                }
                            } else if (result.body.result_cd.equals("10")) {
                                            /*찜 삭제 완료*/
                                arFittingIcon.setSelected(false);
                                showToast(response);
                            } else if (result.body.result_cd.equals("90")) {
                                /*로그인 하러 가기*/
                                openLink(context, UrlPath.WEB_LOGIN.getUrl());
                            }
                        } catch (Exception e) {
                            Logger2.e(logTag, e.getMessage());
                        }
                    }
                }

                // A failed request leaves the icon in its current state and shows no message.
                @Override
                public void onError() {

                }
            });
        }

        /**
         * This matches setLike but toggles dealImageView instead of arFittingIcon, and it never
         * sends the visearch script.
         */
        public void setLikeBundle() {
            String n2 = Uri.parse(goodsCode).getQueryParameter("goods_no");
            EventUtil.requestWish(context, n2, WiseLogger.GoodDetail_RequestWish, new WishListListener() {
                @Override
                public void onResponse(Object response) {
                    wish_bean result = ((wish_bean) response);
                    if (!TextUtils.isEmpty(result.body.result_cd)) {
                        try {
                            DataManager2.getInstance().getData();
                            if (result.body.result_cd.equals("00")) {
                                            /*찜 성공*/
                                dealImageView.setSelected(true);
                                showToast(response);

                            } else if (result.body.result_cd.equals("10")) {
                                            /*찜 삭제 완료*/

                                dealImageView.setSelected(false);
                                showToast(response);
                            } else if (result.body.result_cd.equals("90")) {
                                /*로그인 하러 가기*/
                                openLink(context, UrlPath.WEB_LOGIN.getUrl());
                            }
                        } catch (Exception e) {
                            Logger2.e(logTag, e.getMessage());
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }

        public class RelatedVodAdapter extends RecyclerView.Adapter<RelatedVodAdapter.RelatedVodViewHolder> {
            private List<GoodsDetailResponse.GoodsRelVodItem> items;
            private Context context;
            private CustomWebView webView;

            public RelatedVodAdapter(Context context, List<GoodsDetailResponse.GoodsRelVodItem> items, CustomWebView webView) {
                this.items = items;
                this.context = context;
                this.webView = webView;
            }

            @Override
            public int getItemCount() {
                // The items list must not be null, or the count throws.
                return items.size();
            }

            /**
             * This only swaps the list reference. The caller must trigger a notify call for the
             * RecyclerView to redraw.
             */
            public void setItems(List<GoodsDetailResponse.GoodsRelVodItem> items) {
                this.items = items;
            }

            @Override
            public void onBindViewHolder(@NonNull RelatedVodAdapter.RelatedVodViewHolder holder, int position) {
                GoodsDetailResponse.GoodsRelVodItem item = items.get(position);

                try {

                    // Both branches must set the margin because recycled holders keep the previous
                    // one. The first item gets 16dp and the rest 8dp. The cast assumes a
                    // FrameLayout parent; otherwise the exception is caught and the rest of the
                    // bind is skipped.
                    if (position == 0) {
                        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.rlRelvodItem.getLayoutParams();
                        param.leftMargin = ScreenUtils.getDipToPixel(16f);
                        holder.rlRelvodItem.setLayoutParams(param);
                    } else {
                        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.rlRelvodItem.getLayoutParams();
                        param.leftMargin = ScreenUtils.getDipToPixel(8f);
                        holder.rlRelvodItem.setLayoutParams(param);
                    }
                    Glide.with(context).load(item.vodImgUrl).placeholder(R.drawable.img_no_sq_xs).into(holder.ivRelvodItemImg);

                    if (!TextUtils.isEmpty(item.mblSctCdNm)) {
                        holder.tvRelvodItemTitle.setVisibility(View.VISIBLE);
                        holder.tvRelvodItemTitle.setText(item.mblSctCdNm);
                    } else {
                        holder.tvRelvodItemTitle.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.title)) {
                        holder.tvRelvodItemContsText.setVisibility(View.VISIBLE);
                        holder.tvRelvodItemContsText.setText(item.title);
                    } else {
                        holder.tvRelvodItemContsText.setVisibility(View.VISIBLE);
                    }

                    holder.rlRelvodItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = "";
                            // An item without goVodLinkFnc still calls callScript, passing an
                            // empty string.
                            if (!TextUtils.isEmpty(item.goVodLinkFnc)) {
                                url = item.goVodLinkFnc;
                            }
                            WebScripts.callScript(webView, url);
                        }
                    });
                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }

            }

            @NonNull
            @Override
            public RelatedVodAdapter.RelatedVodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_detailview_relvod_item, parent, false);
                return new RelatedVodAdapter.RelatedVodViewHolder(view);
            }

            public class RelatedVodViewHolder extends RecyclerView.ViewHolder {

                public RelativeLayout rlRelvodItem;
                public ImageView ivRelvodItemImg;
                public TextView tvRelvodItemTitle;
                public TextView tvRelvodItemContsText;

                public RelatedVodViewHolder(@NonNull View itemView) {
                    super(itemView);
                    rlRelvodItem = itemView.findViewById(R.id.rlRelvodItem);
                    ivRelvodItemImg = itemView.findViewById(R.id.ivRelvodItemImg);
                    tvRelvodItemTitle = itemView.findViewById(R.id.tvRelvodItemTitle);
                    tvRelvodItemContsText = itemView.findViewById(R.id.tvRelvodItemContsText);
                }
            }
        }

        public void setSnsShare(GoodsDetailResponse.SnsSharerInfo snsSharerInfo) {
            // Sharing is skipped entirely unless an image URL is present. Title and link may still
            // be null and are passed through as they are.
            if (snsSharerInfo != null && !TextUtils.isEmpty(snsSharerInfo.snsSharerImgUrl)) {
                // sns공유.
                if (videoPlayer != null) {
                    videoPlayer.stopVod();
                    videoPlayer = null;
                    videoContainer.removeAllViews();
                }
                WiseLogger.send(WiseLogger.GoodDetail_Share);
                String snsText = snsSharerInfo.title;
                String snsUrl = snsSharerInfo.goodsDetailUrl;
                String snsImage = snsSharerInfo.snsSharerImgUrl;

                Intent snspop = new Intent(context, SnsShareActivity.class);
                snspop.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                snspop.putExtra("snsText", snsText);
                snspop.putExtra("snsImage", snsImage);
                snspop.putExtra("snsUrl", snsUrl);

                startActivity(snspop);
            }
        }

        public class BundleAdapter extends RecyclerView.Adapter<BundleAdapter.BundleViewHolder> {
            private List<GoodsDetailResponse.BroadcastItem> items;
            private Context context;

            public BundleAdapter(Context context, List<GoodsDetailResponse.BroadcastItem> items) {
                this.items = items;
                this.context = context;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            /**
             * As in RelatedVodAdapter, replacing the list does not notify the RecyclerView.
             */
            public void setItems(List<GoodsDetailResponse.BroadcastItem> items) {
                this.items = items;
            }

            @Override
            public void onBindViewHolder(@NonNull BundleViewHolder holder, int position) {
                // Holders are reused across "S" and "G" rows, so both halves are hidden first.
                // Exactly one is then shown, and any other type leaves the row blank.
                holder.rlItem1.setVisibility(View.GONE);
                holder.rlItem2.setVisibility(View.GONE);

                if ("S".equalsIgnoreCase(items.get(position).type)) {
                    holder.rlItem1.setVisibility(View.VISIBLE);
                    ImageLoader2.Load(context, items.get(position).sPgmTitImg, holder.imItem1Img, R.drawable.img_no_sq_m);

                    GoodsDetailResponse.BroadcastItem item = items.get(position);

                    if (!TextUtils.isEmpty(item.sPgmTitNm)) {
                        holder.tvItem1Nm.setText(item.sPgmTitNm);
                    }

                    if (!TextUtils.isEmpty(item.sPgmTitBdTime)) {
                        holder.tvItem1Tm.setText(item.sPgmTitBdTime);
                    }

                    holder.imItem1Img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Because the "S" branch is the only path that binds this listener,
                            // the type check here always resolves to the program link.
                            if (item == null || TextUtils.isEmpty(item.type)) {
                                return;
                            }
                            String url = "";
                            if ("S".equalsIgnoreCase(item.type)) {
                                url = item.sPgmTitPrgLinkUrl;
                            } else {
                                url = item.togetherGoodsLinkUrl;
                            }
                            openLink(context, GoodsDetailUtil.buildWebServerUrl(context, url));
                        }
                    });


                    // The alarm state is refreshed on each bind of an "S" row that has a class
                    // name, so scrolling can repeat the check.
                    if (!TextUtils.isEmpty(items.get(position).classNm)) {
                        checkAlarmState(items.get(position).classNm, true);
                    }

                    Logger2.d(logTag, "spgm onClick" + items.get(position).bdAlarmPopUrl);
                    // The URL is kept in the view tag, so a click reads whatever the recycled
                    // holder was last bound to, not a value captured when the listener was
                    // created.
                    holder.llAirBtn.setTag(items.get(position).bdAlarmPopUrl);
                    holder.llAirBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // bundle alarm
                            String pageUrl = null;
                            pageUrl = (String) holder.llAirBtn.getTag();
                            Logger2.d(logTag, "spgm onClick" + pageUrl);
                            // With a related alarm that already has a sequence number, a tap
                            // deletes that alarm. Otherwise it asks for a new one. A null URL
                            // makes the tap do nothing.
                            if (bdRelation) {
                                if (relation_alarmBean != null && !TextUtils.isEmpty(relation_alarmBean.bdctNtcSgtSeq)) {
                                    deleteAlarm(relation_alarmBean.bdctNtcSgtSeq, true);
                                } else {
                                    if (pageUrl != null)
                                        showEventUtilRequestBdAlarm(pageUrl, true);
                                }
                            } else {
                                if (pageUrl != null)
                                    showEventUtilRequestBdAlarm(pageUrl, true);
                            }

                        }
                    });

                } else if ("G".equalsIgnoreCase(items.get(position).type)) {
                    holder.rlItem2.setVisibility(View.VISIBLE);

                    // This uses the same 16dp/8dp first-item margin rule as the related-VOD list,
                    // reset on every bind for recycled holders.
                    if (position == 0) {
                        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.rlItem2.getLayoutParams();
                        param.leftMargin = ScreenUtils.getDipToPixel(16f);
                        holder.rlItem2.setLayoutParams(param);
                    } else {
                        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.rlItem2.getLayoutParams();
                        param.leftMargin = ScreenUtils.getDipToPixel(8f);
                        holder.rlItem2.setLayoutParams(param);
                    }


                    // The bound item and position travel in tags, so the listener below always
                    // acts on the current binding of a recycled holder.
                    holder.rlItem2.setTag(R.id.tag1, items.get(position));
                    holder.rlItem2.setTag(R.id.tag2, position);

                    holder.rlItem2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodsDetailResponse.BroadcastItem item = (GoodsDetailResponse.BroadcastItem) v.getTag(R.id.tag1);
                            if (item == null || TextUtils.isEmpty(item.type)) {
                                return;
                            }

                            String url = "";
                            if ("S".equalsIgnoreCase(item.type)) {
                                url = item.sPgmTitPrgLinkUrl;
                            } else {
                                url = item.togetherGoodsLinkUrl;
                            }
                            openLink(context, GoodsDetailUtil.buildWebServerUrl(context, url));
                        }
                    });
                    if (!TextUtils.isEmpty(items.get(position).togetherGoodsNm)) {
                        holder.tvGoodsNm.setText(items.get(position).togetherGoodsNm);
                    }

                    if (!TextUtils.isEmpty(items.get(position).goodsPrcType)) {
                        // Price type "00" shows the amount with a separate unit label. Any other
                        // type shows the price text alone and hides the unit. An empty type leaves
                        // both views as they were.
                        if ("00".equalsIgnoreCase(items.get(position).goodsPrcType)) {
                            holder.tvPriceUnit.setVisibility(View.VISIBLE);
                            holder.tvPrice.setText(items.get(position).togetherGoodsPrc);
                            holder.tvPriceUnit.setText(items.get(position).togetherGoodsPrcTxt);
                        } else {
                            holder.tvPrice.setText(items.get(position).togetherGoodsPrcTxt);
                            holder.tvPriceUnit.setVisibility(View.GONE);
                        }

                    }

                    // An empty discount hides the whole discount group. A non-empty one shows both
                    // the group and its text.
                    if (!TextUtils.isEmpty(items.get(position).discountPercent)) {
                        holder.llDiscount.setVisibility(View.VISIBLE);
                        holder.tvDiscount.setVisibility(View.VISIBLE);
                        holder.tvDiscount.setText(items.get(position).discountPercent);
                    } else {
                        holder.llDiscount.setVisibility(View.GONE);
                    }

                    ImageLoader2.Load(context, items.get(position).togetherGoodsImg, holder.imItem2Img, R.drawable.img_no_m);
                }
            }

            @NonNull
            @Override
            public BundleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_detailview_bundleitem, parent, false);
                return new BundleViewHolder(view);
            }

            public class BundleViewHolder extends RecyclerView.ViewHolder {
                public RelativeLayout rlItem1;
                public ImageView imItem1Img;
                public LinearLayout llAirBtn;
                public TextView tvItem1Nm;
                public TextView tvItem1Tm;

                public RelativeLayout rlItem2;
                public ImageView imItem2Img;
                public TextView tvGoodsNm;
                public TextView tvPrice;
                public TextView tvPriceUnit;

                public LinearLayout llDiscount;
                public TextView tvDiscount;


                public BundleViewHolder(@NonNull View itemView) {
                    super(itemView);
                    rlItem1 = itemView.findViewById(R.id.rlItem1);
                    imItem1Img = itemView.findViewById(R.id.imItem1Img);
                    llAirBtn = itemView.findViewById(R.id.llAirBtn);
                    tvItem1Nm = itemView.findViewById(R.id.tvItem1Nm);
                    tvItem1Tm = itemView.findViewById(R.id.tvItem1Tm);
                    // Every holder this constructor builds overwrites the activity-wide
                    // relation_ivBtn2_white and relation_tvBtn2_white fields, so after several
                    // holders are created those fields point at the views of the newest holder,
                    // not necessarily the one the user tapped.
                    relation_ivBtn2_white = itemView.findViewById(R.id.ivBtn2_white);
                    relation_tvBtn2_white = itemView.findViewById(R.id.tvBtn2_white);

                    rlItem2 = itemView.findViewById(R.id.rlItem2);
                    imItem2Img = itemView.findViewById(R.id.imItem2Img);
                    tvGoodsNm = itemView.findViewById(R.id.tvGoodsNm);
                    tvPrice = itemView.findViewById(R.id.tvPrice);
                    tvPriceUnit = itemView.findViewById(R.id.tvPriceUnit);
                    llDiscount = itemView.findViewById(R.id.llDiscountParent);
                    tvDiscount = itemView.findViewById(R.id.tvDiscount);
                }
            }
        }

        public void showEventUtilRequestBdAlarm(String pageUrl) {
            /*to do prevent multi call*/
            if (!isRequesting || !emptyText.equalsIgnoreCase(pageUrl)) {
                isRequesting = true;
            } else {
                return;
            }
            // Any playing video is stopped and released before the alarm request, same as before
            // sharing.
            if (videoPlayer != null) {
                videoPlayer.stopVod();
                videoPlayer = null;
                videoContainer.removeAllViews();
            }
            // The URL is recorded before the empty check. An empty URL still sets isRequesting and
            // replaces the remembered URL even though no request is sent.
            emptyText = pageUrl;
            if (TextUtils.isEmpty(pageUrl)) return;
            EventUtil.requestBdAlarm(context, GoodsDetailUtil.buildUrlFromControlServer(context, pageUrl), null);
        }

        public void showEventUtilRequestBdAlarm(String pageUrl, boolean mHideFloating) {

            /*to do prevent multi call*/
            if (!isRequesting || !emptyText.equalsIgnoreCase(pageUrl)) {
                isRequesting = true;
            } else {
                return;
            }
            if (videoPlayer != null) {
                videoPlayer.stopVod();
                videoPlayer = null;
                videoContainer.removeAllViews();
            }
            emptyText = pageUrl;
            if (TextUtils.isEmpty(pageUrl)) return;
            EventUtil.requestBdAlarm(context, GoodsDetailUtil.buildUrlFromControlServer(context, pageUrl), null, mHideFloating);
        }

        public void showToast(Object response) {
            // The toast view is looked up once on first use and then reused.
            if (toastView == null) {
                toastView = findViewById(R.id.toast);
            }
            toastView.showToast(response);
        }

    }


}
