package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.api.Status;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.core.main.base.BaseActivity;
import app.callback.ActivityCallback;
import app.config.UrlUtils;
import app.wise.WiseLogger;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.biometric.WebBiometricMessage;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.upload.PopupChooser;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.sms.SmsOtpListener;
import com.fenretec.common.util.sms.SmsRetriever;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener, ActivityCallback, WebCallback, BioPopupCallback, OrientationHelper.OrientationListener {
    private TextView titleTv;
    private View overlayView;
    private TextView subTitleTv;
    private PopupChooser popupChooser;
    private BdAlarmBean alarmBean;
    private LinearLayout optionLayout;
    private ImageView iconImage;
    private ImageView closeImage;
    private TextView messageTv;
    private RelativeLayout videoContainer;
    private ParentVideoPlayer videoPlayer;
    private RelativeLayout badgeLayout;
    private RelativeLayout goodsBackLayout;
    LinearLayout detailTopView;
    product_info_bean productInfo;
    private int pageCount;
    RelativeLayout floatingContainer;
    private LinearLayout bottomBarLayout;
    private Context context;
    BaroOrderFragment baroOrderFragment;
    private String goodsCode;
    private boolean isLoadFinished;
    private SmsRetriever smsHelper;
    private CustomWebView webView;
    private RelativeLayout rootLayout;
    private String mGoodsNo;
    private TextView countTv;
    private boolean isPaused;
    private RelativeLayout topBarLayout;
    private LinearLayout mainLayout;
    private LinearLayout bottomLayout;
    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= 21;
    private final String TAG = GoodDetailActivity.class.getSimpleName();
    private boolean isFirstLoad = true;
    private UrlUtils.PageType pageType = UrlUtils.PageType.DETAIL;
    private boolean isDialogShown = false;
    private boolean isScrolled = false;
    private int touchStartX = 0;
    private int touchStartY = 0;
    private int touchLastX = 0;
    private int touchLastY = 0;
    private int scrollOffset = 0;
    private boolean isFirstScroll = true;
    boolean isRequesting = false;
    private boolean isPopupShown = false;
    private boolean isTopViewShown = false;

    /**
     * Fills the page's phone field with the device line number and starts listening for an SMS
     * code. Does nothing at all unless READ_PHONE_STATE is granted (0 is
     * PackageManager.PERMISSION_GRANTED).
     */
    public void startSmsOTP() {
        Logger2.d(this.TAG, "startSmsOTP()");
        String phoneNumber = null;
        TelephonyManager phoneManager = (TelephonyManager) getSystemService("phone");
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0) {
            return;
        }
        // From API 30 getLine1Number also needs READ_PHONE_NUMBERS. Without it nothing is filled
        // in and no SMS listener is started either.
        if (Build.VERSION.SDK_INT < 30 || ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_NUMBERS") == 0) {
            if (phoneManager != null) {
                phoneNumber = phoneManager.getLine1Number();
            }
            // Normalize the line number to the domestic format
            if (phoneNumber != null && phoneNumber.startsWith("+82")) {
                // For example "+821012345678" becomes "01012345678".
                phoneNumber = phoneNumber.replace("+82", "0");
            } else if (phoneNumber != null && phoneNumber.startsWith("10")) {
                // A number given without any prefix, such as "1012345678", gets the leading 0
                // added to become "01012345678".
                phoneNumber = phoneNumber.replaceFirst("10", "010");
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                WebScripts.callScript(this.webView, "javascript:" + PermissionManager.APP_PHONE_INPUT_FUNCTION + "('" + phoneNumber + "')");
            }
            // Only one retriever may be live. The old one is torn down before a new one replaces
            // it, so a repeat call never leaves two listeners running.
            if (this.smsHelper != null) {
                this.smsHelper.onDestroy();
                this.smsHelper = null;
            }
            this.smsHelper = new SmsRetriever(this, new SmsOtpListener() {
                @Override
                public void OnOTPReceiveFailed(Status statusCode) {
                    Logger2.d(GoodDetailActivity.this.TAG, "OnOTPReceiveFailed() statusCode = " + statusCode);
                    // Each retriever delivers at most one result. Whether the code arrives or
                    // fails, it is destroyed and the field cleared, so a later code needs a new
                    // startSmsOTP call.
                    if (GoodDetailActivity.this.smsHelper != null) {
                        GoodDetailActivity.this.smsHelper.onDestroy();
                        GoodDetailActivity.this.smsHelper = null;
                    }
                }

                @Override
                public void OnOTPReceived(String OTPCode) {
                    Logger2.d(GoodDetailActivity.this.TAG, "OnOTPReceived() OTPCode = " + OTPCode);
                    if (!TextUtils.isEmpty(OTPCode)) {
                        WebScripts.callScript(GoodDetailActivity.this.webView, "javascript:" + PermissionManager.APP_SMS_INPUT_FUNCTION + "('" + OTPCode + "')");
                    } else {
                        Logger2.e(GoodDetailActivity.this.TAG, "OTPCode is invalid");
                    }
                    if (GoodDetailActivity.this.smsHelper != null) {
                        GoodDetailActivity.this.smsHelper.onDestroy();
                        GoodDetailActivity.this.smsHelper = null;
                    }
                }
            });
        }
    }

    @Override
    public void bioOpenPopup(String popupUrl, WebBiometricMessage webBiometricMessage) {
    }

    /**
     * Holds the detail header views and the countdown state. hours, minutes and lastIndex start at
     * -1, which means "no fixed countdown started yet".
     */
    class DetailViewHolder {
        private Handler asyncHandler;
        private TextView timerTv;
        private TextView countdownSubView;
        private TextView bundleTimeTv;
        private String goodsNo;
        private String goodsName;
        GoodsDetailWebDialog layerView;
        GoodsDetailWebDialog.WebDialogListener detailLayout;
        private LinearLayout detail_normal;
        private LinearLayout detail_bundle;
        LinearLayout arLayout;
        LinearLayout infoLayout;
        MyTextView itemTitleTv;
        LinearLayout contentLayout;
        TextView benefitTv;
        TextView descTv;
        GoodDetailViewPager benefitPager;
        RelativeLayout itemContents;
        ImageView itemImage;
        RelativeLayout itemLayout;
        private GoodDetailViewPager viewPager;
        View videoBackView;
        View videoBackTopView;
        GoodsDetailLayer detailLayer;
        ImageView preview;
        ImageView iconCart;
        ImageView moreImage;
        private GoodDetailRecyclerView vodRecyclerView;
        private RelatedVodAdapter vodAdapter;
        private GoodDetailRecyclerView bundleRecyclerView;
        BundleAdapter bundleAdapter;
        VideoPagerAdapter videoPagerAdapter;
        ImagePagerAdapter pagerAdapter;
        private ImageView bottomImg;
        private ImageView topImg;
        private Handler handler;
        private int hours = -1;
        private int minutes = -1;
        private int lastIndex = -1;
        String emptyText = "";
        String bdctCode = "00";

        // Ticks the fixed countdown once a second and shows it on the timer views
        private Runnable hourlyTickRunnable = new Runnable() {
            @Override
            public void run() {
                // The next tick is scheduled before decrementing. At 00:00:01 it still
                // reschedules, then shows 00:00:00. The following run finds all three at zero,
                // shows 00:00:00 again and stops the chain.
                if (DetailViewHolder.this.hours > 0 || DetailViewHolder.this.minutes > 0 || DetailViewHolder.this.lastIndex > 0) {
                    DetailViewHolder.this.handler.postDelayed(DetailViewHolder.this.hourlyTickRunnable, 1000L);
                }
                if (DetailViewHolder.this.lastIndex > 0) {
                    DetailViewHolder.this.lastIndex--;
                } else if (DetailViewHolder.this.minutes > 0) {
                    DetailViewHolder.this.minutes--;
                    DetailViewHolder.this.lastIndex = 59;
                } else if (DetailViewHolder.this.hours > 0) {
                    DetailViewHolder.this.hours--;
                    DetailViewHolder.this.minutes = 59;
                    DetailViewHolder.this.lastIndex = 59;
                }
                String st = String.format("%02d:%02d:%02d", Integer.valueOf(DetailViewHolder.this.hours), Integer.valueOf(DetailViewHolder.this.minutes), Integer.valueOf(DetailViewHolder.this.lastIndex));
                if (DetailViewHolder.this.timerTv != null) {
                    DetailViewHolder.this.timerTv.setText(st);
                }
                if (DetailViewHolder.this.countdownSubView != null) {
                    DetailViewHolder.this.countdownSubView.setText(st);
                }
            }
        };
        /**
         * Works on the same hours, minutes and lastIndex fields as hourlyTickRunnable, but posts
         * on asyncHandler and writes only to bundleTimeTv.
         */
        private Runnable secondTickRunnable = new Runnable() {
            @Override
            public void run() {
                if (DetailViewHolder.this.hours > 0 || DetailViewHolder.this.minutes > 0 || DetailViewHolder.this.lastIndex > 0) {
                    DetailViewHolder.this.asyncHandler.postDelayed(DetailViewHolder.this.secondTickRunnable, 1000L);
                }
                if (DetailViewHolder.this.lastIndex > 0) {
                    DetailViewHolder.this.lastIndex--;
                } else if (DetailViewHolder.this.minutes > 0) {
                    DetailViewHolder.this.minutes--;
                    DetailViewHolder.this.lastIndex = 59;
                } else if (DetailViewHolder.this.hours > 0) {
                    DetailViewHolder.this.hours--;
                    DetailViewHolder.this.minutes = 59;
                    DetailViewHolder.this.lastIndex = 59;
                }
                String st = String.format("%02d:%02d:%02d", Integer.valueOf(DetailViewHolder.this.hours), Integer.valueOf(DetailViewHolder.this.minutes), Integer.valueOf(DetailViewHolder.this.lastIndex));
                if (DetailViewHolder.this.bundleTimeTv != null) {
                    DetailViewHolder.this.bundleTimeTv.setText(st);
                }
            }
        };
        /**
         * Unlike the fixed tick, this recomputes the time from the wall clock on every run, so a
         * late callback does not make it drift. goodsNo holds the end time passed to
         * startDeadlineCountdown.
         */
        private Runnable subCountdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(DetailViewHolder.this.goodsNo)) {
                    return;
                }
                String nowTime = DetailViewHolder.this.formatRemainingTime(DetailViewHolder.this.goodsNo, true);
                // The chain stops when the deadline is reached or when the time string can no
                // longer be formatted into a positive span.
                if (!nowTime.equals("00:00:00")) {
                    DetailViewHolder.this.handler.postDelayed(DetailViewHolder.this.subCountdownRunnable, 1000L);
                }
                if (DetailViewHolder.this.countdownSubView != null) {
                    DetailViewHolder.this.countdownSubView.setText(nowTime);
                }
            }
        };
        /**
         * Bundle counterpart of subCountdownRunnable. It reads its end time from goodsName and
         * posts on asyncHandler.
         */
        private Runnable deadlineRunnable = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(DetailViewHolder.this.goodsName)) {
                    return;
                }
                String nowTime = DetailViewHolder.this.formatRemainingTime(DetailViewHolder.this.goodsName, true);
                if (!nowTime.equals("00:00:00")) {
                    DetailViewHolder.this.asyncHandler.postDelayed(DetailViewHolder.this.deadlineRunnable, 1000L);
                }
                if (DetailViewHolder.this.bundleTimeTv != null) {
                    DetailViewHolder.this.bundleTimeTv.setText(nowTime);
                }
            }
        };

        /**
         * commitAllowingStateLoss lets the removal go through even after the activity has saved
         * its state, where a plain commit would throw. It is tried only on API 21 and later, and
         * any failure is only logged.
         */
        private synchronized void removeDetailFragment() {
            try {
                if (GoodDetailActivity.this.isLollipopOrLater) {
                    GoodDetailActivity.this.getFragmentManager().beginTransaction().remove(GoodDetailActivity.this.baroOrderFragment).commitAllowingStateLoss();
                }
            } catch (Exception e) {
                Logger2.e(GoodDetailActivity.this.TAG, e.getMessage());
            }
        }

        // Formats the time left until the given epoch millis as HH:mm:ss, with a day prefix when isDay is set
        private String formatRemainingTime(String time, boolean isDay) {
            boolean empty = TextUtils.isEmpty(time);
            String result = "00:00:00";
            if (empty) {
                return "00:00:00";
            }
            Date endTime = new Date(Long.parseLong(time));
            Date startTime = new Date();
            long rest = endTime.getTime() - startTime.getTime();
            long hour = rest / 3600000L;
            // Any part of a second is dropped, so 999 ms left counts as zero and formats as
            // "00:00:00".
            long restWithoutHour = rest - hour * 60L * 60L * 1000L;
            long minutes = restWithoutHour / 60000L;
            long seconds = (restWithoutHour - 60L * minutes * 1000L) / 1000L;
            if (hour >= 0L && minutes >= 0L && seconds >= 0L && (hour != 0L || minutes != 0L || seconds != 0L)) {
                if (isDay) {
                    if (hour < 24L) {
                        result = String.format("%02d:%02d:%02d", Long.valueOf(hour), Long.valueOf(minutes), Long.valueOf(seconds));
                    } else {
                        long days = hour / 24L;
                        long hourOfDay = hour % 24L;
                        result = String.format("%d\uc77c %02d:%02d:%02d", Long.valueOf(days), Long.valueOf(hourOfDay), Long.valueOf(minutes), Long.valueOf(seconds));
                    }
                } else {
                    result = String.format("%02d:%02d:%02d", Long.valueOf(hour), Long.valueOf(minutes), Long.valueOf(seconds));
                }
            }
            return result;
        }

        /**
         * Starts the fixed countdown from an end time given in epoch millis. isDay is false here,
         * so the hour field may exceed 23 (for example "25:01:01") and the split below still
         * yields exactly three parts.
         */
        private void startCountdown(String gapTime) {
            if (this.timerTv == null) {
                return;
            }
            String nowTime;
            try {
                nowTime = formatRemainingTime(gapTime, false);
            } catch (Exception e) {
                Logger2.e(GoodDetailActivity.this.TAG, e.getMessage());
                nowTime = "00:00:00";
            }
            if (nowTime == null) {
                return;
            }
            // Sets up only once. As soon as any field has left -1, later calls return without
            // restarting the count.
            if (this.hours >= 0 || this.minutes >= 0 || this.lastIndex >= 0) {
                return;
            }
            this.timerTv.setText(nowTime);
            String[] split = nowTime.split(":");
            try {
                if (split != null && split.length == 3) {
                    this.hours = Integer.parseInt(split[0]);
                    this.minutes = Integer.parseInt(split[1]);
                    this.lastIndex = Integer.parseInt(split[2]);
                    // Keeps minutes and seconds within 0..59, so the borrow logic in the tick
                    // never sees an out-of-range value.
                    if (this.minutes > 59 || this.minutes < 0) {
                        this.minutes = 59;
                    }
                    if (this.lastIndex > 59 || this.lastIndex < 0) {
                        this.lastIndex = 59;
                    }
                }
                // A zero result, including the "00:00:00" fallback after a parse error, sets the
                // fields to 0 and posts no tick. removeCallbacks first guarantees that only one
                // tick chain runs.
                if ((this.hours > 0 || this.minutes > 0 || this.lastIndex > 0) && this.handler != null) {
                    this.handler.removeCallbacks(this.hourlyTickRunnable);
                    this.handler.post(this.hourlyTickRunnable);
                }
            } catch (Exception e2) {
                Logger2.e(GoodDetailActivity.this.TAG, e2.getMessage());
            }
        }

        /**
         * isBundle chooses between bundleTimeTv, asyncHandler and goodsName on one side, and
         * countdownSubView, handler and goodsNo on the other. The end time is stored before
         * checking, so the runnable can reread it on every tick.
         */
        private void startDeadlineCountdown(String remainingTime, boolean isBundle) {
            String nowTime;
            if (isBundle) {
                if (this.bundleTimeTv == null) {
                    return;
                }
                this.goodsName = remainingTime;
                try {
                    nowTime = formatRemainingTime(remainingTime, true);
                } catch (Exception e) {
                    Logger2.e(GoodDetailActivity.this.TAG, e.getMessage());
                    nowTime = "00:00:00";
                }
                // Nothing is posted for an end time already reached. The view then keeps whatever
                // text it had.
                if (nowTime.equals("00:00:00")) {
                    return;
                }
                if (this.asyncHandler != null) {
                    this.asyncHandler.removeCallbacks(this.deadlineRunnable);
                    this.asyncHandler.post(this.deadlineRunnable);
                }
                return;
            }
            if (this.countdownSubView == null) {
                return;
            }
            this.goodsNo = remainingTime;
            try {
                nowTime = formatRemainingTime(remainingTime, true);
            } catch (Exception e2) {
                Logger2.e(GoodDetailActivity.this.TAG, e2.getMessage());
                nowTime = "00:00:00";
            }
            if (nowTime.equals("00:00:00")) {
                return;
            }
            if (this.handler != null) {
                this.handler.removeCallbacks(this.subCountdownRunnable);
                this.handler.post(this.subCountdownRunnable);
            }
        }

        /**
         * Wires the floating back, chat bot, top and bottom buttons. It must run before
         * bindDetailViews, because that method hands topImg and bottomImg to the web view.
         */
        private void bindFloatingButtons() {
            FrameLayout menuContainer = (FrameLayout) GoodDetailActivity.this.findViewById(IdRes.menuContainer);
            LinearLayout btTopLayout = (LinearLayout) GoodDetailActivity.this.findViewById(IdRes.floatTopBtn);
            this.bottomImg = (ImageView) GoodDetailActivity.this.findViewById(IdRes.floatBottomImgBtn);
            this.topImg = (ImageView) GoodDetailActivity.this.findViewById(IdRes.floatTopImgBtn);
            GoodDetailActivity.this.bottomBarLayout = (LinearLayout) GoodDetailActivity.this.findViewById(IdRes.floating_btn_whole_layout);
            ImageButton iv_float_return_imgebtn = (ImageButton) GoodDetailActivity.this.findViewById(IdRes.ivFloatReturnImgBtn);
            iv_float_return_imgebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dropping timerTv makes any later startCountdown return early, and the
                    // pending tick skips writing to the view.
                    DetailViewHolder.this.timerTv = null;
                    WiseLogger.send(WiseLogger.GoodDetail_History_Back);
                    GoodDetailActivity.this.finish();
                }
            });
            RelativeLayout fl_chat_bot_imgbtn = (RelativeLayout) GoodDetailActivity.this.findViewById(IdRes.flChatBotImgBtn);
            fl_chat_bot_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat bot opens only while isFirstLoad is still true. Otherwise the tap
                    // is ignored.
                    if (!GoodDetailActivity.this.isFirstLoad) {
                        return;
                    }
                    WiseLogger.send(WiseLogger.GoodDetail_ChatBot);
                    AppPrefs.getInstance(GoodDetailActivity.this.context).get_control_Server();
                    GoodsDetailUtil.openWebChatBot(GoodDetailActivity.this.context, "https://ai.shop.example/chatbot/main.page", "");
                    WiseLogger.send(WiseLogger.floating_chatbot);
                    WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.floating_chatbot.getCode(), "챗봇플로팅");
                }
            });
            this.topImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodDetailActivity.this.setWebViewScrollTo(0, 0);
                    // 8 is View.GONE and 0 is View.VISIBLE. Reaching the top hides the top button.
                    DetailViewHolder.this.topImg.setVisibility(8);
                    WiseLogger.send(WiseLogger.floating_top);
                }
            });
            this.bottomImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A y offset far beyond any page height is used to land at the bottom. The
                    // bottom button is then hidden and the top button shown.
                    GoodDetailActivity.this.setWebViewScrollTo(0, 1000000000);
                    DetailViewHolder.this.bottomImg.setVisibility(8);
                    DetailViewHolder.this.topImg.setVisibility(0);
                }
            });
            ImageView btnMechanicImage = (ImageView) GoodDetailActivity.this.findViewById(IdRes.chatBotImgBtn);
            Glide.with(GoodDetailActivity.this.context).load(DrawableRes.btn_chat_animation).placeholder(DrawableRes.btn_chat_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(btnMechanicImage);
        }

        private void bindDetailViews() {
            // Passes the screen height along with the two floating buttons, so the web view can
            // switch them as it scrolls.
            GoodDetailActivity.this.webView.setFloatingController(this.topImg, this.bottomImg, ScreenUtils.getHeight(GoodDetailActivity.this.context));
            GoodDetailActivity.this.detailTopView = (LinearLayout) GoodDetailActivity.this.findViewById(IdRes.detailTopview);
            GoodDetailActivity.this.goodsBackLayout = (RelativeLayout) GoodDetailActivity.this.detailTopView.findViewById(IdRes.goods_backs);
            this.viewPager = (GoodDetailViewPager) GoodDetailActivity.this.detailTopView.findViewById(IdRes.viewPager);
            this.videoBackView = GoodDetailActivity.this.detailTopView.findViewById(IdRes.videoBackView);
            this.videoBackTopView = GoodDetailActivity.this.detailTopView.findViewById(IdRes.videoBackTopView);
            this.preview = (ImageView) GoodDetailActivity.this.detailTopView.findViewById(IdRes.ivPreVpager);
            this.iconCart = (ImageView) GoodDetailActivity.this.detailTopView.findViewById(IdRes.b_preview_iv);
            this.detail_normal = (LinearLayout) GoodDetailActivity.this.detailTopView.findViewById(IdRes.detail_normal);
            this.detail_bundle = (LinearLayout) GoodDetailActivity.this.detailTopView.findViewById(IdRes.detail_bundle);
            // With no product info, neither layout's visibility is touched and nothing is bound.
            if (GoodDetailActivity.this.productInfo != null) {
                // A non-empty prcSwungDash selects the bundle layout. The normal layout's preview
                // image and goods info are then skipped entirely.
                if (!TextUtils.isEmpty(GoodDetailActivity.this.productInfo.prcSwungDash)) {
                    this.detail_normal.setVisibility(8);
                    this.detail_bundle.setVisibility(0);
                    bindProductInfo(GoodDetailActivity.this.productInfo);
                    return;
                }
                this.detail_bundle.setVisibility(8);
                this.detail_normal.setVisibility(0);
                String imgUrl;
                // When changeImgResolution accepts the main image URL and common attributes exist,
                // their image is used instead. Otherwise the main URL is used, falling back to the
                // attribute image only when the main URL is empty.
                if (EventUtil.changeImgResolution(GoodDetailActivity.this.productInfo.goodsImgUrl) && GoodDetailActivity.this.productInfo.goodsDtlCmnAttr != null) {
                    imgUrl = GoodDetailActivity.this.productInfo.goodsDtlCmnAttr.goodsImgUrl;
                } else {
                    imgUrl = GoodDetailActivity.this.productInfo.goodsImgUrl;
                    if (TextUtils.isEmpty(imgUrl) && GoodDetailActivity.this.productInfo.goodsDtlCmnAttr != null) {
                        imgUrl = GoodDetailActivity.this.productInfo.goodsDtlCmnAttr.goodsImgUrl;
                    }
                }
                ImageLoader2.Load(GoodDetailActivity.this.context, imgUrl, this.preview, 0);
                bindGoodsInfo(GoodDetailActivity.this.productInfo);
            }
        }

        private void requestGoodsBadge() {
            try {
                Logger2.e(GoodDetailActivity.this.TAG, "openTrRequest() ----------");
                // goodsCode is read as a URI and the goods_no query parameter is taken from it. If
                // that parameter is absent, goodsNo is null.
                Uri uri = Uri.parse(GoodDetailActivity.this.goodsCode);
                String goodsNo = uri.getQueryParameter("goods_no");
                int cntrlSvr = AppPrefs.getInstance(GoodDetailActivity.this.context).get_control_Server();
                String url = UrlUtils.UrlPath.NET_GOODSDETAIL_BADGE.getUrl(cntrlSvr);
                DataManager.sharedManager().requestGoodsBadgeDetail(url, goodsNo, new Callback<ArResponse>() {
                    @Override
                    public void onResponse(Call<ArResponse> call, Response<ArResponse> response) {
                        try {
                            // The container is looked up lazily, in case this response arrives
                            // before it has been bound.
                            if (GoodDetailActivity.this.floatingContainer == null) {
                                GoodDetailActivity.this.floatingContainer = (RelativeLayout) GoodDetailActivity.this.findViewById(IdRes.floating_container);
                            }
                            GoodDetailActivity.this.floatingContainer.setVisibility(0);
                            GoodDetailActivity.this.badgeLayout.setVisibility(8);
                            // The in-flight flag is cleared only on a response, which may carry
                            // any HTTP status. Any exception thrown while showing the result is
                            // caught and logged.
                            GoodDetailActivity.this.isRequesting = false;
                            showArButtons(response.body());
                        } catch (Exception e) {
                            Logger2.e(GoodDetailActivity.this.TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ArResponse> call, Throwable throwable) {
                    }
                });
            } catch (Exception e) {
                Logger2.e(GoodDetailActivity.this.TAG, e.getMessage());
            }
        }
    }
}
