package com.fenretec.common.goodsdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.biometric.BiometricManager;
import com.fenretec.common.biometric.WebBiometricMessage;
import com.fenretec.common.drawer.DrawerActivity;
import com.fenretec.common.goodsdetail.GoodsDetailResponse.BroadcastInfo;
import com.fenretec.common.goodsdetail.GoodsDetailResponse.DetailPopupInfo;
import com.fenretec.common.goodsdetail.GoodsDetailResponse.GoodsNameInfo;
import com.fenretec.common.goodsdetail.GoodsDetailResponse.ResponseHead;
import com.fenretec.common.lottear.FaceArActivity;
import com.fenretec.common.lottear.GroundPlaneActivity;
import com.fenretec.common.lottear.HandMainArActivity;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.ReturnInfoHandler;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.SnsShareActivity;
import com.fenretec.common.lottewebview.StoreConfig;
import com.fenretec.common.lottewebview.WebChatBotActivity;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.MainUtil;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.lottewebview.manager.PermissionsControl;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.Groobee_bean;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.bean.wish_alarm.wish_bean;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.main.category.WishListListener;
import com.fenretec.common.player.ExoVideoPlayerView;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.player.TvshopListener;
import com.fenretec.common.search.SearchActivity;
import com.fenretec.common.upload.PopupChooser;
import com.fenretec.common.upload.UploadHelper;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.SnsShareUtil;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.util.sms.OtpListener;
import com.fenretec.common.util.sms.SmsOtpReceiver;
import com.fenretec.common.view.CustomDialog;
import com.fenretec.common.view.CustomToastView;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.view.SoftKeyboardDectectorView;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.ChangedScrollListener;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebEventListener;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;
import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kakao.auth.Session;
import com.selviza.framework.manager.GPDebugManager;
import de.greenrobot.event.EventBus;

import app.config.UrlUtils;
import app.config.UrlUtils.ActionBarMode;
import app.config.UrlUtils.UrlPath;
import app.core.main.base.BaseActivity;
import app.res2.AnimRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.shop.core.R;
import app.wise.GaEvent;
import app.wise.WiseLogger;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 상품 상세 화면 Activity
 * Screen for one goods detail page. Pager pages, broadcasts and handler messages all reach this
 * instance through the nested classes below. The broadcast and message paths hold it only weakly.
 */
public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener, ChangedScrollListener, WebCallback, BioPopupCallback, DeviceOrientationMonitor.OrientationListener {

    /**
     * Holds the activity weakly so a registered receiver cannot keep a finished activity alive.
     * Broadcasts that arrive after collection are dropped.
     */
    private static class ActivityReceiver extends BroadcastReceiver {

        private final WeakReference<GoodDetailActivity> activityRef;

        public ActivityReceiver(GoodDetailActivity theActivity) {
            activityRef = new WeakReference<GoodDetailActivity>(theActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("GoodDetailActivity", "onReceive() intent = " + intent);
            GoodDetailActivity theActivity = activityRef.get();
            // The activity may already be collected; the intent is then dropped without handling.
            if (theActivity != null) {
                theActivity.handleBroadcastIntent(intent);
            }
        }
    }

    /**
     * 액티비티가 살아 있을 때만 메시지를 전달하는 Handler.
     * Holds the activity weakly, like the receiver, so queued messages do not pin it in memory.
     * Messages delivered after collection are ignored.
     */
    public static class ActivityHandler extends Handler {

        private final WeakReference<GoodDetailActivity> activityRef;

        ActivityHandler(GoodDetailActivity activity) {
            activityRef = new WeakReference<GoodDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // This is null once the activity has been collected, and the message is then dropped.
            GoodDetailActivity theActivity = activityRef.get();
            if (theActivity != null) {
                theActivity.handleMessage(msg);
            }
        }
    }

    private TextView titleText;
    private ImageView recentIconTop;
    private View bottomView;
    private ImageView recentIconBottom;
    private TextView descView;
    private boolean isFullScreen;
    // 파일업로드 용
    private PopupChooser uploadChooser;
    private boolean floatingEnabled;
    private boolean floatingShown = false;
    private BdAlarmBean alarmBean;
    private boolean animationRunning;
    private LinearLayout alarmLayout;
    private InputMethodManager inputMethodManager;
    private ImageView alarmIconOff;
    private boolean webErrorShown;
    private ImageView alarmIconOn;
    private RelativeLayout addressContainer;
    private TextView alarmText;
    private EditText addressInput;
    private RelativeLayout headerLayout;
    private ImageView addressSearchBtn;
    //videoView관련
    private ParentVideoPlayer videoPlayer;
    private RelativeLayout addressProgressLayout;
    /* 상품 동영상 */
    private RelativeLayout videoContainer;
    private TextView bottomText;
    private TextView priceView;
    private ActivityReceiver broadcastReceiver;
    /** 최상위 레이아웃 컨테이너 */
    LinearLayout detailTopView;
    product_info_bean productInfo;
    private int viewWidth;
    private int viewHeight;
    private int topMargin;
    private boolean videoStarted;
    private int bottomMargin;
    RelativeLayout floatingContainer;
    private RelativeLayout nativeLayoutA;
    private RelativeLayout nativeLayoutB;
    private View dividerView;
    private LinearLayout bottomBarLayout;
    private String shareUrl;
    private CustomToastView toastView;
    private Context context;
    private PlayInfo videoPlayInfo;
    private LinearLayout contentLayout;
    private LinearLayout bottomBarLayout2;
    private String goodsName;
    private LinearLayout baroOrderContainer;
    private FrameLayout baroFragmentParent;
    private boolean isLoaded;
    private ImageView loadingIcon;
    private Animation fadeInAnim;
    private AppPrefs loginHelper;
    private ProgressBar progressBar;
    private Animation fadeOutAnim;
    private SnsShareUtil commonHelper;
    private TextView countText;
    private boolean hasVideoError = false;
    private TextView cartCountText;
    private boolean isNetworkOk = false;
    private ImageView playButton;
    private boolean destroyed;
    private ImageView shareIcon;
    private CustomWebView webView;
    private ImageView backIcon;
    private RelativeLayout bottomLayout;
    private RelativeLayout badgeLayout;
    private ProgressImage progressImage;
    private RelativeLayout goodsBackLayout;
    private TextView titleText2;
    private String pageUrl;
    private TextView menuTextB;
    private boolean paused;
    private TextView backButton;
    private boolean finished;
    private FrameLayout frameContainer;
    public BdAlarmBean relation_alarmBean;
    public ImageView relation_ivBtn2_white;
    public TextView relation_tvBtn2_white;
    private RelativeLayout bottomBar;
    public long startTime;
    private RelativeLayout bottomBarC;
    private RelativeLayout relationContainer;
    private ViewGroup homeContainer;
    private String pendingScript;
    private RelativeLayout bottomBarB;
    private ViewGroup buyContainer;
    private RelativeLayout backButtonLayout;
    private ViewGroup arViewGroup;
    private RelativeLayout dealContainer;
    private ViewGroup cartButton;
    //헤더 밑 가로선
    private LinearLayout bottomLayout2;
    private ViewGroup benefitViewGroup;
    private LinearLayout tabLayout;

    /**
     * Read once when the activity is created; it controls whether quick order opens by itself.
     * API 21 is Lollipop. It selects the in-page order fragment over the external order flow.
     */
    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private final String logTag = GoodDetailActivity.class.getSimpleName();

    private ActivityHandler handler = new ActivityHandler(this);

    private boolean isFirstLoad = true;

    private UrlUtils.ActionBarMode currentHeader = UrlUtils.ActionBarMode.DETAIL;
    private boolean captionVisible = false;
    //BD 알람 신청 유무
    public boolean bdRelation = false;
    //매장 알람 등록 유무
    private boolean alarmRegistered = false;
    private int headerHeight = 0;
    private int bottomHeight = 0;
    private int currentScrollY = 0;
    private int lastScrollY = 0;
    private int pageCount = 0;

    //옵션값 유무
    private boolean hasOption = false;
    /**
     * autoPlay starts true and is cleared when a popup load begins.
     */
    private boolean autoPlay = true;
    private boolean isDetailMode = true;

    private String videoUrl = "";

    boolean isBaroOrderOpen = false;

    DetailViewHolder baroOrderController = new DetailViewHolder();

    // 앱 실행 중 로그인 여부 체크
    private boolean isLoggedIn = false;
    private int lastMargin = 0;
    private boolean isMarginFixed = false;
    private int lastOrientation = 1;
    private boolean zoomLocked = false;
    private boolean isBodyPaddingSet = false;
    private boolean hasHpclIcon = false;
    // 그루비 플레이어 종료확인
    private boolean isGroobeeClosed = false;
    private boolean scrollTopShown = false;
    private boolean pendingReload = false;

    private boolean containerShown;
    private boolean isShareVisible;
    private boolean isKeyboardShown;
    private int backTop;
    private int backLeft;
    private int backWidth;
    private int backHeight;
    private String goodsCode;
    private LinearLayout miniPlayerBar;
    private boolean baroBlocked;
    private RelativeLayout videoErrorLayout;
    private Animation showAnimation;
    private Animation fadeAnimation;
    private int delayedTaskA = 0;
    private int delayedTaskB = 0;
    private int rectWidth = 0;
    private int cartCount = 0;
    private boolean isDestroyed = false;

    private ViewGroup bottomAreaA;
    private ImageView recentLatestIcon;

    private LinearLayout tabLayoutC;
    private SmsOtpReceiver smsHelper;
    private int scrollPosition = 0;

    private boolean isDetailOpened;
    PlayInfo player;

    private boolean atScrollTop;
    private boolean baroOrderShown;

    boolean isRequesting = false;

    private DeviceOrientationMonitor dialogHelper;

    BaroOrderFragment baroOrderFragment;

    private boolean isPlayerVisible;
    private int scrollOffset = 0;
    private boolean isRefreshPending = false;
    private boolean isClosePending = false;

    private TextView titleTv;
    private View overlayView;
    private TextView subTitleTv;
    private LinearLayout optionLayout;
    private ImageView iconImage;
    private ImageView closeImage;
    private TextView messageTv;
    private boolean isLoadFinished;
    private RelativeLayout rootLayout;
    private String mGoodsNo;
    private TextView countTv;
    private boolean isPaused;
    private RelativeLayout topBarLayout;
    private final String TAG = GoodDetailActivity.class.getSimpleName();
    private boolean isDialogShown = false;
    private boolean isScrolled = false;
    private int touchStartX = 0;
    private int touchStartY = 0;
    private int touchLastX = 0;
    private int touchLastY = 0;
    private boolean isFirstScroll = true;
    private boolean isPopupShown = false;
    private boolean isTopViewShown = false;

    private final String LOG_TAG = GoodDetailActivity.class.getSimpleName(); // 클래스명
    private PlayInfo newPlayerState;
    private int currentPage = 0;

    private int navType = 0;

    private String goodsTyCd;
    private boolean isWebViewDetailLoaded;
    private RelativeLayout rvPlayerAni;

    private TextView goodsNameText;

    private boolean mplayer = false;
    private boolean playClick = false;

    private int currentState;
    private boolean bBaroTlogSend;
    private ImageView headerIcon;
    private ImageView floatingIcon;
    private boolean isFirstSend = true;

    private String currentUrl;

    private ImageView imageView;

    private boolean firstLoad = true;

    private ViewGroup containerA;
    private ImageView closeIcon;

    private TextView titleView;
    private TextView subTitleView;
    private TextView infoTextView;
    private TextView subInfoTextView;
    private String detailParam;

    private TextView infoText;
    private int videoTopOffset = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private boolean isVideoFull = false;

    private int moveCount = 0;

    private int retryCount = 0;

    private int loadCount = 0;

    private boolean isInfoShowing;
    private boolean isNetworkError = false;

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            View topViewSub = detailTopView.findViewById(IdRes.detailTopviewsub);
            Logger2.d(logTag, "onLayoutChange");
            if (isDetailMode) {
                // The top view is adjusted first so that the height measured below reflects detail
                // mode.
                adjustTopView(false);
            }
            // Header height plus 44dp, converted to dp for the web page
            int margin = (int) ((topViewSub.getHeight() + ScreenUtils.getDipToPixel(44.0F))
                    / (context.getResources().getDisplayMetrics().densityDpi / 160.0F));
            // lastMargin stops every layout pass from reloading or re-scripting the page with the
            // same value. Once isMarginFixed is set, later header changes are never pushed.
            if (lastMargin != margin && !isMarginFixed) {
                if (isBodyPaddingSet) {
                    String script = " goods.main.setBodyPaddingTopH(" + margin + ")";
                    WebScripts.callScript(webView, script);
                } else {
                    // Before body padding is available, the margin can only reach the page through
                    // a reload of the start URL (goodsCode, the "url" extra). This appends with "&",
                    // so that URL must already carry a query string.
                    loadUrl(goodsCode + "&marginTop=" + margin);
                }
                lastMargin = margin;
                Logger2.d(logTag, "onLayoutChange() + last_margin : " + lastMargin);
            }
        }
    };

    private boolean layoutListenerAdded = false;

    private WebEventListener webFileListener = new WebEventListener() {
        @Override
        public void openWebFileChooser(ValueCallback<Uri> uploadMsg) {
            super.openWebFileChooser(uploadMsg);
            Logger2.d(logTag, "openWebFileChooser() uploadMsg = " + uploadMsg);
            if (uploadChooser == null) {
                uploadChooser = new PopupChooser(GoodDetailActivity.this, webView, handler);
            }
            // One chooser is created lazily and shared by both entry points. The two request codes
            // keep single-file results apart from multi-file results.
            uploadChooser.showPopupChooser(1001, uploadMsg);
        }

        @Override
        public void openWebFileChoosers(ValueCallback<Uri[]> uploadMsgs, String mode) {
            super.openWebFileChoosers(uploadMsgs, mode);
            Logger2.d(logTag, "openWebFileChoosers() uploadMsgs = " + uploadMsgs + " / " + isLoaded);
            if (uploadChooser == null) {
                uploadChooser = new PopupChooser(GoodDetailActivity.this, webView, handler);
            }
            // isLoaded is passed to the multi-file popup, so it reflects the load state at the
            // moment of the request.
            uploadChooser.showPopupChooser2(1002, uploadMsgs, isLoaded);
        }

        @Override
        public void addTitleIcon(String type, String scr) {
            super.addTitleIcon(type, scr);
            Logger2.d(logTag, "addTitleIcon() type = " + type + ", scr = " + scr);

            if (TextUtils.isEmpty(type)) {
                return;
            }

            int resId = 0;
            if (type.equals("info")) {
                resId = DrawableRes.ico_info;
            }

            // The icon is applied only under the CLOSE header. Any type other than "info" leaves
            // resId at 0 and clears the right-hand drawable.
            if (currentHeader == UrlUtils.ActionBarMode.CLOSE && titleText != null) {
                if (resId > 0) {
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                    // Without a script, no new listener is set. pageName clears the icon and
                    // listener at the start of each page, so they do not carry over.
                    if (!TextUtils.isEmpty(scr)) {
                        titleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                evaluateScript(scr);
                            }
                        });
                    }
                } else {
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }

        @Override
        public void pageName(String title, String headerFlag) {
            super.pageName(title, headerFlag);
            Logger2.d(logTag, "pageName() title = " + title + ", headerType = " + headerFlag);
            detailTopView.setVisibility(View.VISIBLE);

            // The page title is kept in pageUrl and passed to setHeaderState below.
            pageUrl = title;

            paused = true;

            if (titleText != null) {
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                titleText.setOnClickListener(null);
            }

            boolean isModify = false;

            // A null, empty or unknown flag, or "no_header", leaves isModify false, so the header
            // falls back to NONE.
            if (!TextUtils.isEmpty(headerFlag)) {
                if (headerFlag.equals("default")) {
                    currentHeader = UrlUtils.ActionBarMode.DEFAULT;
                    isModify = true;
                } else if (headerFlag.equals("close")) {
                    currentHeader = UrlUtils.ActionBarMode.CLOSE;
                    isModify = true;
                } else if (headerFlag.equals("detail")) {
                    currentHeader = UrlUtils.ActionBarMode.DETAIL;

                    // Spaces are stripped before matching, so titles that differ only by spacing
                    // still switch to the image-search header.
                    if (title != null && title.replaceAll(" ", "").contains(getResources().getString(StringResources.image_search_name))) {
                        currentHeader = UrlUtils.ActionBarMode.IMAGE_SEARCH;
                    }
                    isModify = true;
                } else if (headerFlag.equals("no_header")) {
                    currentHeader = UrlUtils.ActionBarMode.NONE;
                } else {
                    Logger2.e(logTag, "no case headerType!! " + headerFlag);
                }
            }

            if (!isModify) {
                currentHeader = UrlUtils.ActionBarMode.NONE;
            }

            setHeaderState(currentHeader, pageUrl);
        }

        @Override
        public void openCategory() {
            Logger2.d(logTag, "openCategory()");
            openDrawer();

            WiseLogger.send(WiseLogger.footer_whole_service);
        }

        @Override
        public void showHideTitle(boolean show) {
            super.showHideTitle(show);
            Logger2.d(logTag, "showHideTitle() show = " + show);
            refreshHeader(show);
            setCartNum(currentHeader, show);

            // When hiding, the header refresh runs once more 100 ms later. A failure in that
            // delayed pass is only logged.
            if (!show) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            refreshHeader(show);
                        } catch (Exception exception) {
                            Logger2.e(logTag, exception.getMessage());
                        }
                    }
                }, 100);
            }

            paused = true;
        }

        @Override
        public void showActionBar(boolean show) {
            super.showActionBar(show);
            Logger2.d(logTag, "showActionBar() show = " + show);
            // Remembers whether the page asked for the floating bar, then shows it or hides the
            // container right away.
            floatingEnabled = show;
            finished = true;
            if (show) {
                showFloatingBar();
            } else {
                hideContainer();
            }
        }

        @Override
        public void hideNativeArea(boolean hide) {
            Logger2.d(logTag, "hideNativeArea  >>> " + hide);
            if (hide) {
                nativeLayoutA.setVisibility(View.VISIBLE);
                floatingContainer.setVisibility(View.VISIBLE);
                bottomBarLayout.setVisibility(View.VISIBLE);
                bottomBarB.setVisibility(View.VISIBLE);
            } else {
                nativeLayoutA.setVisibility(View.GONE);
                floatingContainer.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
                bottomBarB.setVisibility(View.GONE);
            }
        }
    };

    private UploadHelper uploadListener = new UploadHelper() {
        @Override
        public void onUploadSuccess(final String returnUrl) {
            Logger2.d(logTag, "onUploadSuccess() returnUrl = " + returnUrl);
            // An empty result is only logged, and the page is not navigated.
            if (TextUtils.isEmpty(returnUrl)) {
                Logger2.e(logTag, "returnUrl is empty!!");
                return;
            }
            // The upload callback may arrive off the main thread, so the WebView is touched only
            // inside runOnUiThread. A page that is no longer active is left as it is.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (webView != null) {
                        if (!EventUtil.isActive(GoodDetailActivity.this)) {
                            return;
                        }
                        // 업로드 완료처리
                        String webServerUrl = UrlUtils.getWebServerUrl();
                        // returnUrl is a path relative to the web server, not a full URL.
                        webView.loadUrl(webServerUrl + returnUrl);
                    }
                }
            });
        }

        @Override
        public void onUploadFailed(String msg) {
            Logger2.d(logTag, "onUploadFailed() msg = " + msg);
        }
    };

    private void initWebView() {
        try {
            // The user agent is read before any client is attached and is handed to
            // BiometricManager at the end. An exception at any step skips the remaining setup and
            // is only logged.
            goodsName = webView.getSettings().getUserAgentString();

            webView.setWebViewClient(new CustomWebViewClient(this, webFileListener, handler));
            webView.setWebChromeClient(new CustomWebChromeClient(this, webFileListener, this));
            // These names are the global objects that page scripts call, so renaming them breaks
            // the page side.
            webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
            webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");
            webView.setOnTouchListener(this);
            webView.setOnChangedScrollListener(this);
            webView.setWebScrollListener(this);

            commonHelper = new SnsShareUtil(this, context, webView);

            BiometricManager.sharedManager(this).setUserAgent(goodsName);
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    private void evaluateScript(String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }

        if (webView != null) {
            // Scripts are given a "javascript:" prefix unless they already start with
            // "javascript". Empty scripts, or a missing WebView, are ignored.
            if (!script.startsWith("javascript")) {
                script = "javascript:" + script;
            }
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Logger2.d(logTag, "javascript result = " + s);
                }
            });
        }
    }

    private void clearLoginInfo() {
        try {
            // The login id and member number are blanked, not removed.
            AppPrefs.getInstance(context).setLoginId("");
            AppPrefs.getInstance(context).setMbrno("");
            String fingePrintFlag = AppPrefs.getInstance(context).getBiometricFingerPrintFlag();
            String irisFlag = AppPrefs.getInstance(context).getBiometricIrisFlag();

            // Biometric flags are written as "N" only when a value is already stored. Any
            // exception is logged and swallowed.
            if (!TextUtils.isEmpty(fingePrintFlag)) {
                AppPrefs.getInstance(context).setBiometricFingerPrintFlag("N");
            }
            if (!TextUtils.isEmpty(irisFlag)) {
                AppPrefs.getInstance(context).setBiometricIrisFlag("N");
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    private void updateMenuSelection(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {

            // Selection states are read once before any change, so every check below compares
            // against the state on entry.
            boolean menuSelected = arViewGroup.isSelected();
            boolean cartSelected = cartButton.isSelected();
            boolean recentSelectedBottom = recentIconBottom.isSelected();
            boolean recentSelectedTop = recentIconTop.isSelected();

            // Pass one deselects each button whose page the url no longer matches.
            if (!url.contains(UrlUtils.UrlPath.WEB_MYPAGE_MAIN.getValue()) && menuSelected) {
                arViewGroup.setSelected(false);
            }

            if (!url.contains(UrlUtils.UrlPath.WEB_SEARCH_ORDERLIST.getValue()) && cartSelected) {
                cartButton.setSelected(false);
            }

            if (!url.contains(UrlUtils.UrlPath.WEB_RECENT_LIST.getValue()) &&
                    !url.contains(UrlUtils.UrlPath.WEB_SEARCH_WISHLIST.getValue())) {
                if (recentSelectedBottom) {
                    recentIconBottom.setSelected(false);
                }
                if (recentSelectedTop) {
                    recentIconTop.setSelected(false);
                }
            }

            // Pass two selects at most one button, because of the else-if chain. The mypage match
            // wins over the order list, and that wins over the recent and wish lists.
            if (url.contains(UrlUtils.UrlPath.WEB_MYPAGE_MAIN.getValue()) && !menuSelected) {
                arViewGroup.setSelected(true);
            } else if (url.contains(UrlUtils.UrlPath.WEB_SEARCH_ORDERLIST.getValue()) && !cartSelected) {
                cartButton.setSelected(true);
            } else if ((url.contains(UrlUtils.UrlPath.WEB_RECENT_LIST.getValue()) && !recentSelectedTop) ||
                    (url.contains(UrlUtils.UrlPath.WEB_SEARCH_WISHLIST.getValue()) && !recentSelectedBottom)) {
                // Only one recent icon is selected. The bottom icon is preferred when visible; if
                // neither is visible, nothing changes.
                if (recentIconBottom.getVisibility() == View.VISIBLE) {
                    recentIconBottom.setSelected(true);
                    recentIconTop.setSelected(false);
                } else if (recentIconTop.getVisibility() == View.VISIBLE) {
                    recentIconBottom.setSelected(false);
                    recentIconTop.setSelected(true);
                }
            }
        } catch (NullPointerException e) {
            Logger2.e(logTag, e.getMessage());
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    /**
     * Searches the stored wish data for an alarm matching className. The relation and main alarms
     * keep separate flags and beans.
     */
    private void checkAlarmState(String className, boolean isRelation) {
        wish_list_bean data = DataManager2.getInstance().getData();
        if (data != null) {
            wish_list_bean.BodyBean body = data.body;
            if (body != null) {
                ArrayList<BdAlarmBean> searchBdAlarmList = body.searchBdAlarmList;
                if (searchBdAlarmList != null) {
                    for (BdAlarmBean bean : searchBdAlarmList) {
                        // The first matching entry wins. A null classNm on an entry would throw
                        // here.
                        if (bean.classNm.equals(className)) {
                            if (isRelation) {
                                bdRelation = true;
                                relation_alarmBean = bean;
                            } else {
                                alarmRegistered = true;
                                alarmBean = bean;
                            }
                            updateAlarmButton(true, isRelation);
                            return;
                        }
                    }
                }
            }
        }
        // With no data or no match, the button is shown off. Flags and beans set by an earlier
        // match are not cleared.
        updateAlarmButton(false, isRelation);
    }

    /**
     * The relation button changes its icon and text color. The main button swaps two icons and
     * changes its background and text color.
     */
    private void updateAlarmButton(boolean isOn, boolean isRelation) {
        if (isRelation) {
            if (isOn) {
                relation_ivBtn2_white.setBackgroundResource(DrawableRes.detail_alarm_icon_on_sub);
                relation_tvBtn2_white.setTextColor(Color.parseColor("#ff383b"));
            } else {
                relation_ivBtn2_white.setBackgroundResource(DrawableRes.detail_alarm_off_sub);
                relation_tvBtn2_white.setTextColor(Color.parseColor("#111111"));
            }
        } else if (isOn) {
            alarmLayout.setBackgroundResource(DrawableRes.detail_round_rw_bg);
            alarmIconOn.setVisibility(View.GONE);
            alarmIconOff.setVisibility(View.VISIBLE);
            alarmText.setTextColor(Color.parseColor("#ff383b"));
        } else {
            alarmLayout.setBackgroundResource(DrawableRes.detail_round_gwww_bg);
            alarmIconOn.setVisibility(View.VISIBLE);
            alarmIconOff.setVisibility(View.GONE);
            alarmText.setTextColor(Color.parseColor("#111111"));
        }
    }

    private void setHeaderState(ActionBarMode header, String title) {
        Logger2.d(this.logTag, "setHeader() header = " + header + ", title = " + title);
        refreshHeader(false);
        if (header == ActionBarMode.NONE) {
            setCartNum(header, false);
            this.headerLayout.setVisibility(8);
            this.contentLayout.setVisibility(8);
            this.bottomLayout2.setVisibility(8);
        } else if (header == ActionBarMode.DEFAULT) {
            setCartNum(header, true);
            this.headerLayout.setVisibility(0);
            this.backButtonLayout.setVisibility(0);
            this.contentLayout.setVisibility(0);
        } else if (header == ActionBarMode.CLOSE) {
            setCartNum(header, false);
            this.headerLayout.setVisibility(0);
            this.bottomLayout.setVisibility(0);
            this.contentLayout.setVisibility(0);
            if (!(title == null || this.titleText == null)) {
                this.titleText.setText(title);
            }
        } else if (header == ActionBarMode.DETAIL) {
            setCartNum(header, true);
            this.headerLayout.setVisibility(0);
            this.bottomBarB.setVisibility(0);
            if (this.webView == null || this.webView.getUrl() == null) {
                Logger2.e(this.logTag, "header alpha not applied!!");
            } else {
                Logger2.d(this.logTag, "header alpha applied!!");
                onWebScrollChange(this.webView, 0, 0, 0, 0);
            }
            this.contentLayout.setVisibility(8);
        } else if (header == ActionBarMode.IMAGE_SEARCH) {
            setCartNum(header, false);
            this.headerLayout.setVisibility(8);
            this.contentLayout.setVisibility(8);
            this.bottomLayout2.setVisibility(8);
            if (this.webView == null || this.webView.getUrl() == null) {
                Logger2.e(this.logTag, "header alpha not applied!!");
                return;
            }
            Logger2.d(this.logTag, "header alpha applied!!");
            onWebScrollChange(this.webView, 0, 0, 0, 0);
        }
    }

    private void setupKeyboardListener() {
        SoftKeyboardDectectorView view = new SoftKeyboardDectectorView(this);
        addContentView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setOnShownKeyboard(new SoftKeyboardDectectorView.OnKeyboardShownListener() {
            @Override
            public void onShowSoftKeyboard() {
                GoodDetailActivity.this.isKeyboardShown = true;
                GoodDetailActivity.this.hideContainer();
            }
        });
        view.setOnHiddenKeyboard(new SoftKeyboardDectectorView.OnKeyboardHiddenListener() {
            @Override
            public void onHiddenSoftKeyboard() {
                GoodDetailActivity.this.isKeyboardShown = false;
                if (GoodDetailActivity.this.webView == null) {
                    return;
                }
                if (GoodDetailActivity.this.floatingEnabled) {
                    GoodDetailActivity.this.showFloatingBar();
                }
            }
        });
    }

    private void toggleThumbnail(boolean show) {
        if (this.progressImage != null) {
            this.addressProgressLayout.setVisibility(show ? 0 : 8);
            this.progressImage.setVisibility(show ? 0 : 8);
        }
    }

    // Shows the holder's empty container instead of its header (true outside detail mode).
    private void adjustTopView(boolean showEmpty) {
        this.baroOrderController.emptyContainer.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        this.baroOrderController.headerLayout.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
    }

    private void handlePopupUri(Uri uri) {
        try {
            String title = !TextUtils.isEmpty(uri.getQueryParameter("title")) ? uri.getQueryParameter("title") : "";
            String function = !TextUtils.isEmpty(uri.getQueryParameter("func")) ? uri.getQueryParameter("func") : "";
            final String callBackScript = "javascript:" + function + "();";
            try {
                if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
                    if (EventUtil.isActive(this)) {
                        new AlertDialog.Builder(this).setTitle(getString(StringResources.popup_title)).setMessage(title).setPositiveButton(getString(StringResources.popup_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (GoodDetailActivity.this.videoPlayer != null) {
                                        GoodDetailActivity.this.videoPlayer.stopVod();
                                    }
                                    if (GoodDetailActivity.this.goodsBackLayout != null) {
                                        GoodDetailActivity.this.goodsBackLayout.setVisibility(8);
                                    }
                                    WebScripts.callScript(GoodDetailActivity.this.webView, callBackScript);
                                } catch (Exception e) {
                                    Logger2.e(GoodDetailActivity.this.logTag, e.getMessage());
                                }
                            }
                        }).setNegativeButton(getString(StringResources.popup_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        return;
                    }
                } else {
                    WebScripts.callScript(this.webView, callBackScript);
                }
            } catch (Exception e) {
                Logger2.e(this.logTag, e.getMessage());
            }
        } catch (Exception e2) {
            Logger2.e(this.logTag, e2.getMessage());
        }
    }

    private void playVideoFromJson(String videoUrl) {
        RelativeLayout.LayoutParams videoContainerParams;
        try {
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            JSONObject object = new JSONObject(videoUrl);
            PlayInfo playerData = new PlayInfo();
            String videoPath = "";
            String autoPlayFlag = "";
            if (object.has("type")) {
                object.getString("type");
            }
            if (object.has("url")) {
                videoPath = object.getString("url");
                playerData.playUrl = videoPath;
                if (TextUtils.isEmpty(videoPath)) {
                    return;
                }
            }
            if (object.has("type")) {
                playerData.playType = object.getString("type");
            }
            if (object.has("headerHeight")) {
                this.headerHeight = (int) (ScreenUtils.getDensity() * ((float) object.getInt("headerHeight")));
            }
            if (object.has("title")) {
                playerData.fullThumbTitle = object.getString("title");
            }
            if (object.has("snsTitle")) {
                playerData.snsShareTitle = object.getString("snsTitle");
            }
            if (object.has("imgUrl")) {
                playerData.imgUrl = object.getString("imgUrl");
            }
            if (object.has("linkUrl")) {
                playerData.url = object.getString("linkUrl");
            }
            if (object.has("end_datetime")) {
                playerData.onairEndTime = object.getString("end_datetime");
            }
            if (object.has("buyWebCallback")) {
                playerData.buyWebCallback = object.getString("buyWebCallback");
            }
            if (object.has("autoPlay")) {
                autoPlayFlag = object.getString("autoPlay");
            }
            if (object.has("rect")) {
                JSONObject rectObj = object.getJSONObject("rect");
                if (rectObj.has("top")) {
                    this.delayedTaskA = (int) (ScreenUtils.getDensity() * ((float) rectObj.getInt("top")));
                }
                if (rectObj.has("left")) {
                    this.delayedTaskB = (int) (ScreenUtils.getDensity() * ((float) rectObj.getInt("left")));
                }
                if (rectObj.has("width")) {
                    this.rectWidth = (int) (ScreenUtils.getDensity() * ((float) rectObj.getInt("width")));
                }
                if (rectObj.has("height")) {
                    this.pageCount = (int) (ScreenUtils.getDensity() * ((float) rectObj.getInt("height")));
                }
            }
            videoContainerParams = new RelativeLayout.LayoutParams(this.rectWidth, this.pageCount);
            if (object.has("backRect")) {
                JSONObject backRectObj = object.getJSONObject("backRect");
                if (backRectObj.has("top")) {
                    this.backTop = (int) (ScreenUtils.getDensity() * ((float) backRectObj.getInt("top")));
                }
                if (backRectObj.has("left")) {
                    this.backLeft = (int) (ScreenUtils.getDensity() * ((float) backRectObj.getInt("left")));
                }
                if (backRectObj.has("width")) {
                    this.backWidth = (int) (ScreenUtils.getDensity() * ((float) backRectObj.getInt("width")));
                }
                if (backRectObj.has("height")) {
                    this.backHeight = (int) (ScreenUtils.getDensity() * ((float) backRectObj.getInt("height")));
                }
                RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(this.backWidth, this.backHeight);
                backLayoutParams.topMargin = this.backTop;
                backLayoutParams.leftMargin = this.backLeft;
                this.goodsBackLayout.setLayoutParams(backLayoutParams);
                this.goodsBackLayout.setVisibility(0);
                videoContainerParams.leftMargin = this.delayedTaskB;
            }
            this.videoContainer.removeAllViews();
            this.videoContainer.setVisibility(0);
            try {
                if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
                    this.videoPlayer.stopVod();
                    this.videoPlayer = null;
                }
            } catch (Exception e) {
                Logger2.e(this.logTag, e.getMessage());
            }
            this.videoPlayer = new ExoVideoPlayerView(this.context);
            this.videoPlayer.setLayoutParams(videoContainerParams);
            this.videoPlayer.setParams(this.rectWidth, this.pageCount);
            this.videoPlayer.setGoodsBack(this.goodsBackLayout);
            this.videoPlayer.setWebView(this.webView);
            this.videoPlayer.setData(playerData);
            boolean volumeMute = !(!TextUtils.isEmpty(autoPlayFlag) && autoPlayFlag.toLowerCase().equals("y"));
            boolean isSetTouch = AppPrefs.getInstance(this.context).getVolume("volume_control");
            boolean isVolumeOn = AppPrefs.getInstance(this.context).getVolume("volume_on_off");
            if (isSetTouch) {
                this.videoPlayer.setVolumeUI(isVolumeOn);
            } else {
                this.videoPlayer.setVolumeUI(volumeMute);
            }
            this.videoContainer.setTranslationY((float) this.delayedTaskA);
            this.videoContainer.addView(this.videoPlayer);
            this.webView.setPlayer(this.videoContainer, this.videoPlayer, this.goodsBackLayout, this.delayedTaskA, this.backTop);
            this.webView.setHeaderView(this.headerLayout, this.headerHeight);
            if (!TextUtils.isEmpty(videoPath)) {
                this.videoPlayer.checkNetwork(false);
            }
        } catch (JSONException e2) {
            Logger2.e(this.logTag, e2.getMessage());
        } catch (Exception e3) {
            Logger2.e(this.logTag, e3.getMessage());
        }
    }

    private void toggleSoftInput(boolean show, View focusedView) {
        try {
            if (this.inputMethodManager == null) {
                this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
            }
            this.inputMethodManager.viewClicked(focusedView);
            if (show) {
                this.inputMethodManager.showSoftInput(focusedView, 2);
            } else if (focusedView != null && focusedView.getWindowToken() != null) {
                this.inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
    }

    private void showFloatingBar() {
        if (this.webView != null && this.webView.getUrl() != null && this.floatingEnabled && !this.frameContainer.isShown() && !this.containerShown && !this.isKeyboardShown) {
            if (this.isShareVisible) {
                this.frameContainer.clearAnimation();
                this.showAnimation.cancel();
            }
            this.frameContainer.startAnimation(this.showAnimation);
            this.frameContainer.setVisibility(0);
        }
    }

    private void showFloatingVod() {
        Logger2.d(this.logTag, "showFloatingVod");
        this.floatingShown = true;
        this.miniPlayerBar.setVisibility(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.videoContainer.getLayoutParams();
        params.addRule(3, IdRes.header_bottom_line_overlay);
        params.height = ScreenUtils.getDipToPixel(70.0f);
        params.width = ScreenUtils.getDipToPixel(124.0f);
        this.videoContainer.setLayoutParams(params);
        if (this.hasVideoError) {
            this.videoContainer.setVisibility(8);
            this.dealContainer.setVisibility(8);
            this.videoErrorLayout.setVisibility(0);
        } else if (this.isNetworkOk) {
            this.videoContainer.setVisibility(8);
            this.dealContainer.setVisibility(0);
        } else {
            this.videoContainer.setVisibility(0);
            this.dealContainer.setVisibility(8);
        }
        String miniPlayHeight = "goods.main.setMiniPlayH(" + ScreenUtils.getDipFromPixel(this.miniPlayerBar.getHeight(), this.context) + ")";
        WebScripts.callScript(this.webView, miniPlayHeight);
        this.videoContainer.setTranslationY(0.0f);
        this.videoContainer.setClickable(false);
        if (this.videoPlayer != null) {
            this.videoPlayer.setIsTouch(false);
        }
        if (this.videoPlayer == null || !this.videoPlayer.getPlayerState().equals("ON")) {
            this.backIcon.setVisibility(8);
            this.playButton.setVisibility(0);
        } else {
            this.backIcon.setVisibility(0);
            this.playButton.setVisibility(8);
        }
        if (TextUtils.isEmpty(this.baroOrderController.bdctCode)) {
            return;
        }
        if (this.baroOrderController.bdctCode.equals("01")) {
            this.progressBar.setVisibility(8);
            this.countText.setVisibility(0);
        } else {
            this.progressBar.setVisibility(0);
            this.countText.setVisibility(8);
        }
    }

    private void refreshHeader(boolean needRefresh) {
        if (needRefresh) {
            setHeaderState(this.currentHeader, this.pageUrl);
            return;
        }
        this.bottomLayout.setVisibility(8);
        this.contentLayout.setVisibility(8);
        this.bottomLayout2.setVisibility(8);
        this.bottomBarB.setVisibility(8);
        this.backButtonLayout.setVisibility(8);
        if (this.titleText != null) {
            this.titleText.setText("");
        }
        setCartNum(this.currentHeader, false);
    }

    private void requestInAppReview() {
        final ReviewManager manager = ReviewManagerFactory.create(this.context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    manager.launchReviewFlow((Activity) GoodDetailActivity.this.context, (ReviewInfo) task.getResult());
                }
            }
        });
    }

    private void openDrawer() {
        this.bottomView.setVisibility(0);
        startActivityForResult(new Intent(this, DrawerActivity.class), 301);
    }

    private void stopWebView() {
        Logger2.d(this.logTag, "stopWebView");
        try {
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
    }

    private void cookieSync() {
        CookieManager.getInstance().flush();
    }

    private void handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 0:
                    Logger2.i(this.logTag, "MSG_UPLOAD_SUCCESS");
                    if (this.uploadChooser != null) {
                        this.uploadChooser.uploadSuccess(message);
                    }
                    break;
                case 1:
                    Logger2.i(this.logTag, "MSG_UPLOAD_ERROR");
                    String errorCode = message.getData().getString("errorkey");
                    String errorMessage = message.getData().getString("error");
                    if (this.uploadChooser != null) {
                        this.uploadChooser.createErrorDialog(errorCode, errorMessage);
                    }
                    break;
            }
        }
    }

    private void loadUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    private void openWebChat(String url, String callbackScript) {
        if (!TextUtils.isEmpty(url)) {
            String separator = url.contains("?") ? "&" : "?";
            url = url + separator + "isFirst=" + StoreConfig.isChatFirstRequest;
            StoreConfig.isChatFirstRequest = false;
            Intent intent = new Intent(this, WebChatBotActivity.class);
            intent.putExtra("url", url);
            if (!TextUtils.isEmpty(callbackScript)) {
                intent.putExtra("callback", callbackScript);
            }
            startActivityForResult(intent, 304);
        }
    }

    private void setAnimation() {
        this.showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_up);
        this.showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                GoodDetailActivity.this.containerShown = true;
                GoodDetailActivity.this.isShareVisible = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                GoodDetailActivity.this.containerShown = false;
            }
        });
        this.fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_down);
        this.fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                GoodDetailActivity.this.isShareVisible = true;
                GoodDetailActivity.this.containerShown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                GoodDetailActivity.this.isShareVisible = false;
            }
        });
    }

    private void setCartNum(ActionBarMode header, boolean isShow) {
        try {
            if (this.cartCountText == null) {
                this.captionVisible = false;
                return;
            }
            Logger2.d(this.logTag, "setCartNum() header = " + header + ", visible = " + isShow);
            String cartCntStr = CookieUtil.getCookie("CARTQTY");
            if (TextUtils.isEmpty(cartCntStr) || TextUtils.isDigitsOnly(cartCntStr) && Integer.parseInt(cartCntStr) == 0) {
                this.cartCountText.setVisibility(8);
                this.captionVisible = false;
                return;
            }
            if (TextUtils.isDigitsOnly(cartCntStr) && Integer.parseInt(cartCntStr) > 99) {
                cartCntStr = "100";
            }
            this.cartCountText.setText(cartCntStr);
            if (header != null && (header == ActionBarMode.DETAIL || header == ActionBarMode.DEFAULT) && isShow) {
                this.cartCountText.setVisibility(0);
                this.captionVisible = true;
                return;
            }
            this.cartCountText.setVisibility(8);
            this.captionVisible = false;
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
    }

    private PermissionsControl.PermissionCallBack createPermissionCallback() {
        return new PermissionsControl.PermissionCallBack() {
            @Override
            public void onResult(int requestCode, int resultCode) {
                if (resultCode == -1 || resultCode == 0 || resultCode == 100) {
                    return;
                }
                if (requestCode == 1000000) {
                    PermissionManager.getInstance().requestPermissionToWeb(GoodDetailActivity.this.webView, PermissionManager.getInstance().APP_FUNCTION);
                    PermissionManager.getInstance().syncPermissions();
                }
            }

            @Override
            public void exceptionOccured(Exception exception) {
            }

            @Override
            public void cancelled() {
            }
        };
    }

    private void hideFloatingVod() {
        this.floatingShown = false;
        WebScripts.callScript(this.webView, "goods.main.setMiniPlayH(0)");
        this.miniPlayerBar.setVisibility(8);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.videoContainer.getLayoutParams();
        params.height = -2;
        params.width = -2;
        params.removeRule(3);
        this.videoContainer.setClickable(true);
        this.videoContainer.setLayoutParams(params);
        this.videoContainer.setVisibility(0);
        if (this.videoPlayer != null) {
            this.videoPlayer.setIsTouch(true);
        }
    }

    private void exitActivity() {
        try {
            this.webView.stopLoading();
            stopWebView();
            finish();
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
    }

    /**
     * Also binds pbAddress and progressImage. If registration throws, the error is only logged and
     * broadcastReceiver may already be set.
     */
    private void initReceivers() {
        addressProgressLayout = findViewById(IdRes.pbAddress);
        progressImage = (ProgressImage) findViewById(IdRes.progressImg);
        try {
            broadcastReceiver = new ActivityReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("BR_SUB");
            // The receiver is registered twice with the same "BR_SUB" filter: once as a
            // non-exported system receiver and once with LocalBroadcastManager. A "BR_SUB" intent
            // sent either way reaches handleBroadcastIntent.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }

            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    private void initViews() {
        frameContainer = findViewById(IdRes.menuContainer);
        headerLayout = findViewById(IdRes.layout_header);
        cartCountText = findViewById(IdRes.header_cart_count);

        benefitViewGroup = frameContainer.findViewById(IdRes.btn_category);
        bottomAreaA = frameContainer.findViewById(IdRes.btn_home);
        arViewGroup = frameContainer.findViewById(IdRes.btn_mypage);
        cartButton = frameContainer.findViewById(IdRes.btn_cart);
        buyContainer = frameContainer.findViewById(IdRes.btn_recent);
        recentIconTop = frameContainer.findViewById(IdRes.recent_product1);
        recentIconBottom = frameContainer.findViewById(IdRes.recent_outline);
        recentLatestIcon = frameContainer.findViewById(IdRes.recent_latest);

        backButtonLayout = findViewById(IdRes.sub_header_normal);
        bottomLayout = findViewById(IdRes.sub_header_close);
        titleText = bottomLayout.findViewById(IdRes.sub_title_close);

        bottomBarB = findViewById(IdRes.layout_header_overlay);
        bottomBarC = findViewById(IdRes.layout_header_overlay_trans);
        bottomBar = findViewById(IdRes.layout_header_overlay_white);
        contentLayout = findViewById(IdRes.header_bottom_line);
        bottomLayout2 = findViewById(IdRes.header_bottom_line_overlay);

        bottomView = findViewById(IdRes.dummy);

        webView = findViewById(IdRes.webView);

        videoContainer = findViewById(IdRes.video_wrap);
        miniPlayerBar = findViewById(IdRes.video_floating_layout);
        tabLayoutC = findViewById(IdRes.video_floating_text_ll);
        loadingIcon = findViewById(IdRes.video_floating_iv);
        progressBar = findViewById(IdRes.video_floating_pb);
        priceView = findViewById(IdRes.video_floating_goodsNm_tv);
        countText = findViewById(IdRes.video_floating_onair_tv);
        playButton = findViewById(IdRes.video_floating_play_iv);
        backIcon = findViewById(IdRes.video_floating_pause_iv);
        shareIcon = findViewById(IdRes.video_floating_close_iv);
        dealContainer = findViewById(IdRes.video_floating_network);
        videoErrorLayout = findViewById(IdRes.video_floating_error);
        titleText2 = findViewById(IdRes.video_floating_btn1);
        // This button stops the video and returns the floating bar to the play icon. It also hides
        // the network notice.
        titleText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer != null) {
                    videoPlayer.stopVod();
                }
                // playButton and backIcon are toggled as a pair, so exactly one of play or pause
                // is shown.
                playButton.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                dealContainer.setVisibility(View.GONE);
            }
        });
        menuTextB = findViewById(IdRes.video_floating_btn2);
        menuTextB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.VISIBLE);
                if (videoPlayer != null) {
                    videoPlayer.startVod(videoUrl);
                }
            }
        });
        descView = findViewById(IdRes.video_floating_btn3);
        descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the close icon: clears autoPlay, hides the floating player and stops
                // playback.
                autoPlay = false;
                hideFloatingVod();
                if (videoPlayer != null) {
                    videoPlayer.stopVod();
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer != null) {
                    videoPlayer.resumeVod();
                    playButton.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);
                } else {
                    // With no player yet, the controller is asked to create one from the list's play state (player)
                    // instead of resuming.
                    baroOrderController.showPlayer(player);
                    playButton.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                if (videoPlayer != null) {
                    videoPlayer.pauseVod();
                }
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPlay = false;
                hideFloatingVod();
                if (videoPlayer != null) {
                    videoPlayer.stopVod();
                }
            }
        });

        baroOrderContainer = findViewById(IdRes.fragmentBaro);
        baroFragmentParent = findViewById(IdRes.fragmentBaroParent);
        // Below Lollipop the baro order views are hidden. The result handler for 304 also avoids
        // the AR banner on those versions.
        if (!isLollipopOrLater) {
            baroOrderContainer.setVisibility(View.GONE);
            baroFragmentParent.setVisibility(View.GONE);
        }

        addressContainer = findViewById(IdRes.address_container);
        addressSearchBtn = findViewById(IdRes.address_search);
        addressInput = findViewById(IdRes.address_input);

        badgeLayout = findViewById(IdRes.network_error_container);
        // swallows touches so the views underneath stay inactive
        badgeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        bottomText = badgeLayout.findViewById(IdRes.btn_retry);
        backButton = badgeLayout.findViewById(IdRes.btn_back);

        bottomText.setOnClickListener(new View.OnClickListener() {
            // Retry reloads the page, re-runs the controller's native setup and drops the error
            // overlay. It does nothing if webView is null.
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.reload();
                    baroOrderController.onCreateNative();
                    badgeLayout.setVisibility(View.GONE);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressSearchBtn.setOnClickListener(this);
    }

    protected void handleBroadcastIntent(Intent intent) {
        Logger2.d(logTag, "onHandleBroadcastMessage() intent = " + intent);

        if (intent != null) {
            // The three extras are checked independently. One intent carrying several of them runs
            // reload, then logout, then close, in that order.
            String br_load_sub_reload = intent.getStringExtra("BR_LOAD_SUB_RELOAD");
            String br_load_sub_logout = intent.getStringExtra("BR_LOAD_SUB_LOGOUT");
            String br_close_sub = intent.getStringExtra("BR_CLOSE_SUB");

            if (!TextUtils.isEmpty(br_load_sub_reload)) {
                Logger2.d(logTag, "br_load_sub_reload = " + br_load_sub_reload);
                // Reloads only when a page has been loaded and its title is not "about:blank".
                if (webView != null && webView.getUrl() != null && !webView.getTitle().equals("about:blank")) {
                    webView.reload();
                }
            }

            if (!TextUtils.isEmpty(br_load_sub_logout)) {
                Logger2.d(logTag, "br_load_sub_logout = " + br_load_sub_logout);
                if (webView != null && webView.getUrl() != null) {
                    webView.loadUrl(UrlUtils.UrlPath.WEB_GOLOGOUT.getUrl());
                }
            }

            if (!TextUtils.isEmpty(br_close_sub)) {
                Logger2.d(logTag, "br_close_sub = " + br_close_sub);
                if (webView != null && webView.getUrl() != null) {
                    // The web view is stopped before finish() so it does no more loading while the
                    // activity closes.
                    stopWebView();
                    finish();
                }
            }
        }
    }

    // 디버깅세팅
    public void debugSetting() {

        GPDebugManager.sharedManager(context).initialize();

        //주소창
        GPDebugManager.sharedManager(context).addButton("주소창", new GPDebugManager.GPDebugListener() {
            @Override
            public void onClick() {
                try {
                    addressContainer.setVisibility(View.VISIBLE);
                    // Fills the address bar with the current URL. A failure is only logged.
                    addressInput.setText(webView.getUrl());
                } catch (Exception e) {
                    Logger2.i(logTag, e.toString());
                }
            }
        });
        GPDebugManager.sharedManager(context).addButton("주소창 숨기기", new GPDebugManager.GPDebugListener() {
            @Override
            public void onClick() {
                addressContainer.setVisibility(View.GONE);
            }
        });

        //프로그래스바 시간
        GPDebugManager.sharedManager(context).addButton("로딩바 시간", new GPDebugManager.GPDebugListener() {
            @Override
            public void onClick() {
                AlertDialog.Builder alert = new AlertDialog.Builder(GoodDetailActivity.this);

                TextView titleView = new TextView(GoodDetailActivity.this);
                titleView.setText("로딩바 시간 조정 (현재 시간 :" + CommonApplication.mProgressSpeed + "%)");
                titleView.setBackgroundColor(Color.WHITE);
                titleView.setPadding(10, 10, 10, 10);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(20);

                alert.setCustomTitle(titleView);

                final EditText input = new EditText(GoodDetailActivity.this);
                alert.setView(input);
                input.setText(CommonApplication.mProgressSpeed + "");
                input.setHint("시간을 입력 해 주세요(%)");

                alert.setPositiveButton("실행", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Non-numeric input is caught and logged, leaving mProgressSpeed
                            // unchanged. The dialog is dismissed either way.
                            CommonApplication.mProgressSpeed = Integer.parseInt(input.getText().toString());
                        } catch (Exception e) {
                            Logger2.e(logTag, e.getMessage());
                        }
                        dialog.dismiss();
                    }
                });

                alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        dialog.dismiss();
                    }
                });

                alert.show();
            }
        });
    }

    /**
     * isBdAlarm picks which flag is cleared. A BD alarm clears bdRelation, any other clears
     * alarmRegistered. Flags and button change only when a non-null body arrives. A failed call is
     * only logged.
     */
    public void deleteAlarm(String alarmKey, boolean isBdAlarm) {
        EventUtil.requestDeleteBdAlarm(context, alarmKey, new Callback<BdAlarmBean>() {
            @Override
            public void onFailure(Call<BdAlarmBean> call, Throwable t) {
                Logger2.d(logTag, "onFailure : " + t.getMessage());
            }

            @Override
            public void onResponse(Call<BdAlarmBean> call, Response<BdAlarmBean> response) {
                Logger2.d(logTag, "onResponse");
                BdAlarmBean bean = response.body();
                if (bean != null) {
                    // The toast view is looked up on first use and then reused.
                    if (toastView == null) {
                        toastView = findViewById(IdRes.toast);
                    }
                    toastView.showToast(bean);
                    if (isBdAlarm) {
                        bdRelation = false;
                    } else {
                        alarmRegistered = false;
                    }
                    updateAlarmButton(false, isBdAlarm);
                }
            }
        });
    }

    @Override
    public void finish() {
        Logger2.d(logTag, "finish()");
        // Only when the player reports "ON" are the seek time, volume and a playing flag copied
        // into player and handed to DataManager2 before the screen closes.
        if (videoPlayer != null && player != null && videoPlayer.getPlayerState().equals("ON")) {
            player.seekTime = videoPlayer.getSeekTime();
            player.isVolume = videoPlayer.getVolume();
            player.isPlaying = true;
            DataManager2.getInstance().playerInfo(player);
        }
        super.finish();
        // Runs right after super.finish(), which is where Android applies the exit animation pair.
        overridePendingTransition(AnimRes.end_enter, AnimRes.end_exit_right);
    }

    public void hideContainer() {
        // Hides only when the container is showing and the share view is not. If the show
        // animation is still running, it is cancelled first so the fade-out does not overlap it.
        if (frameContainer.isShown() && !isShareVisible) {
            if (containerShown) {
                frameContainer.clearAnimation();
                showAnimation.cancel();
            }
            frameContainer.startAnimation(fadeAnimation);
            // INVISIBLE, not GONE, so the container keeps its layout space.
            frameContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.d(logTag, "onActivityResult() requestCode = " + requestCode);

        // Any exception while handling a result is only logged, so that result is dropped and the
        // screen stays as it was.
        try {
            // Order matters here. The Kakao session checks the result first, then the upload
            // chooser, then the request codes below. The first handler that consumes the result
            // ends processing.
            if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
                return;
            }

            if (uploadChooser != null && uploadChooser.onActivityResult(requestCode, resultCode, data)) {
                return;
            }

            if (requestCode == 306) {
                try {
                    // The chatbot opens only when the result is OK and the user is logged in.
                    if (resultCode == RESULT_OK && CommonApplication.getGlobalApplicationContext().gLogin) {
                        AppPrefs.getInstance(context).get_control_Server();
                        GoodsDetailUtil.openWebChatBot(context, "https://ai.shop.example/chatbot/main.page", "");
                    }
                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }

            } else if (requestCode == 304) {

                if (resultCode == RESULT_OK && data != null) {

                    String url = data.getStringExtra("url");
                    String baroUrl = data.getStringExtra("baroUrl");
                    String callback = data.getStringExtra("callback");
                    String chat = data.getStringExtra("BR_GO_CHAT_MAIN_TAB");   //챗봇 바로가기 체크

                    if (!TextUtils.isEmpty(url)) {
                        // The literal "SEARCH" opens the search screen instead of loading a URL.
                        if (url.equals("SEARCH")) {
                            startActivity(new Intent(this, SearchActivity.class));
                        } else {
                            // URLs containing the voice order path go to the voice order screen.
                            // All others go through openUrlWithFunc with the returned callback.
                            if (url.contains(UrlUtils.UrlPath.NET_VOICEORDER.getValue())) {
                                GoodsDetailUtil.openVoiceOrder(context, url);
                            } else {
                                EventUtil.openUrlWithFunc(this, url, callback);
                            }
                        }
                    } else {
                        // No URL but a chat extra means this screen simply closes.
                        if (!TextUtils.isEmpty(chat)) {
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(baroUrl)) {
                                // On Lollipop and later the AR banner is shown in place. Older
                                // versions hand baroUrl to runGDBaroOrder instead.
                                if (isLollipopOrLater) {
                                    baroOrderController.showArBanner();
                                } else {
                                    // If runGDBaroOrder returns true this screen closes. Otherwise
                                    // the floating container is hidden and the error overlay is
                                    // shown.
                                    if (EventUtil.runGDBaroOrder(this, baroUrl)) {
                                        finish();
                                    } else {
                                        if (floatingContainer == null) {
                                            floatingContainer = findViewById(IdRes.floating_container);
                                        }
                                        floatingContainer.setVisibility(View.GONE);
                                        badgeLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }

            } else if (requestCode == 305) {

                if (resultCode == RESULT_OK) {
                    try {
                        String url = data.getStringExtra("url");
                        String callback = data.getStringExtra("callback");

                        AppPrefs.getInstance(this).get_control_Server();
                        // Only this exact chatbot address opens the web chat. Every other URL goes
                        // through openUrlWithFunc.
                        if (url.equals("https://ai.shop.example/chatbot/main.page")) {   //챗봇바로가기
                            openWebChat(url, callback);
                        } else {
                            EventUtil.openUrlWithFunc(this, url, callback);
                        }
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                }

            } else if (requestCode == 300) {
                if (resultCode == RESULT_OK && data != null) {

                    // showsettings "Y" hides the menu container instead of loading a URL.
                    if ("Y".equals(data.getStringExtra("showsettings"))) {
                        frameContainer.setVisibility(View.INVISIBLE);
                    } else {
                        String url = data.getStringExtra("url");
                        if (!TextUtils.isEmpty(url)) {
                            webView.loadUrl(url);
                        }
                    }
                }
            } else if (requestCode == 301) {
                // bottomView is hidden for this request code whatever the result.
                bottomView.setVisibility(View.GONE);
                if (resultCode == RESULT_OK && data != null) {
                    String url = data.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                }
            } else if (requestCode == 1010) {
                if (resultCode == RESULT_OK) {
                    // On OK, step back in web history if possible, otherwise reload the current
                    // page.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        webView.reload();
                    }
                }
            }

        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    @Override
    public void onChangedScroll(int i, CustomWebView customWebView) {
        if (!this.isDetailOpened) {
            int dipToPixel = ScreenUtils.getDipToPixel(85.0f);
            if (this.currentHeader == UrlUtils.ActionBarMode.NONE) {
                dipToPixel = ScreenUtils.getDipToPixel(10.0f);
            }
            if (i != 0) {
                if (i != 1) {
                    if (i == 2 && !this.atScrollTop) {
                        if (this.webView.getScrollY() >= dipToPixel) {
                            hideContainer();
                        }
                    }
                } else if (this.atScrollTop) {
                    this.atScrollTop = false;
                } else if (this.floatingEnabled) {
                    showFloatingBar();
                }
            } else {
                this.atScrollTop = true;
            }
        }
    }

    @Override
    public void onWebHistoryBack() {
        Logger2.i(this.logTag, "onWebHistoryBack()");
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        WiseLogger.send(WiseLogger.GoodDetail_History_Back);

        if (videoPlayer != null && videoPlayer.getScreenMode() == ParentVideoPlayer.ScreenMode.VIDEO_LANDSCAPE) {
            videoPlayer.setActivityPortrait();
        } else if (uploadChooser != null && uploadChooser.isShowing()) {
            uploadChooser.dismissPopupChooser(true);
        } else if (!this.containerShown) {
            if (this.baroOrderShown) {
                if (this.baroOrderController != null) {
                    this.baroOrderController.hideBaroOrderContainer();
                    return;
                }
                return;
            }
            stopWebView();
            finish();
        } else {
            hideContainer();
        }
    }

    @Override
    public void onClick(View v) {
        Logger2.d(this.logTag, "onClick() v = " + v);
        if (v.getId() == IdRes.btn_top) {
            this.webView.flingScroll(0, 0);
            setWebViewScrollTo(0, 0);
        } else if (v.getId() == IdRes.btn_back) {
            this.webView.loadUrl("javascript:window.history.back()");
        } else if (v.getId() == IdRes.btn_finger_setting) {
            BiometricManager.sharedManager(this.context).setFingerSetting();
        } else if (v.getId() == IdRes.btn_spass_join) {
            BiometricManager.sharedManager(this.context).sPassJoinAndSetting();
        } else if (v.getId() == IdRes.address_search) {
            this.goodsCode = this.addressInput.getText().toString();
            if (this.baroOrderController != null) {
                this.baroOrderController.onCreateNative();
            }
        } else if (v.getId() == IdRes.btn_retry) {
            CustomWebView customWebView = this.webView;
            if (customWebView != null) {
                customWebView.reload();
                this.baroOrderController.onCreateNative();
                this.badgeLayout.setVisibility(8);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (this.nativeLayoutA != null) {
                ViewGroup.LayoutParams params = this.nativeLayoutA.getLayoutParams();
                params.width = -1;
                this.nativeLayoutA.setLayoutParams(params);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_detail);
        changeStatusColor(false);
        try {
            boolean isActivity = CommonApplication.getGlobalApplicationContext().isActiveMain();
            Logger2.d(this.logTag, "GoodDetailActivity OnCreate main active = " + isActivity);

            if (!isActivity) {
                finish();
                return;
            } else if (startTime <= 1) {
                startTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
        overridePendingTransition(AnimRes.start_enter_right,AnimRes.start_exit );
        this.context = this;
        this.loginHelper = AppPrefs.getInstance(this);
        this.goodsCode = getIntent().getStringExtra("url");
        getIntent().getStringExtra("vodUrl");
        getIntent().getDoubleExtra("vodTime", 0.0d);
        getIntent().getStringExtra("vodState");
        Bundle bundle = getIntent().getBundleExtra("productData");
        if (bundle != null) {
            this.productInfo = (product_info_bean) bundle.get("productInfo");
            this.player = this.productInfo.playerInfo;
            getIntent().removeExtra("productData");
            bundle.remove("productInfo");
        }

        initReceivers();
        initViews();
        initWebView();

        setupKeyboardListener();

        setAnimation();

        this.isDetailOpened = true;

        // SSO 게이트 URL로 진입한 경우 헤더를 숨김
        if (!getIntent().hasExtra("link")
                && !TextUtils.isEmpty(this.goodsCode)
                && this.goodsCode.contains(UrlUtils.UrlPath.WEB_SSO_GATE.getValue())) {
            setHeaderState(UrlUtils.ActionBarMode.NONE, "");
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GoodDetailActivity.this.baroOrderController != null) {
                    GoodDetailActivity.this.baroOrderController.onCreateNative();

                }
            }
        }, 50);

        this.isLoggedIn = CommonApplication.getGlobalApplicationContext().gLogin;
        this.dialogHelper = DeviceOrientationMonitor.getInstance(this);
        this.dialogHelper.setOrientationChangedListener(this);
        this.dialogHelper.enable();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.baroOrderController.removeDetailFragment();
        try {
            if (!(this.commonHelper == null || this.commonHelper.getKakaoSessionCallback() == null || Session.getCurrentSession() == null)) {
                Session.getCurrentSession().removeCallback(this.commonHelper.getKakaoSessionCallback());
            }
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
        this.commonHelper = null;
        if (this.smsHelper != null) {
            try {
                this.smsHelper.onDestroy();
            } catch (Exception e2) {
                Logger2.e(this.logTag, e2.getMessage());
            }
        }
        try {
            if (this.broadcastReceiver != null) {
                unregisterReceiver(this.broadcastReceiver);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver);
            }
        } catch (Exception e3) {
            Logger2.e(this.logTag, e3.getMessage());
        }
        if (this.webView != null) {
            this.webView.loadUrl("about:blank");
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.setLayerType(1, null);
            this.webView.destroy();
            this.webView = null;
        }
        if (this.videoPlayer != null) {
            this.videoPlayer.stopVod();
            this.videoPlayer = null;
        }
        this.baroOrderController.onDestroy();
        this.baroOrderController = null;

    }

    public void onMenuClicked(View v) {
        Logger2.d(this.logTag, "onMenuClicked() v = " + v);
        if (v.getId() == IdRes.btn_back_sub) {
            exitActivity();
            WiseLogger.send(WiseLogger.sub_back);
        } else if (v.getId() == IdRes.search_btn) {
            startActivity(new Intent(this, SearchActivity.class));
            WiseLogger.send(WiseLogger.sub_search);
        } else if (v.getId() == IdRes.header_cart) {
            EventUtil.openUrl(this.context, "" + UrlUtils.UrlPath.WEB_SEARCH_CARTLIST.getUrl());
            WiseLogger.send(WiseLogger.sub_cart);
        } else if (v.getId() == IdRes.btn_home || v.getId() == IdRes.header_logo) {
            CommonApplication.goMenuFromSub = 1;
            try {
                EventUtil.goHomeRefresh(this);
                if (v.getId() == IdRes.header_logo) {
                    WiseLogger.send(WiseLogger.sub_home);
                } else if (v.getId() == IdRes.btn_home) {
                    WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_home.getCode(), "홈", "", "");
                    WiseLogger.send(WiseLogger.actionbar_home);
                }
            } catch (Exception e) {
                Logger2.e(this.logTag, e.getMessage());
            } finally {
                stopWebView();
                finish();
            }
        } else if (v.getId() == IdRes.sub_close_btn) {
            if (this.webView == null || this.webView.getUrl() == null) {
                onBackPressed();
                return;
            }
            Logger2.d(this.logTag, "sub_close_btn : mWebView.getUrl() = " + this.webView.getUrl());
            try {
                Uri uri = Uri.parse(this.webView.getUrl());
                if (uri == null || uri.getHost() == null || !uri.getHost().contains(UrlUtils.getDomain())) {
                    onBackPressed();
                } else {
                    evaluateScript("common.header.onClose()");
                }
            } catch (Exception e2) {
                Logger2.e(this.logTag, e2.getMessage());
                onBackPressed();
            }
        } else if (v.getId() == IdRes.btn_category) {
            openDrawer();
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_category.getCode(), "카테고리", "", "");
            WiseLogger.send(WiseLogger.actionbar_category);
        } else if (v.getId() == IdRes.btn_mypage) {
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_my.getCode(), "마이쇼핑", "", "");
            this.webView.loadUrl("" + UrlUtils.UrlPath.WEB_MYPAGE_MAIN.getUrl());
        } else if (v.getId() == IdRes.btn_cart) {
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_order.getCode(), "주문/배송", "", "");
            this.webView.loadUrl("" + UrlUtils.UrlPath.WEB_SEARCH_ORDERLIST.getUrl());
        } else if (v.getId() == IdRes.btn_recent) {
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_recent.getCode(), "최근 본/찜", "", "");
            this.webView.loadUrl("" + UrlUtils.UrlPath.WEB_RECENT_LIST.getUrl());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        MainUtil.showRecentIcon(this, this.recentLatestIcon, this.recentIconTop, this.recentIconBottom);

        if (intent != null) {
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    String correctUrl = UrlUtils.replaceUrl(data.toString(), this);
                    if (!TextUtils.isEmpty(correctUrl)) {
                        this.webView.loadUrl(correctUrl);
                        if (correctUrl.contains(UrlUtils.UrlPath.WEB_SSO_GATE.getValue())) {
                            setHeaderState(UrlUtils.ActionBarMode.NONE, "");
                        }
                    }
                }
            } else {
                String webviewUrl = intent.getStringExtra("link");
                String linkID = intent.getStringExtra("link_id");

                String edmURL = intent.hasExtra("url") ? intent.getStringExtra("url") : "";

                if (this.webView == null || webviewUrl == null || linkID == null) {
                    if (this.webView != null && !TextUtils.isEmpty(edmURL)) {
                        if (edmURL.contains(UrlUtils.UrlPath.WEB_SSO_GATE.getValue())) {
                            setHeaderState(UrlUtils.ActionBarMode.NONE, "");
                        }
                        this.webView.loadUrl(edmURL);
                    }
                } else if (this.loginHelper.getPushLinkID() == null || !linkID.equalsIgnoreCase(this.loginHelper.getPushLinkID())) {
                    if (webviewUrl.contains(UrlUtils.UrlPath.WEB_SSO_GATE.getValue())) {
                        setHeaderState(UrlUtils.ActionBarMode.NONE, "");
                    }
                    this.webView.loadUrl(webviewUrl);
                    intent.removeExtra("link");
                    setIntent(intent);
                    startActivity(new Intent(this, GoodDetailActivity.class));
                }
            }
        }
    }

    @Override
    public void onOrientationChanged(int value) {
        Logger2.d(this.logTag, "onOrientationChanged : " + value);

        if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
        } else {
            if (!(this.videoPlayer == null || this.lastOrientation != value || this.videoPlayer == null)) {
                this.videoPlayer.stopVod();
            }
            if (this.videoPlayer == null || !this.videoPlayer.isPlaying() || this.floatingShown) {
                Logger2.d(this.logTag, "onOrientationChanged : else");
                if (this.lastOrientation == 2 && value == 1) {
                    ((Activity) this.context).setRequestedOrientation(1);
                }
            } else {
                Logger2.d(this.logTag, "onOrientationChanged : isplaying");
                if (value == 2) {
                    this.videoPlayer.setActivityLandscape();
                } else if (value == 1) {
                    this.videoPlayer.setActivityPortrait();
                }
            }
        }
        this.lastOrientation = value;
    }

    @Override
    protected void onPause() {
        super.onPause();

        this.isGroobeeClosed = true;

        View view = getCurrentFocus();
        toggleSoftInput(false, view);
        this.autoPlay = false;

        hideFloatingVod();
        if (this.videoPlayer != null) {
            this.videoPlayer.stopVod();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().commonSetResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isGroobeeClosed = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventUtil.mCallGoodDetailURL = "";
            }
        }, 500);
        this.isRequesting = false;

        if (ReturnInfoHandler.isDataCorrect(this.goodsCode) && !this.goodsCode.contains("/main/redirect.")) {
            Context context2 = this.context;
            ReturnInfoHandler.saveReturnInfo(context2, context2.getClass().getSimpleName(), this.goodsCode);
        }

        setCartNum(this.currentHeader, true);

        MainUtil.showRecentIcon(this, this.recentLatestIcon, this.recentIconTop, this.recentIconBottom);

        int facebookAppId = getResources().getIdentifier("facebook_app_id", "string", getPackageName());
        try {
            AppEventsLogger.activateApp(getApplicationContext(), getString(facebookAppId));
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
            FacebookSdk.sdkInitialize(getApplicationContext());
            if (facebookAppId > 0) {
                try {
                    AppEventsLogger.activateApp(getApplicationContext(), getString(facebookAppId));
                } catch (Exception e2) {
                    Logger2.e(this.logTag, e2.getMessage());
                }
            }
        }
        try {
            if (!DataManager.sharedManager().isAvailableExecuteApp(this)) {
                return;
            }
        } catch (Exception e3) {
            Logger2.e(this.logTag, e3.getMessage());
        }
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String correctUrl = UrlUtils.replaceUrl(data.toString(), this);
                if (!TextUtils.isEmpty(correctUrl)) {
                    this.webView.loadUrl(correctUrl);
                }
                intent.setData(null);
            }
        }
        try {
            if (!(this.webView == null || this.webView.getUrl() == null || !this.webView.getUrl().contains(UrlUtils.UrlPath.WEB_SETTING.getValue()))) {
                PermissionManager.getInstance().requestPermissionToWeb(this.webView, PermissionManager.APP_FUNCTION);
            }
        } catch (Exception e4) {
            Logger2.e(this.logTag, e4.getMessage());
        }
        // dialog resume
        if (baroOrderFragment != null) {
            try {
                baroOrderFragment.refresh();
            } catch (Exception fragment) {
                Logger2.e(this.logTag, fragment.toString());
            }
        }

        if (!isLoggedIn && CommonApplication.getGlobalApplicationContext().gLogin != isLoggedIn) {

            WebScripts.callScript(webView, "javascript:nativeLoginCheck()");
            isLoggedIn = CommonApplication.getGlobalApplicationContext().gLogin;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger2.d(this.logTag, "onTouch : " + event + "view : " + v.getId());
        if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == IdRes.webView) {
            if (!this.webView.hasFocus()) {
                this.webView.requestFocus();
            }
        }
        return false;
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.i(logTag, "onWebOverrideUrl() url : " + url);
        isLoaded = false;

        if (TextUtils.isEmpty(url)) return true;
        try {
            Uri mUri = Uri.parse(url);
            Logger2.i(logTag, "mUri.getHost() " + mUri.getHost());
            Logger2.i(logTag, "mUri.getHost() " + mUri.getScheme());
            Logger2.i(logTag, "mUri.mUri.getQueryParameter() " + mUri.getQueryParameter("title"));
            if (mUri.getScheme().equals("lotteunityapp") && mUri.getHost() != null) {

                if (mUri.getHost().equals("snslogin")) {

                    if (mUri.getPath().contains("/kakao")) {
                        commonHelper.loginKakao(url);
                    } else if (mUri.getPath().contains("/naver")) {
                        commonHelper.loginNaver(url);
                    }
                    return true;

                } else if (mUri.getHost().equals("biometricauth")) {
                    try{
                        if (!url.contains("login/info")) { // 로그인정보
                            if (url.contains("login/callback")) { // 바이오 연동 처리
                                final String function = (mUri.toString().replace("lotteunityapp://biometricauth/login/callback?", ""));
                                final String getSetting = BiometricManager.sharedManager(context).getSetting();
                                if(function.equals("fnGoLoginCallBack")){
                                    Logger2.d(logTag, "getSetting is "+getSetting);
                                }else if(function.equals("fnBioMetricAuthCallBack")){ // 생체인증 결과를 웹에 전달
                                    BiometricManager.sharedManager(context).requestBiometricToWeb(webView, 10002);
                                if(!getSetting.equals("GUIDE_PAGE")) bioOpenPopup(getSetting, null);
                                } else if (function.equals("fnBiometricAuthReset")) {
                                    clearLoginInfo();
                                }
                            }else if (url.contains("biometricauth/setting")) {
                                String message = url.replace("lotteunityapp://biometricauth/setting?", "");
                                BiometricManager.sharedManager(context).receivedFromWebAuth(message, this);
                            }
                        }
                    }catch (Exception e){
                        Logger2.e(logTag,e.getMessage());
                    }
                    return true;
                } else if(mUri.getHost().equals("resetBioMetricSettings")){
                    clearLoginInfo();
                    finish();
                    return true;
                }
                // app 권한 동의 처리
                else if (mUri.getHost().equals("authSetting")) {
                    String message = mUri.getQuery(); // 앱 설정 정보
                    if (message == null) {
                        Logger2.e(logTag, " error queryParameter");
                        message = mUri.toString().replace("lotteunityapp://authSetting/param?", "");
                        message = message.replaceAll("'", "\"");
                    }
                    PermissionManager.getInstance().setListener(1000000, createPermissionCallback()).receivedPermissionFromWeb(this, message);
                    return true;
                } else if (mUri.getHost().equals("authCallback")) {
                    isLoaded = true;
                    // 기능함수 획득.
                    PermissionManager.APP_FUNCTION = mUri.toString().replace("lotteunityapp://authCallback/", "");
                    PermissionManager.getInstance().requestPermissionToWeb(view, PermissionManager.APP_FUNCTION);
                    return true;
                } else if (mUri.getHost().equals("smsAuthCallback")) { // SMS 본인인증 설정
                    String jsonString = mUri.toString().replace("lotteunityapp://smsAuthCallback/", "");
                    if (jsonString == null) return true;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (!jsonObject.isNull("phonefn")) {
                            PermissionManager.APP_PHONE_INPUT_FUNCTION = jsonObject.getString("phonefn");
                        }
                        if (!jsonObject.isNull("smsauthfn")) {
                            PermissionManager.APP_SMS_INPUT_FUNCTION = jsonObject.getString("smsauthfn");
                        }
                        startSmsOTP();
                        return true;
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                } else if (mUri.getHost().equals("openkeyboard")) {
                    String getState = mUri.getQueryParameter("state");
                    boolean isOpenInputForm = getState.equals("open");
                    toggleSoftInput(isOpenInputForm, view);
                    return true;
                } else if (mUri.getHost().equals("updateCartCount")) {
                    setCartNum(currentHeader, true);
                    return true;
                } else if (mUri.getHost().equals("uploadconfirmpopup")) {
                    String param = mUri.getQuery();
                    PopupChooser.uploadExternalPopup(this, webView, param);
                    return true;
                } else if (mUri.getHost().equals("writePhotoReview")) {
                    try {

                        if (uploadChooser == null) uploadChooser = new PopupChooser(this, webView, handler);

                        if (mUri.getLastPathSegment().equals("position")) {
                            uploadChooser.setUploadView(mUri);
                            setWebViewScrollTo(0, webView.getScrollY() + 1);
                        } else if (mUri.getLastPathSegment().equals("formData")) {
                            uploadChooser.uploadPhotoReview(mUri);
                        }
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                    return true;
                } else if (mUri.getHost().equals("photoReviewSchemeYn")) {
                    if (mUri.getQueryParameter("use") != null) {
                        if (mUri.getQueryParameter("use").toLowerCase().equals("n")) {
                            uploadChooser.setUploadVisibility(View.GONE);
                        } else {
                            uploadChooser.setUploadVisibility(View.VISIBLE);
                        }
                    }
                } else if (mUri.getHost().equals("openPhoto")) {
                    try {

                        if (uploadChooser == null) uploadChooser = new PopupChooser(this, webView, handler);

                        if (CommonApplication.getGlobalApplicationContext().gServerUrlBean != null) {
                            String uploadApiUrl = CommonApplication.getGlobalApplicationContext().gServerUrlBean.uccUploadUrl;
                            if (uploadApiUrl != null) {
                                uploadApiUrl += "/common/uploadJson.lotte";
                            } else {
                                Logger2.e(logTag, "image_btn : uccUploadUrl is null. Plz check!!!");
                                return true;
                            }
                            uploadChooser.showPopupChooser(10011, uploadListener, uploadApiUrl);

                        }
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                    return true;
                } else if (mUri.getHost().equals("MEDIAPLAYER_PLAY")) {
                    String param = mUri.getQueryParameter("param");
                    playVideoFromJson(param);
                    return true;
                } else if (mUri.getHost().equals("topGnbFix")) {
                    String flag = mUri.getQueryParameter("fixed");
                    if (!TextUtils.isEmpty(flag)) webView.setFixed(Boolean.parseBoolean(flag));
                    return true;
                } else if (mUri.getHost().equals("showVod")) {
                    if (videoPlayer !=null && videoPlayer.isPlaying()) {
                        videoContainer.setVisibility(View.VISIBLE);
                        goodsBackLayout.setVisibility(View.VISIBLE);
                    }
                    return true;
                } else if (mUri.getHost().equals("hideVod")) {
                    if (videoPlayer !=null && videoPlayer.isPlaying()) {
                        videoContainer.setVisibility(View.GONE);
                        goodsBackLayout.setVisibility(View.GONE);
                    }
                    return true;
                } else if (mUri.getHost().equals("turnOffVod")) {
                    if (videoPlayer != null) {
                        videoPlayer.stopVod();
                        videoPlayer = null;
                        videoContainer.removeAllViews();
                    }
                    return true;
                } else if (mUri.getHost().equals("vodAlert")) {
                    handlePopupUri(mUri);
                } else if (mUri.getHost().equals("imageSearch")) {
                    mUri.toString();
                    return true;
                } else if(mUri.getHost().equals("goToSearch")) {
                    Intent intent = new Intent();
                    intent.putExtra("goToSearch", true);
                    this.setResult(RESULT_OK, intent);
                    finish();
                    return true;
                }
                else if (mUri.getHost().equals("hideLoadingBar")) {
                    return true;
                }
                else if (mUri.getHost().equals("startAR")) {

                    String goodsNo = mUri.getQueryParameter("goodsNo");
                    if (goodsNo != null)
                        EventUtil.openRealFitting(this, goodsNo, (byte) 2);

                } else if (mUri.getHost().equals("startARFitting")) {

                    String goodsNo = mUri.getQueryParameter("goodsNo");
                    if (goodsNo != null)
                        EventUtil.openRealFitting(this, goodsNo, (byte) 0);

                } else if (mUri.getHost().equals("startARBodyFitting")) {

                    String goodsNo = mUri.getQueryParameter("goodsNo");
                    EventUtil.openRealFitting(this, goodsNo, (byte) 1);
                }
                else if (mUri.getHost().equals("inAppReview")) {
                    // 인앱 리뷰는 한 번만 요청
                    if (!isDestroyed) {
                        isDestroyed = true;
                        requestInAppReview();
                    }

                }

            }
            if (url.contains("mcappgdasphotoupload")) {
                if (uploadChooser == null)
                    uploadChooser = new PopupChooser(this, webView, handler);
                if (url.contains("index")) { // 이미지 변경
                    int index = Integer.parseInt(url.replace("mcappgdasphotoupload://Y?index=", ""));
                    uploadChooser.showPopupChooser(1011, index);
                } else {
                    uploadChooser.showPopupChooser(1003);
                }
                return true;
            } else if (url.contains("mcappsetpushyn")) {
                // PUSH 수신 거부 처리
                if (!url.replace("mcappsetpushyn://", "").toLowerCase().equals("y")) {
                    WebScripts.callScript(webView, "javascript:fnRtnResultFromApp('P01', 'N')");
                }
            } else if (url.contains(UrlUtils.UrlPath.WEB_SET_DEVTOKEN_DO.getValue()) || url.contains(UrlUtils.UrlPath.WEB_SET_PUSHRECVYN_DO.getValue())
                    || url.contains(UrlUtils.UrlPath.WEB_SET_DEVTOKEN.getValue()) || url.contains(UrlUtils.UrlPath.WEB_SET_PUSHRECVYN.getValue())
                    || url.contains(UrlUtils.UrlPath.WEB_LOGINYN_S.getValue())) {
                view.loadUrl("" + UrlUtils.UrlPath.WEB_MAIN.getUrl());
                return true;
            } else if (url.contains(UrlUtils.UrlPath.WEB_GOLOGOUT.getValue())) {
                return false;
            }
            if (baroOrderController.onWebOverrideUrl(view, url, mUri))
                return true;

        } catch (Exception ex) {
            Logger2.e(logTag, ex.getMessage());
        }

        return false;
    }

    @Override
    public void onWebPageClose() {
        Logger2.i(logTag, "onWebPageClose()");
        stopWebView();
        this.finish();
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        Logger2.i(logTag, "onWebPageEnded() Url = " + url);
        isBodyPaddingSet = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView im = findViewById(IdRes.imIconTopRight);
                im.setVisibility(View.GONE);
            }
        });

        if (TextUtils.isEmpty(url))
            return;
        cookieSync();
        // 반환 URL 저장
        if (ReturnInfoHandler.isDataCorrect(url) && !url.contains("/main/redirect.")) {
            ReturnInfoHandler.saveReturnInfo(view.getContext(), view.getContext().getClass().getSimpleName(), url);
        }

        if (currentHeader != null && currentHeader == UrlUtils.ActionBarMode.DETAIL) {
            if (webView != null && webView.getUrl() != null) {
                Logger2.d(logTag, "header alpha applied!!");
                onWebScrollChange(webView, 0, 0, 0, 0);
            } else {
                Logger2.e(logTag, "header alpha not applied!!");
            }
        }

        Uri endedUrl = Uri.parse(url);
        if (TextUtils.isEmpty(endedUrl.toString()) || TextUtils.isEmpty(endedUrl.getHost()))
            return;

        if (url.contains(UrlUtils.PartnerUrl.UNISIZE.getValue()) || url.contains(UrlUtils.PartnerUrl.DEVUNISIZE.getValue())
                || url.contains(UrlUtils.PartnerUrl.NEWUNISIZE.getValue())
                || url.contains(UrlUtils.PartnerUrl.NAVER_PAY.getValue())
                || endedUrl.getHost().contains(UrlUtils.PartnerUrl.PAYCO_PAY.getValue())) {
            if (webFileListener != null) {
                webFileListener.showHideTitle(false);
                webFileListener.showActionBar(false);
            }
        }

        updateMenuSelection(url);
        if (url != null && !url.contains("about:blank")) {
            requestGroobeeApi();
            toggleThumbnail(false);
        }

        Logger2.i(logTag, "onWebPageEnded() end Url = " + url);
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {

        Logger2.i(logTag, "onWebPageStarted() =" + url);
        isLoaded = false;

        isDetailOpened = true;
        isPlayerVisible = true;

        // lpoint 페이지는 캐시 없이 로드
        if (!url.contains("lpoint")) {
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_NO_CACHE)
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT)
                view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
Logger2.i(logTag, "onWebPageStarted() BiometricManager before setUrl "+url);
        BiometricManager.sharedManager(context).setUrl(url);
        Logger2.i(logTag, "onWebPageStarted() BiometricManager after setUrl "+url);

        if (url.contains(UrlUtils.UrlPath.WEB_SEARCH_WISHLIST.getValue())) {
            view.clearView();
        }else if(goodsCode.contains(UrlUtils.UrlPath.WEB_SSO_GATE.getValue())){
            setHeaderState(UrlUtils.ActionBarMode.NONE, "");
        }

        if (uploadChooser != null) {
            uploadChooser.finishPopupChooser();
        }

        if (videoPlayer != null) {
            if (!videoPlayer.isPlaying()) {
                videoPlayer.stopVod();
                videoPlayer = null;
            }
        }
        finished = false;

        if (isDetailMode) {
            if (!"about:blank".equals(url)) // 기본 페이지는 제외
                toggleThumbnail(false);
        }
        if (UrlUtils.isMainUrl(url)) finish();
    }

    @Override
    public void onWebProgressChanged(WebView view, int newProgress) {
        Logger2.i(logTag, "onWebProgressChanged() progress = " + newProgress);

        if (isPlayerVisible && newProgress >= CommonApplication.mProgressSpeed) {
            isPlayerVisible = false;

            if (!isDetailMode) {
                if (newProgress >= 70) {
                    toggleThumbnail(false);
                }
            } else {
                toggleThumbnail(false);
            }

            if (!finished) {
                floatingEnabled = false;
                hideContainer();
            }

            if (webView != null && webView.getUrl() != null) {
                onWebScrollChange(webView, 0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onWebReceivedError(String url) {
        Logger2.i(logTag, "onWebReceivedError() failingUrl = " + url);
        toggleThumbnail(false);
        if (url != null && url.contains("common.header.onClose")) { // webview redirection error 시 종료 처리.
            Logger2.w(logTag, "common.header.onClose exception case!!");
            this.onBackPressed();
        }

        if (floatingContainer == null) {
            floatingContainer = findViewById(IdRes.floating_container);
        }

        floatingContainer.setVisibility(View.GONE);
        badgeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWebScrollChange(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (Math.abs(scrollY - oldScrollY) <= 2) { // 스크롤 변화가 별로 없는경우(2px)
            isFirstLoad = true;
        } else if (view.canScrollVertically(1) && view.canScrollVertically(-1)) {
            isFirstLoad = false; // 스크롤 변화가 있고 양방향 스크롤이 가능한 경우
        } else {
            isFirstLoad = true;
        }

        UrlUtils.ActionBarMode mode = currentHeader;
        if (mode == UrlUtils.ActionBarMode.DETAIL) {
            bottomLayout2.setVisibility(View.VISIBLE);
            bottomBarC.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else if (mode == UrlUtils.ActionBarMode.IMAGE_SEARCH) {
            webView.getScrollY();
        }
    }

    @Override
    public void onWebVideoScrollChange(boolean actionUp) {
        if (isDetailMode) {
            if (!actionUp) {
                autoPlay = true;
            }

            if (actionUp && hasOption && autoPlay) {
                showFloatingVod();
            } else {
                hideFloatingVod();
            }
        }
    }

    // 그루비 api 호출 함수
    public void requestGroobeeApi() {
        try {
            int type = AppPrefs.getInstance(context).get_control_Server();
            String groobeeUrl = UrlUtils.UrlPath.GROOBEE_API.getUrl(type);
            String goodsNo = Uri.parse(goodsCode).getQueryParameter("goods_no");
            try {
                pendingScript = Uri.parse(goodsCode).getQueryParameter("reqId");
            } catch (Exception e) {
                Logger2.i(logTag, e.toString());
            }

            String result = groobeeUrl.replace("type=", "type=G").replace("goods_no=", "goods_no=" + goodsNo);
            DataManager.sharedManager().requestGroobee(result, new Callback<Groobee_bean>() {
                @Override
                public void onResponse(Call<Groobee_bean> call, Response<Groobee_bean> response) {
                    try {
                        if(isGroobeeClosed) return;
                        if ("Y".equals(response.body().body.result.showFlag) && !TextUtils.isEmpty(response.body().body.result.linkUrl)) {
                            EventUtil.runGroobeePopup(GoodDetailActivity.this, response.body().body.result.linkUrl, response.body().body.result.imageType);
                        }
                    } catch (Exception e) {
                        Logger2.i(logTag, e.toString());
                    }
                }

                @Override
                public void onFailure(Call<Groobee_bean> call, Throwable t) {

                }
            });
            Logger2.d(logTag, "requestRegisterPush ================================================= END // " + CommonApplication.getUserAgent());
        } catch (NullPointerException ex) {
            Logger2.e(logTag, ex.getMessage());
        } catch (Exception ex) {
            Logger2.e(logTag, ex.getMessage());
        }
    }

    // 웹뷰 페이지의 스크롤 위치를 이동한다.
    public void setWebViewScrollTo(int x, int y) {
        if (webView != null) {
            webView.scrollTo(x, y);
        }
    }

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
            this.smsHelper = new SmsOtpReceiver(this, new OtpListener() {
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
     * Holds the views and response data for one product detail screen. Its request methods
     * synchronize on the holder instance.
     * Inner (non-static) class, because it uses the activity's findViewById, context, webView and
     * logTag. Every bind method writes the looked-up top view back into the activity's
     * detailTopView field. Public, as EventBus calls its onEvent by reflection.
     */
    public class DetailViewHolder {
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
        TextView benefitTv;
        TextView descTv;
        GoodDetailViewPager benefitPager;
        RelativeLayout itemContents;
        ImageView itemImage;
        RelativeLayout itemLayout;
        private GoodDetailViewPager viewPager;
        View videoBackView;
        View videoBackTopView;
        ImageView iconCart;
        ImageView moreImage;
        private GoodDetailRecyclerView vodRecyclerView;
        RelatedVodAdapter vodAdapter;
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
        /**
         * The default "00" matches none of the codes checked when the play icon is tapped, so no
         * play event is logged until the code is replaced.
         */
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

        ImageView arIcon;
        ImageView arFittingIcon;

        LinearLayout brandContainer;
        LinearLayout headerLayout2;
        RelativeLayout arContainer;
        GoodsDetailResponse detailData;
        private GoodDetailViewPager imagePager;
        View footerView;
        View dividerView;
        private GoodDetailRecyclerView recyclerView;

        private GoodDetailViewPager subViewPager;
        ImagePagerAdapter imagePagerAdapter;
        private ImageView backgroundIv;

        private LinearLayout headerLayout;
        TextView goodsOrdCntTv;
        RelativeLayout heartLayout;
        ImageView dealImageView;

        private LinearLayout emptyContainer;

        RelativeLayout videoLayout;

        private BundleAdapter adapter;

        private ImageView ivIcon;

        GoodsDetailWebDialog.WebDialogListener webDialogListener;
        private LinearLayout headerContainer;
        VideoPagerAdapter benefitPagerAdapter;
        String lastLink   		= "";

        private GoodDetailViewPager vPager;
        private GoodDetailRecyclerView detail_recyclerView;
        private ImageView imageTag;

        LinearLayout allBenefitLayout;
        LinearLayout chincoupLayout;

        ImageView loadingImage;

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
            this.loadingImage = (ImageView) GoodDetailActivity.this.detailTopView.findViewById(IdRes.ivPreVpager);
            this.iconCart = (ImageView) GoodDetailActivity.this.detailTopView.findViewById(IdRes.b_preview_iv);
            this.detail_normal = (LinearLayout) GoodDetailActivity.this.detailTopView.findViewById(IdRes.detail_normal);
            this.detail_bundle = (LinearLayout) GoodDetailActivity.this.detailTopView.findViewById(IdRes.detail_bundle);
            this.headerLayout = (LinearLayout) GoodDetailActivity.this.detailTopView.findViewById(IdRes.detail_header);
            this.emptyContainer = (LinearLayout) GoodDetailActivity.this.detailTopView.findViewById(IdRes.detail_empty);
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
                ImageLoader2.Load(GoodDetailActivity.this.context, imgUrl, this.loadingImage, 0);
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

        /**
         * Requests product detail data for goodsCode. On failure, the floating container is hidden
         * and the badge is shown. On success, data is bound only when it passes the result check
         * below.
         */
        private synchronized void openTrRequest() {
            try {
                Logger2.e(LOG_TAG, "openTrRequest() ----------");
                // The thumbnail progress is turned on only while the address progress layout is
                // gone.
                if (addressProgressLayout != null && addressProgressLayout.getVisibility() == View.GONE)
                    toggleThumbnail(true);

                // goodsCode must parse as a URI carrying a goods_no query parameter.
                // getQueryParameter returns null when it is absent, and a null goodsCode throws
                // here, which the outer catch logs.
                String goodsNo = Uri.parse(goodsCode).getQueryParameter("goods_no");

                AppPrefs appPrefs = AppPrefs.getInstance(context);
                int controlServer = appPrefs.get_control_Server();
                String url = UrlUtils.UrlPath.NET_GOODSDETAIL.getUrl(controlServer);
                Logger2.d(LOG_TAG, "openTrRequest() url = " + url);
                DataManager.sharedManager().requestGoodsDetail(url, goodsNo, new Callback<GoodsDetailResponse>() {
                    @Override
                    public void onFailure(Call<GoodsDetailResponse> call, Throwable t) {
                        try {
                            if (floatingContainer == null) {
                                // The floating container is looked up lazily, because the field
                                // may still be null when the callback arrives.
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }
                            floatingContainer.setVisibility(View.GONE);
                            badgeLayout.setVisibility(View.VISIBLE);

                            toggleThumbnail(false);
                        } catch (Exception e) {
                            Logger2.e(LOG_TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call<GoodsDetailResponse> call, Response<GoodsDetailResponse> response) {
                        try {
                            if (floatingContainer == null) {
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }
                            floatingContainer.setVisibility(View.VISIBLE);
                            badgeLayout.setVisibility(View.GONE);
                            isRequesting = false;
                            // Retrofit returns a null body for non-2xx responses; the null then
                            // fails inside both try blocks, so nothing is bound, but the floating
                            // container has already been shown and isRequesting already cleared.
                            detailData = response.body();
                            // A non-empty resultCode other than "0000" forces binding even when
                            // isValidate() is false. If reading head throws, the flag stays false
                            // and only isValidate() decides.
                            boolean isOldResponse = false;
                            try {
                                if (!TextUtils.isEmpty(response.body().head.resultCode) && !response.body().head.resultCode.equals("0000"))
                                    isOldResponse = true;
                            } catch (Exception e) {
                                Logger2.e(LOG_TAG, e.toString());
                            }

                            if (response.body().isValidate() || isOldResponse) {
                                bindDetailDataSafely(response.body());
                            }
                        } catch (Exception e) {
                            Logger2.e(LOG_TAG, e.getMessage());
                        }
                    }
                });

            } catch (Exception e) {
                Logger2.e(LOG_TAG, e.getMessage());
            }
        }

        /**
         * Requests an option popup for the given url. The url is first resolved against the
         * configured control server, and param is flattened into request fields.
         */
        private synchronized void loadPopup(String url, com.google.gson.JsonObject param) {
            try {
                if (addressProgressLayout != null && addressProgressLayout.getVisibility() == View.GONE)
                    toggleThumbnail(true);

                String popupUrl = GoodsDetailUtil.buildUrlFromControlServer(context, url);
                Map<String, String> map = GoodsDetailUtil.parseJsonToMap(param);

                // backBtnFnc is read once, before the request is sent, so the callback uses the
                // value from this call. It is null when the param has no such key.
                String backBtnFnc = map.get("backBtnFnc");

                Logger2.d(LOG_TAG, "popup url : " + popupUrl);
                DataManager.sharedManager().requestGoodsDetailPopup(popupUrl, map, new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            if (floatingContainer == null) {
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }

                            floatingContainer.setVisibility(View.GONE);
                            if (badgeLayout != null)
                                badgeLayout.setVisibility(View.VISIBLE);

                            toggleThumbnail(false);
                            Logger2.e(LOG_TAG, "openTrRequest_PopUp url = " + goodsCode);
                            isRequesting = false;

                            t.toString().contains("JsonSyntaxException");
                        } catch (Exception e) {
                            Logger2.e(LOG_TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            if (floatingContainer == null) {
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }
                            if (floatingContainer != null) {
                                floatingContainer.setVisibility(View.VISIBLE);
                            }

                            if (badgeLayout != null)
                                badgeLayout.setVisibility(View.GONE);

                            // The popup body is passed as a raw string; it may be null when the
                            // response is not successful.
                            showOptionLayer(popupUrl, backBtnFnc, response.body());

                            isRequesting = false;
                        } catch (Exception e) {
                            Logger2.e(LOG_TAG, e.getMessage());
                        }
                    }
                });

            } catch (Exception e) {
                Logger2.e(LOG_TAG, e.getMessage());
                isRequesting = false;
                toggleThumbnail(false);
            }
        }

        /**
         * isRequesting lets only one popup load run at a time; calls made while one is pending are
         * dropped, not queued. The flag is cleared only by the popup callbacks or by the catch in
         * loadPopup.
         */
        private synchronized void startPopupLoad(String url, com.google.gson.JsonObject param) {
            if (!isRequesting) {
                isRequesting = true;
                // Video is stopped and its views removed before the popup opens, and autoPlay is
                // cleared so playback does not restart on its own.
                autoPlay = false;

                hideFloatingVod();

                if (videoPlayer != null) {
                    videoPlayer.stopVod();
                    if (videoContainer != null) {
                        videoContainer.removeAllViews();
                    }
                }

                loadPopup(url, param);
            }
        }

        private void refreshPlayerState() {
            View detailTopviewsub = detailTopView.findViewById(IdRes.detailTopviewsub);
            Logger2.e(LOG_TAG, "1: " + detailTopviewsub.getHeight() + ", 2:" + detailTopView.getHeight());

            detailTopView.requestLayout();
            // The listener is removed before it is added, so repeated calls never register it
            // twice.
            detailTopView.removeOnLayoutChangeListener(layoutChangeListener);
            detailTopView.addOnLayoutChangeListener(layoutChangeListener);

            // Playback state carries over only when a video is playing and the new state targets
            // the same URL. For example, seekTime, volume and playing state are copied when
            // player.playUrl equals videoUrl.
            if (player != null && player.isPlaying && newPlayerState != null && !TextUtils.isEmpty(videoUrl)) {
                Logger2.d(LOG_TAG, "requestLayoutDetailView()  " + player.isPlaying + " \n " + player.playUrl + " \n " + videoUrl);
                if (!TextUtils.isEmpty(player.playUrl) && videoUrl.equals(player.playUrl)) {
                    newPlayerState.seekTime = player.seekTime;
                    newPlayerState.isVolume = player.isVolume;
                    newPlayerState.isPlaying = player.isPlaying;
                    showPlayer(newPlayerState);
                }
            }
        }

        /**
         * At most one AR entry is shown, checked in this order: arObj, then arFittingObj, then
         * arBodyFittingObj. Each counts only if its arGoodsNo is non-empty; if none does, the
         * whole AR row is hidden. arResponse.body must be non-null.
         */
        private void showArButtons(ArResponse arResponse) {
            RelativeLayout arRotateLayout = (RelativeLayout) detailTopView.findViewById(IdRes.rlArRotateLayout);
            RelativeLayout arRecTxt = (RelativeLayout) detailTopView.findViewById(IdRes.rlArRecText);
            ImageView imArIcon = (ImageView) detailTopView.findViewById(IdRes.imArIcon);
            TextView tvArlText = (TextView) detailTopView.findViewById(IdRes.tvArRecText);

            arRotateLayout.setVisibility(View.VISIBLE);
            if (arResponse.body.arObj != null && !TextUtils.isEmpty(arResponse.body.arObj.arGoodsNo)) {
                imArIcon.setVisibility(View.VISIBLE);
                imArIcon.setBackgroundResource(DrawableRes.icon_arview);

                WiseLogger.send(WiseLogger.GoodDetail_Arview_Visible);
                openArActivity("goodsdetail_ar", arRecTxt, arRotateLayout, GroundPlaneActivity.class, WiseLogger.GoodDetail_Arview, arResponse.body.arObj);
            } else if (arResponse.body.arFittingObj != null && !TextUtils.isEmpty(arResponse.body.arFittingObj.arGoodsNo)) {
                imArIcon.setVisibility(View.INVISIBLE);
                ImageView imFittingArIcon = (ImageView) detailTopView.findViewById(IdRes.imArFittingIcon);
                tvArlText.setText(StringResources.ar_fitting_txt);
                imFittingArIcon.setVisibility(View.VISIBLE);
                Glide.with(GoodDetailActivity.this).asGif().placeholder(DrawableRes.ar_fitting_icon).load(DrawableRes.ar_fitting_anim_icon_new)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The animated fitting icon plays one loop and then stays on its
                                // last frame. Returning false lets Glide set the drawable on the
                                // view as usual.
                                resource.setLoopCount(1);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imFittingArIcon);
                openArActivity("goodsdetail_ar_fitting", arRecTxt, arRotateLayout, FaceArActivity.class, WiseLogger.AR_FITTING_CLICK, arResponse.body.arFittingObj);
            } else if (arResponse.body.arBodyFittingObj != null && !TextUtils.isEmpty(arResponse.body.arBodyFittingObj.arGoodsNo)) {
                imArIcon.setVisibility(View.INVISIBLE);
                ImageView imFittingArIcon = (ImageView) detailTopView.findViewById(IdRes.imArFittingIcon);
                tvArlText.setText(StringResources.ar_fitting_txt);
                imFittingArIcon.setVisibility(View.VISIBLE);
                Glide.with(GoodDetailActivity.this).asGif().placeholder(DrawableRes.ar_fitting_icon).load(DrawableRes.ar_fitting_anim_icon_new)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                resource.setLoopCount(1);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imFittingArIcon);
                openArActivity("goodsdetail_ar_hand", arRecTxt, arRotateLayout, HandMainArActivity.class, WiseLogger.AR_FITTING_HAND_CLICK, arResponse.body.arBodyFittingObj);
            } else {
                detailTopView.findViewById(IdRes.detailArRotateSub).setVisibility(View.GONE);
                arRotateLayout.setVisibility(View.GONE);
            }
        }

        /**
         * The bottom order panel uses slide_up for showing and slide_down for hiding. While it
         * slides up, baroBlocked is true. animationRunning is true only while it slides down.
         */
        private void initSlideAnimations() {
            fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_up);
            fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The webview height is adjusted only after the panel has finished sliding up.
                    baroBlocked = false;
                    if (baroOrderFragment != null) {
                        baroOrderFragment.modifyWebviewHeight();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    baroBlocked = true;
                    animationRunning = false;
                }
            });

            fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_down);
            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    animationRunning = false;
                    // The fragment parent is made invisible only at the end of the slide-down, so
                    // the panel stays visible while it moves.
                    baroFragmentParent.setVisibility(View.INVISIBLE);

                    if (baroOrderFragment != null) {
                        baroOrderFragment.refresh();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    animationRunning = true;
                    baroBlocked = false;
                }
            });

            // The panel starts hidden: the slide-down runs once at setup, and its end handler
            // hides the parent and refreshes the fragment.
            baroOrderContainer.startAnimation(fadeOutAnim);
            baroOrderContainer.setVisibility(View.INVISIBLE);
        }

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

        private void bindBuyButtons(List<GoodsDetailResponse.BuyButtonInfo> buyBtnArray, List<GoodsDetailResponse.BuyButtonInfo> buyGiftBtnArray) {
            floatingContainer = (RelativeLayout) findViewById(R.id.floating_container);
            nativeLayoutA = (RelativeLayout) findViewById(R.id.rlBuyBtnParent); //플로팅 버튼 영역
            nativeLayoutB = (RelativeLayout) findViewById(R.id.rlBuyTopLine);
            GoodDetailActivity.this.dividerView = findViewById(R.id.vBuyTopLine);

            LinearLayout buyBtnContainer; //구매 버튼
            LinearLayout btnbuyLLayout, btnbuyRLayout;
            TextView tvBtnbuyL, tvBtnbuyR;
            ConstraintLayout buyGiftBtnContainer; //구매 (일반, 선물)
            LinearLayout btnBuyLayout, btnGiftLayout;
            TextView tvBtnBuy, tvBtnGift;
            ConstraintLayout toolTipParent; //툴팁
            TextView toolTipTxt;

            buyBtnContainer = (LinearLayout) findViewById(R.id.buyBtnContainer);
            btnbuyLLayout = (LinearLayout) findViewById(R.id.llBuyLBtn);
            tvBtnbuyL = (TextView) btnbuyLLayout.findViewById(R.id.tvBuyLBtn);
            btnbuyRLayout = (LinearLayout) findViewById(R.id.llBuyRBtn);
            tvBtnbuyR = (TextView) btnbuyRLayout.findViewById(R.id.tvBuyRBtn);

            buyGiftBtnContainer = (ConstraintLayout) findViewById(R.id.buyGiftBtnContainer);
            btnBuyLayout = (LinearLayout) findViewById(R.id.llBuyBtn);
            tvBtnBuy = (TextView) findViewById(R.id.tvBuyBtn);
            btnGiftLayout = (LinearLayout) findViewById(R.id.llGiftBtn);
            tvBtnGift = (TextView) findViewById(R.id.tvGiftBtn);
            // 선물하기 버튼 툴팁
            toolTipParent = (ConstraintLayout) findViewById(R.id.toolTipTxtParent);
            toolTipTxt = (TextView) findViewById(R.id.toolTipTxt);

            // floting buy button
            floatingContainer.setVisibility(View.GONE);

            try {
                if (buyBtnArray == null || buyBtnArray.size() == 0) {
                    // 버튼정보 없음
                    nativeLayoutA.setVisibility(View.GONE);
                    return;
                }

                // Width is taken from the layout's current width and height is replaced with 61dp
                // below; the rule pins the layout to the parent bottom.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( nativeLayoutA.getWidth(),  nativeLayoutA.getHeight());
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                nativeLayoutB.setVisibility(View.GONE);
                GoodDetailActivity.this.dividerView.setVisibility(View.VISIBLE);
                params.height = ScreenUtils.getDipToPixel(61.0f);

                 nativeLayoutA.setBackgroundColor(Color.parseColor("#ffffff"));
                 nativeLayoutA.setLayoutParams(params);
                 nativeLayoutA.setVisibility(View.VISIBLE);
                floatingContainer.setVisibility(View.VISIBLE);
                int btnSize = buyBtnArray.size();
                TextView[] tvBtns;
                LinearLayout[] llBtns;

                // A non-empty gift list switches to the buy plus gift layout, which has only one
                // buy button slot.
                if (buyGiftBtnArray != null && buyGiftBtnArray.size() != 0) {
                    buyBtnContainer.setVisibility(View.GONE);
                    buyGiftBtnContainer.setVisibility(View.VISIBLE);
                    tvBtns = new TextView[]{tvBtnBuy};
                    llBtns = new LinearLayout[]{btnBuyLayout};

                    // 선물하기 버튼
                    if (!TextUtils.isEmpty(buyGiftBtnArray.get(0).buyBtnTxt)) {
                        tvBtnGift.setText(buyGiftBtnArray.get(0).buyBtnTxt);
                    }
                    // The gift button takes the same tag1 and tag2 as the buy buttons; the second
                    // argument to handleButtonClick separates gift from buy clicks.
                    btnGiftLayout.setTag(R.id.tag1, buyGiftBtnArray.get(0).buyBtnType);
                    btnGiftLayout.setTag(R.id.tag2, buyGiftBtnArray.get(0).buyBtnLinkUrl);

                    if (!TextUtils.isEmpty(buyGiftBtnArray.get(0).toolTipTxt)) {
                        // 선물하기 버튼 툴팁 세팅
                        if (toolTipParent.getVisibility() != View.VISIBLE) {
                            toolTipParent.setVisibility(View.VISIBLE);
                            toolTipTxt.setText(buyGiftBtnArray.get(0).toolTipTxt);
                            // Hides the tooltip 3000 ms later on the main thread; the Runnable
                            // keeps a reference to the view until then.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // 시간 지나면 툴팁 닫기
                                toolTipParent.setVisibility(View.GONE);
                            }, 3000);
                        }
                    } else {
                        toolTipParent.setVisibility(View.GONE);
                    }

                    // 선물하기 버튼 리스너 세팅
                    btnGiftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleButtonClick(v, true);
                        }
                    });

                } else {
                    buyBtnContainer.setVisibility(View.VISIBLE);
                    buyGiftBtnContainer.setVisibility(View.GONE);
                    btnbuyLLayout.setVisibility(View.GONE);
                    btnbuyRLayout.setVisibility(View.GONE);
                    tvBtns = new TextView[]{tvBtnbuyL, tvBtnbuyR};
                    llBtns = new LinearLayout[]{btnbuyLLayout, btnbuyRLayout};
                }

                for (int i = 0; i < btnSize; i++) {
                    // Only the first two buy entries are bound; any further entries in buyBtnArray
                    // are ignored.
                    if (!(i == 0 || i == 1)) continue;

                    // In gift mode the arrays hold one slot, so a second buy entry is skipped here
                    // and only index 0 binds to the single buy button. In normal mode an array of
                    // one entry shows only the left button, because both were hidden above.
                    if (i >= llBtns.length || i >= tvBtns.length) continue;

                    // 구매 버튼
                    llBtns[i].setVisibility(View.VISIBLE);

                    final GoodsDetailResponse.BuyButtonInfo buyBtn = buyBtnArray.get(i);

                    if (!TextUtils.isEmpty(buyBtn.buyBtnTxt)) {
                        tvBtns[i].setText(buyBtn.buyBtnTxt);
                    }

                    // Only "Y", in any case, enables the button; null, empty or any other value
                    // disables both the layout and its text.
                    if (TextUtils.isEmpty(buyBtn.buyBtnEnableYn) || !"Y".equalsIgnoreCase(buyBtn.buyBtnEnableYn)) {
                        llBtns[i].setEnabled(false);
                        tvBtns[i].setEnabled(false);
                    } else {
                        llBtns[i].setEnabled(true);
                        tvBtns[i].setEnabled(true);
                    }

                    if (isLollipopOrLater) {
                        if (!TextUtils.isEmpty(buyBtn.buyBtnType)) {
                            // Type "00" with a link opens the quick order screen by itself 500 ms
                            // after binding, and only on Lollipop or later. Each call to this
                            // method posts it again.
                            if ("00".equalsIgnoreCase(buyBtn.buyBtnType) && !TextUtils.isEmpty(buyBtn.buyBtnLinkUrl)) {
                                GoodDetailActivity.this.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBaroOrder(GoodsDetailUtil.buildUrlFromControlServer(context, buyBtn.buyBtnLinkUrl));
                                    }
                                }, 500);
                            }
                        }
                    }

                    // 구매 버튼 리스너 및 태그 세팅
                    llBtns[i].setTag(R.id.tag1, buyBtn.buyBtnType);
                    llBtns[i].setTag(R.id.tag2, buyBtn.buyBtnLinkUrl);
                    llBtns[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleButtonClick(v, false);
                        }
                    });

                }
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

        /**
         * 카드 혜택 정보 바인드
         */
        private void bindCardBenefit(GoodsDetailResponse.CardBenefitInfo cardBenefitObj, GoodsDetailResponse.BenefitAlarmInfo mobileAppBenefitObj) {
            detailTopView = (LinearLayout) findViewById(R.id.detailTopview);
            LinearLayout cardParentLayout = (LinearLayout) detailTopView.findViewById(R.id.llCardParent); //카드 혜택 컨테이너
            TextView cardBenefitTxt = (TextView) detailTopView.findViewById(R.id.tvCardBenefit); // 카드 혜택 상단 텍스트
            TextView cardBenefitTxtList = (TextView) detailTopView.findViewById(R.id.tvCardBenefitList); // 카드 혜택 리스트 텍스트 형식
            TextView cardBenefitBtn = (TextView) detailTopView.findViewById(R.id.llCardBenefitBtn); // 카드 자세히 보기 버튼
            TextView cardBenefitBtnNotice = (TextView) detailTopView.findViewById(R.id.llCardBenefitBtnNotice); // 카드 유의사항 버튼
            RelativeLayout cardBenefitDownBtn = (RelativeLayout) detailTopView.findViewById(R.id.rlCardBenefitDownBtn); // 카드 아코디언 버튼 -> 텍스트 형식, 화살표 DOWN
            RelativeLayout cardBenefitUpBtn = (RelativeLayout) detailTopView.findViewById(R.id.rlCardBenefitUpBtn); // 카드 아코디언 버튼 -> 리스트 형식, 화살표 UP
            RelativeLayout cardBenefitNoticeParent = (RelativeLayout) detailTopView.findViewById(R.id.llCardBenefitNoticeParent); // 버튼 영역 부모 레이아웃
            try {
                if (cardBenefitObj == null) {
                    // cardBenefitObj 객체가 없으면 카드혜택 영역 미사용
                    cardParentLayout.setVisibility(View.GONE);
                    return;
                }
                cardParentLayout.setVisibility(View.VISIBLE);
                SpannableStringBuilder spaChangebleTxt;
                CharSequence tempFirst = "";
                CharSequence tempAll = "";
                int inValidCnt = 0;

                if (cardBenefitObj.cardBenefitInArray != null) {
                    for (int i = 0; i < cardBenefitObj.cardBenefitInArray.size(); i++) {
                        GoodsDetailResponse.CardBenefitInInfo mData = cardBenefitObj.cardBenefitInArray.get(i);
                        if (!TextUtils.isEmpty(mData.cardBenefitInTxt)) {
                            spaChangebleTxt = new SpannableStringBuilder(mData.cardBenefitInTxt);
                            String changeTxt = mData.card_prc;
                            String saveFullTxt = mData.cardBenefitInTxt;
                            // Only the first occurrence of card_prc is bolded. The end index is
                            // start plus its length, e.g. "10,000" found at index 5 spans 5 to 11.
                            if (!TextUtils.isEmpty(mData.card_prc) && saveFullTxt.contains(changeTxt)) {
                                spaChangebleTxt.setSpan(new StyleSpan(Typeface.BOLD), saveFullTxt.indexOf(changeTxt), saveFullTxt.indexOf(changeTxt) + changeTxt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            if (tempAll.length() == 0) {
                                tempAll = TextUtils.concat(tempAll, spaChangebleTxt);
                            } else {
                                tempAll = TextUtils.concat(tempAll, "\n", spaChangebleTxt);
                            }
                            // 상단 텍스트에는 첫 항목만 표시
                            if (tempFirst.equals("")) tempFirst = tempAll;
                        }
                        // inValidCnt becomes 1 for any element, even one with empty text, so a
                        // non-empty array keeps the area visible even when every text is empty.
                        inValidCnt = 1;
                    }
                }

                if (cardBenefitObj.cardBenefitOutArray != null) {
                    for (int i = 0; i < cardBenefitObj.cardBenefitOutArray.size(); i++) {
                        GoodsDetailResponse.CardBenefitOutInfo mData = cardBenefitObj.cardBenefitOutArray.get(i);
                        if (!TextUtils.isEmpty(mData.cardBenefitOutTxt)) {
                            spaChangebleTxt = new SpannableStringBuilder(mData.cardBenefitOutTxt);
                            if (tempAll.length() == 0) {
                                tempAll = TextUtils.concat(tempAll, spaChangebleTxt);
                            } else {
                                tempAll = TextUtils.concat(tempAll, "\n", spaChangebleTxt);
                            }
                            if (tempFirst.equals("")) tempFirst = tempAll;
                        }
                        inValidCnt = 1;
                    }
                }

                cardBenefitTxt.setVisibility(View.VISIBLE);
                // The accordion opens only when the inner list has more than one element; outer
                // entries do not count, so inner 1 plus outer 3 still shows the plain detail
                // button.
                if ((cardBenefitObj.cardBenefitInArray != null) && (cardBenefitObj.cardBenefitInArray.size() > 1)) {
                    cardBenefitBtn.setVisibility(View.GONE);
                    cardBenefitDownBtn.setVisibility(View.VISIBLE);
                    cardBenefitUpBtn.setVisibility(View.GONE);
                } else {
                    cardBenefitBtn.setVisibility(View.VISIBLE);
                    cardBenefitDownBtn.setVisibility(View.GONE);
                    cardBenefitUpBtn.setVisibility(View.GONE);
                }
                cardBenefitTxt.setText(tempFirst);
                cardBenefitTxtList.setText(tempAll);

                // This check runs after both texts are set, so when both arrays are null or empty
                // the texts are filled but the whole card area is hidden and no listeners are
                // attached.
                if (inValidCnt == 0) {
                    // inValidCnt 정보가 없으면 카드혜택 영역 미사용
                    cardParentLayout.setVisibility(View.GONE);
                    return;
                }

                cardBenefitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsDetailResponse.BenefitAlarmInfo mobileAppBenefitData = mobileAppBenefitObj;
                        if (mobileAppBenefitData == null ||
                                TextUtils.isEmpty(mobileAppBenefitData.linkUrl)) {
                            return;
                        }
                        // The notice button below opens this same link; both do nothing when the
                        // alarm object or its link is missing.
                        openLink(context, GoodsDetailUtil.buildWebServerUrl(context, mobileAppBenefitObj.linkUrl));
                    }
                });
                cardBenefitBtnNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsDetailResponse.BenefitAlarmInfo mobileAppBenefitData = mobileAppBenefitObj;
                        if (mobileAppBenefitData == null ||
                                TextUtils.isEmpty(mobileAppBenefitData.linkUrl)) {
                            return;
                        }
                        openLink(context, GoodsDetailUtil.buildWebServerUrl(context, mobileAppBenefitObj.linkUrl));
                    }
                });

                cardBenefitDownBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expanding switches to the full list, swaps the arrow buttons and shows
                        // the notice button area; the up button reverses all of this.
                        cardBenefitTxt.setVisibility(View.GONE);
                        cardBenefitTxtList.setVisibility(View.VISIBLE);
                        cardBenefitDownBtn.setVisibility(View.GONE);
                        cardBenefitUpBtn.setVisibility(View.VISIBLE);
                        cardBenefitNoticeParent.setVisibility(View.VISIBLE);
                    }
                });

                cardBenefitUpBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cardBenefitTxt.setVisibility(View.VISIBLE);
                        cardBenefitTxtList.setVisibility(View.GONE);
                        cardBenefitDownBtn.setVisibility(View.VISIBLE);
                        cardBenefitUpBtn.setVisibility(View.GONE);
                        cardBenefitNoticeParent.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

        /**
         * 카드 + 추가 혜택 정보 바인드
         *
         * @param goodsBenefitObj 혜택 정보 데이터
         */
        private void bindCardInstallment(GoodsDetailResponse.GoodsBenefitInfo goodsBenefitObj) {
            detailTopView = (LinearLayout) findViewById(R.id.detailTopview);
            LinearLayout llCardInstallmentContainer = (LinearLayout) detailTopView.findViewById(R.id.llCardInstallmentContainer); //카드 혜택 컨테이너

            try {
                if (goodsBenefitObj == null) {
                    llCardInstallmentContainer.setVisibility(View.GONE);
                    return;
                }

                GoodsDetailResponse.CardInstallmentInfo cardInstallmentInfo = goodsBenefitObj.cardInstallmentObj;
                GoodsDetailResponse.AdditionalBenefitInfo additionalbenefitInfo = goodsBenefitObj.additionalbenefitObj;

                // The container shows when at least one of the two objects exists. Each item below
                // is still hidden unless it has text, so the container can show with no items.
                if (cardInstallmentInfo == null && additionalbenefitInfo == null) {
                    llCardInstallmentContainer.setVisibility(View.GONE);
                    return;
                }

                llCardInstallmentContainer.setVisibility(View.VISIBLE);

                LinearLayout llCardItemContainer = (LinearLayout) detailTopView.findViewById(R.id.llCardItemContainer); // 카드 혜택 - 항목
                TextView tvCardItem = (TextView) detailTopView.findViewById(R.id.tvCardItem);

                LinearLayout llAdditionalItemContainer = (LinearLayout) detailTopView.findViewById(R.id.llAdditionalItemContainer); // 추가 혜택 - 항목
                TextView tvAdditionalItem = (TextView) detailTopView.findViewById(R.id.tvAdditionalItem);

                if (cardInstallmentInfo != null && !TextUtils.isEmpty(cardInstallmentInfo.contsTxt)) {
                    llCardItemContainer.setVisibility(View.VISIBLE);
                    tvCardItem.setText(cardInstallmentInfo.contsTxt);

                    llCardItemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap does nothing when the popup link is empty.
                            if (!TextUtils.isEmpty(cardInstallmentInfo.popUpLinkUrl)) {
                                startPopupLoad(cardInstallmentInfo.popUpLinkUrl, cardInstallmentInfo.popUpLinkUrlParam);
                            }
                        }
                    });
                } else {
                    llCardItemContainer.setVisibility(View.GONE);
                }

                if (additionalbenefitInfo != null && !TextUtils.isEmpty(additionalbenefitInfo.btnTxt)) {
                    llAdditionalItemContainer.setVisibility(View.VISIBLE);
                    tvAdditionalItem.setText(additionalbenefitInfo.btnTxt);

                    llAdditionalItemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(additionalbenefitInfo.popUpLinkUrl)) {
                                startPopupLoad(additionalbenefitInfo.popUpLinkUrl, additionalbenefitInfo.popUpLinkUrlParam);
                            }
                        }
                    });
                } else {
                    llAdditionalItemContainer.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

        /**
         * 팝업 표시 처리
         * 오늘 날짜로 클릭 시 팝업 안보이게 처리
         */
        private void openArActivity(String prefKey,
                                        RelativeLayout arRecommend_icon,
                                        RelativeLayout subPromotion,
                                        Class<?> targetClass,
                                        GaEvent gaEvent,
                                        ArResponse.ArGoods arGoods) {
            String todayStr = GoodsDetailUtil.getTodayDate();
            // detailTopView is not looked up here, so another bind method must set it before this
            // one runs.
            RelativeLayout arRotateSub = (RelativeLayout) detailTopView.findViewById(R.id.detailArRotateSub);
            arRotateSub.setVisibility(View.VISIBLE);

            // The icon appears only if it was not closed today. The text inside hides itself after
            // 8000 ms either way.
            if (!loginHelper.isToday(prefKey, todayStr)) {
                // 자동 숨김
                arRecommend_icon.setVisibility(View.VISIBLE);
                arRecommend_icon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout arRecText = (RelativeLayout) detailTopView.findViewById(R.id.rlArRecText);
                        arRecText.setVisibility(View.GONE);
                    }
                }, 8000);
            } else {
                arRecommend_icon.setVisibility(View.GONE);
            }

            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) subPromotion.findViewById(R.id.circularArProgress);
            styleProgressIndicator(circularProgressIndicator);

            //닫기
            arRecommend_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving today's date under prefKey keeps the icon hidden for the rest of the
                    // day. The click hides only the text area, not the icon.
                    loginHelper.setPopupPref(prefKey, GoodsDetailUtil.getTodayDate());
                    RelativeLayout arRecText = (RelativeLayout) detailTopView.findViewById(R.id.rlArRecText);
                    arRecText.setVisibility(View.GONE);
                }
            });

            //상세보기 화면 이동
            arRotateSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //AR 데이터 유효성 체크
                    if (arGoods == null
                            || TextUtils.isEmpty(arGoods.arGoodsNo)) {
                        return;
                    }
                    try {
                        WiseLogger.send(gaEvent);
                        // The analytics label is the AR goods number, "_", then the product name,
                        // e.g. "A1_Sofa". It needs detailData and its body and name objects to be
                        // non-null.
                        WebManager.sharedManager().addGAMediaRequest(gaEvent.getDataAction(), gaEvent.getEventCategory(), gaEvent.getEventAction(), gaEvent.getCode(), arGoods.arGoodsNo + "_" + detailData.body.goodsNameObj.goodsNm);
                        String goodsNo = arGoods.arGoodsNo;
                        if (goodsNo != null) {
                            Intent intent = new Intent(context, targetClass);
                            intent.putExtra("goods_no", goodsNo);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        private void styleProgressIndicator(CircularProgressIndicator progressIndicator) {
            int pinkColor = 0xFFFF9896;
            progressIndicator.setAnimationEnabled(true);
            progressIndicator.setProgressColor(pinkColor);
            progressIndicator.setDotColor(pinkColor);
            progressIndicator.setGradient(1, 0xFFEA493E);
            // Value equal to maximum draws a full ring.
            progressIndicator.setProgress(1000.0, 1000.0);
            progressIndicator.setProgressStrokeCap(1);
        }

        /**
         * 배송 관련 리스트를 모아 배송 정보 영역에 표시
         */
        private void bindDeliveryInfo(GoodsDetailResponse.GoodsBenefitInfo goodsBenefitObj) {
            detailTopView = (LinearLayout) findViewById(R.id.detailTopview);
            LinearLayout deliveryContainer = (LinearLayout) detailTopView.findViewById(R.id.deliveryContainer);
            // When the benefit object is null, the method returns before the try and leaves the
            // container's visibility as it was.
            if(goodsBenefitObj == null) return;
            try {
                GoodsDetailResponse.DeliveryInfo deliveryTopObj = goodsBenefitObj.deliveryObj;
                GoodsDetailResponse.SmartPickInfo smartPickObj = goodsBenefitObj.smartPickObj;
                GoodsDetailResponse.MorningDeliveryInfo morningDeliveryObj = goodsBenefitObj.morningDeliveryObj;
                GoodsDetailResponse.OndemandDeliveryInfo ondemandDeliveryObj = goodsBenefitObj.ondemandDeliveryObj;
                // Lists are gathered in a fixed order: delivery, on-demand, morning, smart pick,
                // convenience pick, quick. Null lists are skipped, so the result holds between
                // zero and six lists.
                ArrayList<List<GoodsDetailResponse.DeliveryContsItem>> morningSmartpickdDeliveryArray = new ArrayList<List<GoodsDetailResponse.DeliveryContsItem>>();
                if (deliveryTopObj != null && deliveryTopObj.deliveryContsArray != null) {
                    morningSmartpickdDeliveryArray.add(deliveryTopObj.deliveryContsArray);
                }
                if ( ondemandDeliveryObj != null && ondemandDeliveryObj.ondemandDeliveryArray != null) {
                    morningSmartpickdDeliveryArray.add(ondemandDeliveryObj.ondemandDeliveryArray);
                }
                if ( morningDeliveryObj != null && morningDeliveryObj.morningDeliveryArray != null) {
                    morningSmartpickdDeliveryArray.add(morningDeliveryObj.morningDeliveryArray);
                }
                if (smartPickObj != null) {
                    if (smartPickObj.smartPickContsArray != null) {
                        morningSmartpickdDeliveryArray.add(smartPickObj.smartPickContsArray);
                    }
                    if (smartPickObj.convPickContsArray != null) {
                        morningSmartpickdDeliveryArray.add(smartPickObj.convPickContsArray);
                    }
                    if (smartPickObj.quickContsArray != null) {
                        morningSmartpickdDeliveryArray.add(smartPickObj.quickContsArray);
                    }
                }
                addDeliveryInfo(morningSmartpickdDeliveryArray, goodsBenefitObj.deliveryBoxObj, deliveryContainer);
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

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

        /**
         * 상품명, 원산지, 브랜드 영역 표시.
         *
         * @param goodsNameObj
         */

        private void bindGoodsInfo(GoodsNameInfo goodsNameObj){
            detailTopView = findViewById(R.id.detailTopview);
            FrameLayout flGoodsNmContainer = (FrameLayout)detailTopView.findViewById(R.id.flGoodsNmContainer);
            LinearLayout	llGoodsNmParent = (LinearLayout) detailTopView.findViewById(R.id.llGoodsNmParent);
            MyTextView tvGoodsNm = (MyTextView) detailTopView.findViewById(R.id.tvGoodsNm);
//			상품정보 하단 회색 라인 제어
            detailTopView.findViewById(R.id.viewBottomNative).setVisibility(View.VISIBLE);
            TextView tvOriginView= detailTopView.findViewById(R.id.tvOriginView);
            final GoodsNameInfo data = goodsNameObj;

            // Exceptions are only logged. Views set before the failure keep their new state, and
            // views after it keep their old state.
            try {
                // A null name block hides the whole name, origin and brand area and skips every
                // brand rule below.
                if(data == null) {
                    flGoodsNmContainer.setVisibility(View.GONE);
                    return;
                } else {
                    flGoodsNmContainer.setVisibility(View.VISIBLE);
                }
                //상품명 영역 표시
                if(!TextUtils.isEmpty(data.goodsNm)) {
                    llGoodsNmParent.setVisibility(View.VISIBLE);
                    tvGoodsNm.setText(data.goodsNm);
                } else {
                    llGoodsNmParent.setVisibility(View.GONE);
                }
                //원산지영역 표시
                if(!TextUtils.isEmpty(data.goodsOriginTxt)){
                    tvOriginView.setVisibility(View.VISIBLE);
                    tvOriginView.setText(data.goodsOriginTxt);
                } else {
                    tvOriginView.setVisibility(View.GONE);
                }
                //브랜드명 SrcgProdLogo, SrcgProdLogoType
                ConstraintLayout llBrandParent = detailTopView.findViewById(R.id.llBrandParent);
                TextView tvBrand = detailTopView.findViewById(R.id.tvBrand);
                View llBrand_ShopParent_line = detailTopView.findViewById(R.id.llBrand_ShopParent_line);
                // The separator is reset first so a rebind hides it unless the rule further down
                // shows it again.
                llBrand_ShopParent_line.setVisibility(View.GONE);
                //브랜드,브랜드샵,브랜드 VR영역 표시 여부
                if(data != null){
                    llBrandParent.setVisibility(View.VISIBLE);
                }else{
                    llBrandParent.setVisibility(View.GONE);
                }

                //브랜드명 SrcgProdLogo: SrcgProdLogoType 이 00~03 일 때만 표시
                if(!TextUtils.isEmpty(data.srcgProdLogo) && !TextUtils.isEmpty(data.srcgProdLogoType)){
                    // Only logo types 00 to 03, compared case-insensitively, show the brand name.
                    // Any other type, or a missing logo or type, hides it.
                    if("00".equalsIgnoreCase(data.srcgProdLogoType) || "01".equalsIgnoreCase(data.srcgProdLogoType) || "02".equalsIgnoreCase(data.srcgProdLogoType) || "03".equalsIgnoreCase(data.srcgProdLogoType)) {
                        tvBrand.setVisibility(View.VISIBLE);
                        tvBrand.setText(data.srcgProdLogo);
                    }else{
                        tvBrand.setVisibility(View.GONE);
                    }
                }else{
                    tvBrand.setVisibility(View.GONE);
                }
                // 브랜드샵 BrandShopUrl 브랜드샵명 BrandNm
                LinearLayout llBrand_ShopParent = detailTopView.findViewById(R.id.llBrand_ShopParent);
                TextView llBrand_ShopParent_tv = detailTopView.findViewById(R.id.llBrand_ShopParent_tv);
                if(!TextUtils.isEmpty(data.brandShopUrl) && !TextUtils.isEmpty(data.brandNm)){
                    llBrand_ShopParent.setVisibility(View.VISIBLE);
                    llBrand_ShopParent_tv.setText(data.brandNm);
                }else{
                    llBrand_ShopParent.setVisibility(View.GONE);
                }
                // The listener is set even when the shop row is hidden, so it checks the URL again
                // before opening it.
                llBrand_ShopParent.setOnClickListener(new View.OnClickListener() { //BrandShopUrl 링크 열기
                    @Override
                    public void onClick(View v) {
                        if (data != null && !TextUtils.isEmpty(data.brandShopUrl)) {
                            String urlLink = GoodsDetailUtil.buildWebServerUrl(context, data.brandShopUrl);
                            openLink(context,urlLink);
                        }
                    }
                });

                // The separator is shown only when both the brand name and the brand shop row are
                // visible, i.e. when both conditions above hold.
                if(!TextUtils.isEmpty(data.srcgProdLogo) && !TextUtils.isEmpty(data.srcgProdLogoType)){
                    if(("00".equalsIgnoreCase(data.srcgProdLogoType) || "01".equalsIgnoreCase(data.srcgProdLogoType) || "02".equalsIgnoreCase(data.srcgProdLogoType) || "03".equalsIgnoreCase(data.srcgProdLogoType))
                            && !TextUtils.isEmpty(data.brandShopUrl) && !TextUtils.isEmpty(data.brandNm)){
                        llBrand_ShopParent_line.setVisibility(View.VISIBLE);  //"| 브랜드 샵" 가 붙어 있는 선
                    }
                }

                //브랜드 Vr BrandVrShopUrl
                LinearLayout llBrand_VrParent = detailTopView.findViewById(R.id.llBrand_VrParent);
                if(!TextUtils.isEmpty(data.brandVrShopUrl)){
                    llBrand_VrParent.setVisibility(View.VISIBLE);
                }else{
                    llBrand_VrParent.setVisibility(View.GONE);
                }
                llBrand_VrParent.setOnClickListener(new View.OnClickListener() { //BrandVrShopUrl 링크 열기
                    @Override
                    public void onClick(View v) {
                        if (data != null && !TextUtils.isEmpty(data.brandVrShopUrl)) {
                            String urlLink = GoodsDetailUtil.buildWebServerUrl(context, data.brandVrShopUrl);
                            openLink(context,urlLink);
                        }
                    }
                });

            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

        /**
         *  상세 응답의 팝업 링크가 있으면 팝업을 연다.
         * @param detailPopupObj
         */
        private void openPopup(DetailPopupInfo detailPopupObj) {
            if(detailPopupObj!=null && !TextUtils.isEmpty(detailPopupObj.popUpLinkUrl)) {
                startPopupLoad(detailPopupObj.popUpLinkUrl, detailPopupObj.popUpLinkUrlParam);
            }
        }

        /**
         * Returns true when the response must not be bound. 0001 shows the message and closes the
         * screen on confirm. 0002 and 0003 open forwardUrl and close. With an empty forwardUrl,
         * 0002 and 0003 still return true, so nothing is bound and the screen stays open.
         */
        private boolean handleResultCode(final String resultCode, String resultMsg, String forwardUrl) {
            if(!TextUtils.isEmpty(resultCode) && "0001".equalsIgnoreCase(resultCode)) {//0001: Dialog and Quit
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage(resultMsg);
                alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        GoodDetailActivity.this.finish();
                    }
                });
                alertDialog.show();
                return true;
            } else if(!TextUtils.isEmpty(resultCode) && ("0002".equalsIgnoreCase(resultCode) || "0003".equalsIgnoreCase(resultCode))) {//0002, 0003: Forwarding and Quit
                if(!TextUtils.isEmpty(forwardUrl)) {
                    openLink(context, forwardUrl);
                    GoodDetailActivity.this.finish();
                }
                return true;
            }
            return false;
        }

        private void bindDetailData(final GoodsDetailResponse goodsDetailResponse) {
            ResponseHead head = goodsDetailResponse.head;
            // A null head or body throws here. bindDetailDataSafely catches that and only logs it.
            if(handleResultCode(head.resultCode, head.resultMsg, head.forwardUrl)) {
                return;
            }

            // The popup opens before any section is bound, so it still opens if a later bind
            // throws.
            openPopup(goodsDetailResponse.body.detailPopupObj);

            //Native js call from ScrollView
            GoodDetailScrollView detailScrollView = findViewById(R.id.detailScrollView);
            detailScrollView.setWebView(GoodDetailActivity.this.context, webView);

            //		상품 타입 goodsType 02 인 경우
            if(goodsDetailResponse.body.goodsTypeObj != null && goodsDetailResponse.body.goodsTypeObj.goodsType != null && goodsDetailResponse.body.goodsTypeObj.goodsType.equals("02")){
                isDetailMode = false;
                // This writes a shared static field on the application class, not a field of this
                // screen.
                CommonApplication.mProgressSpeed = 70; //로딩 속도

                setGoodsDetail(goodsDetailResponse.body);
                bindBuyButtons(goodsDetailResponse.body.goodsBuyActionBtnArray, goodsDetailResponse.body.goodsBuyActionGiftBtnArray); //구매버튼
            }else{
                bindBuyButtons(goodsDetailResponse.body.goodsBuyActionBtnArray, goodsDetailResponse.body.goodsBuyActionGiftBtnArray);
                bindTopSection(goodsDetailResponse, goodsDetailResponse.body.bdctInfoObj, goodsDetailResponse.body.goodsNameObj);
                bindOnAirInfo(goodsDetailResponse.body.bdctInfoObj); //방송 정보
                bindGoodsInfo(goodsDetailResponse.body.goodsNameObj); //상품명, 브랜드

                bindStapDeal(goodsDetailResponse.body.thkdealStapDealObj);
                bindCardBenefit(goodsDetailResponse.body.cardBenefitObj, goodsDetailResponse.body.benefitAlramObj);

                bindCardInstallment(goodsDetailResponse.body.goodsBenefitInfoObj);
                bindDeliveryInfo(goodsDetailResponse.body.goodsBenefitInfoObj);

                bindPriceInfo(goodsDetailResponse.body.priceInfoObj, goodsDetailResponse.body.wishGoodsObj, goodsDetailResponse.body.snsSharerObj); //가격정보
                bindTotalBenefit(goodsDetailResponse.body.goodsBenefitInfoObj);
                updateReviewRating(goodsDetailResponse.body.gdasInfoObj); //리뷰
                updateBundleGoods(goodsDetailResponse.body.goodsBdctListObj);
                bindRelatedVods(goodsDetailResponse.body.goodsRelVodArray, goodsDetailResponse.body.goodsBdctListObj);
            }

            // This runs in both branches, after all binding is done.
            refreshPlayerState();
        }

        /**
         * Binding errors are logged by message only and never reach the caller.
         */
        private void bindDetailDataSafely(GoodsDetailResponse goodsDetailResponse) {
            try {
                bindDetailData(goodsDetailResponse);
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

        /**
         * 방송 정보(onair) 영역
         */
        private void bindOnAirInfo(BroadcastInfo broadcastObj){
            detailTopView = findViewById(R.id.detailTopview);
            // These lookups sit outside the try, so an exception here leaves this method uncaught.
            RelativeLayout rlOnairContainer = (RelativeLayout) detailTopView.findViewById(R.id.rlOnairContainer);
            FrameLayout flIconParent = (FrameLayout)detailTopView.findViewById(R.id.flIconParent);
            LinearLayout llIconOnair = (LinearLayout)detailTopView.findViewById(R.id.llIconOnair);
            LinearLayout llIconExpected = (LinearLayout)detailTopView.findViewById(R.id.llIconExpected);
            LinearLayout llIconLast = (LinearLayout)detailTopView.findViewById(R.id.llIconLast);
            timerTv = (TextView)detailTopView.findViewById(R.id.tvOnairTime);
            LinearLayout llBtn1 = detailTopView.findViewById(R.id.llBtn1);
            alarmLayout = (LinearLayout)detailTopView.findViewById(R.id.llBtn2);
            alarmIconOn = (ImageView)detailTopView.findViewById(R.id.ivBtn2_white);
            alarmIconOff = (ImageView)detailTopView.findViewById(R.id.ivBtn2_red);
            alarmText = (TextView)detailTopView.findViewById(R.id.tvBtn2);

            final BroadcastInfo data = broadcastObj;

            try {
            if(data==null){
                rlOnairContainer.setVisibility(View.GONE);
                return;
            }else{
                rlOnairContainer.setVisibility(View.VISIBLE);
            }

                // The icons, buttons and alarm look are reset to their defaults first, so a rebind
                // with a different bdctType does not keep the previous status icon.
                flIconParent.setVisibility(View.VISIBLE);
                llIconOnair.setVisibility(View.GONE);
                llIconExpected.setVisibility(View.GONE);
                llIconLast.setVisibility(View.GONE);
                llBtn1.setVisibility(View.VISIBLE);
                alarmLayout.setVisibility(View.VISIBLE);
                alarmIconOn.setVisibility(View.VISIBLE);
                alarmIconOff.setVisibility(View.GONE);
                alarmText.setTextColor(Color.parseColor("#111111"));

//					                       01:진행 중
//					                       02:방송 종료
//					                       03:방송 예정
//					                       04:기타
                if(data.bdctType.equalsIgnoreCase("01")){
                    //01 진행중
                    llIconOnair.setVisibility(View.VISIBLE);
                    // Only type 01 counts down, to sdEndDtTime. Types 02 and 03 show a fixed day
                    // and time instead.
                    startCountdown(data.sdEndDtTime);
                }else if(data.bdctType.equalsIgnoreCase("02")){
                    llIconLast.setVisibility(View.VISIBLE);
                    timerTv.setText(data.bdctDay +" "+ data.bdctTime);
                }else if(data.bdctType.equalsIgnoreCase("03")){
                    llIconExpected.setVisibility(View.VISIBLE);
                    timerTv.setText(data.bdctDay+" "+ data.bdctTime);
                }else if(data.bdctType.equalsIgnoreCase("04")){
                    // Type 04 hides the status icons and the schedule button and shows
                    // bdctStatusMsg. Any unlisted type keeps the defaults, with no status icon.
                    flIconParent.setVisibility(View.GONE);
                    timerTv.setText(data.bdctStatusMsg);
                    llBtn1.setVisibility(View.GONE);

                }

                    // 방송일정 버튼
                llBtn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String bdctScheduleUrl = data.bdctScheduleUrl;
                            // A URL containing isAlone opens on top and this screen stays. Any
                            // other URL goes to the main tab and this screen closes.
                            // bdctScheduleUrl must not be null here.
                            if(bdctScheduleUrl.contains("isAlone")){
                                EventUtil.openUrl(context, bdctScheduleUrl);
                            }else {
                                EventUtil.goMainTab(context, null, GoodsDetailUtil.buildWebServerUrl(context, data.bdctScheduleUrl));
                                finish();
                            }
                        }
                    });
                    //bdAlarmPopUrl 이 있으면 알람 버튼 표시, classNm 이 있으면 알람 상태 조회
                    if(!TextUtils.isEmpty(data.bdAlarmPopUrl)) {
                        // The alarm button needs bdAlarmPopUrl. The current alarm state is looked
                        // up only when classNm is also present.
                        alarmLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(data.classNm))
                            checkAlarmState(data.classNm,false);
                    } else {
                        alarmLayout.setVisibility(View.GONE);
                    }
                    //알람 신청 or 취소
                    alarmLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The alarm is cancelled only when it is registered and a sequence
                            // number is known. Otherwise a new request is made through
                            // bdAlarmPopUrl.
                            if (alarmRegistered && alarmBean!=null && !TextUtils.isEmpty(alarmBean.bdctNtcSgtSeq)) {
                                deleteAlarm(alarmBean.bdctNtcSgtSeq, false); //취소 요청
                            } else {
                                showEventUtilRequestBdAlarm(data.bdAlarmPopUrl); //신청
                            }
                        }
                    });
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

        // 동영상

        private void showPlayer(PlayInfo data) {
            // The player is set up before its container becomes visible.
            initVideoPlayer(data);
//			동영상 영역 표시
            videoContainer.setVisibility(View.VISIBLE);
            goodsBackLayout.setVisibility(View.VISIBLE);
        }

        /** 가격 영역 */
        private void bindPriceInfo(GoodsDetailResponse.PriceInfo priceBean, GoodsDetailResponse.WishGoodsInfo bean_C02, GoodsDetailResponse.SnsSharerInfo bean_M02) {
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
            if(priceBean.productNoticeArray != null && priceBean.productNoticeArray.size() > 0) {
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
        private void bindRelatedVods(List<GoodsDetailResponse.GoodsRelVodItem> vodRecommendArray, GoodsDetailResponse.GoodsBdctListInfo bdctListInfo){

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
        private void bindStapDeal(GoodsDetailResponse.FundStapDealInfo stapdealBean) {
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

        private void bindTotalBenefit(GoodsDetailResponse.GoodsBenefitInfo benefitInfo)
        {
            detailTopView = (LinearLayout) findViewById(R.id.detailTopview);

            final ConstraintLayout totalBenefitParent = detailTopView.findViewById(R.id.totalBenefitParent);
            final MyTextView     tvTotalBenefit     = detailTopView.findViewById(R.id.tvTotalBenefit);

            // Hidden up front, so a null benefit object or an exception below leaves the panel
            // hidden.
            totalBenefitParent.setVisibility(View.GONE);

            try{
                final GoodsDetailResponse.TotalBenefitInfo totalBenefit = benefitInfo.totalBenefitObj;

                if(totalBenefit != null){

                    // Bolding applies only when the bold text occurs inside the title. Only its
                    // first occurrence is styled. For "Save 3,000 total" with bold "3,000", the
                    // span covers indices 5 to 10.
                    if(!TextUtils.isEmpty(totalBenefit.benefitTtPriceBold) && !TextUtils.isEmpty(totalBenefit.benefitsTitTxt) && totalBenefit.benefitsTitTxt.contains(totalBenefit.benefitTtPriceBold) ){
                        SpannableStringBuilder ssb = new SpannableStringBuilder(totalBenefit.benefitsTitTxt);
                        ssb.setSpan(new StyleSpan(Typeface.BOLD), totalBenefit.benefitsTitTxt.indexOf(totalBenefit.benefitTtPriceBold), totalBenefit.benefitsTitTxt.indexOf(totalBenefit.benefitTtPriceBold) + totalBenefit.benefitTtPriceBold.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvTotalBenefit.setText(ssb);
                    }else{
                        tvTotalBenefit.setText(totalBenefit.benefitsTitTxt);
                    }
                    totalBenefitParent.setOnClickListener(new View.OnClickListener(){

                        @Override public void onClick(View v)
                        {
                            if(!TextUtils.isEmpty(totalBenefit.popUpLinkUrl)){
                                String url = GoodsDetailUtil.buildUrlFromControlServer(context , totalBenefit.popUpLinkUrl);
                                GoodsDetailWebDialog dialog = new GoodsDetailWebDialog(context, url, detailData.body.goodsNameObj.goodsNm,  GoodsDetailUtil.parseJsonToMap(totalBenefit.popUpLinkUrlParam) , new GoodsDetailWebDialog.WebDialogListener()
                                {
                                    @Override
                                    public void finish(final String callbackStr)
                                    {
                                        // Clears the request flag so openLink accepts the same
                                        // link again. A non-empty callback is run as script in the
                                        // page.
                                        isRequesting = false;
                                        if(!TextUtils.isEmpty(callbackStr)){
                                            evaluateScript(callbackStr);
                                        }
                                    }
                                    @Override
                                    public void onPageFinished()
                                    {

                                    }
                                });

                                dialog.show();

                            }
                        }
                    });
                    totalBenefitParent.setVisibility(View.VISIBLE);
                }else{
                    totalBenefitParent.setVisibility(View.GONE);
                }

            }
            catch (Exception e)
            {
                Logger2.e(logTag, e.getMessage());
            }

        }

        /**
         * 할인방송 구분, 상품로고 판단을 이 함수에서 처리한다
         * @param goodsDetailData
         */
        private void bindTopSection(final GoodsDetailResponse goodsDetailData, GoodsDetailResponse.BroadcastInfo broadCastInfo, GoodsDetailResponse.GoodsNameInfo goodsNameInfo)
        {
            if (goodsDetailData == null) return;

            try
            {
                // Only types "01" to "04" change bdctCode. Any other type keeps the value from an
                // earlier bind, or "00" by default.
                if(broadCastInfo != null){
                    if (broadCastInfo.bdctType.equalsIgnoreCase("01"))
                    {
                        bdctCode = "01";
                    }
                    else if (broadCastInfo.bdctType.equalsIgnoreCase("02"))
                    {
                        bdctCode = "02";
                    }
                    else if (broadCastInfo.bdctType.equalsIgnoreCase("03"))
                    {
                        bdctCode = "03";
                    }
                    else if (broadCastInfo.bdctType.equalsIgnoreCase("04"))
                    {
                        bdctCode = "04";
                    }
                }

                // A logo of type "01" overrides whatever the broadcast type set.
                if(goodsNameInfo !=  null && !TextUtils.isEmpty(goodsNameInfo.srcgProdLogo) && !TextUtils.isEmpty(goodsNameInfo.srcgProdLogoType)){
                    if("01".equalsIgnoreCase(goodsNameInfo.srcgProdLogoType)){
                        bdctCode = "05";
                    }
                }

                if(viewPager == null) viewPager = findViewById(R.id.viewPager);
                ArrayList<GoodsDetailResponse.GoodsContsItem> contentsList = new ArrayList<GoodsDetailResponse.GoodsContsItem>();
                for (GoodsDetailResponse.GoodsContsItem contentItem : goodsDetailData.body.goodsContsArray)
                {
                    contentsList.add(contentItem);
                }
                initTopImage(contentsList,detailTopView,goodsDetailData.body.goodsNameObj);

                ImageView genuineImageOne = (ImageView) detailTopView.findViewById(R.id.imIconTopLeftOne);
                ImageView genuineImageTwo = (ImageView) detailTopView.findViewById(R.id.imIconTopLeftTwo);
                // Both icons are reset before the loop so none stay visible from an earlier bind.
                // Type "02" goes to the second slot and every other type to the first. When
                // several entries share a slot, the last one wins.
                genuineImageOne.setVisibility(View.GONE);
                genuineImageTwo.setVisibility(View.GONE);
                if (goodsDetailData.body.csHpclArray != null && goodsDetailData.body.csHpclArray.size() > 0)
                {
                    hasHpclIcon = true;
                    for (int i = 0; i < goodsDetailData.body.csHpclArray.size(); i++)
                    {
                        if (!TextUtils.isEmpty(goodsDetailData.body.csHpclArray.get(i).imgUrl))
                        {
                            if (goodsDetailData.body.csHpclArray.get(i).imgType.equals("02"))
                            {
                                genuineImageTwo.setVisibility(View.VISIBLE);
                                ImageLoader2.Load(context, goodsDetailData.body.csHpclArray.get(i).imgUrl, genuineImageTwo, 0);
                            } else
                            {
                                genuineImageOne.setVisibility(View.VISIBLE);
                                ImageLoader2.Load(context, goodsDetailData.body.csHpclArray.get(i).imgUrl, genuineImageOne, 0);
                            }
                        }
                    }
                }

                RelativeLayout rlArRotateLayout = (RelativeLayout) detailTopView.findViewById(R.id.rlArRotateLayout);
                RelativeLayout rlArRecText = (RelativeLayout) detailTopView.findViewById(R.id.rlArRecText);
                RelativeLayout detailArRotateSub = (RelativeLayout) detailTopView.findViewById(R.id.detailArRotateSub);
                ImageView imArIcon = (ImageView) detailTopView.findViewById(R.id.imArIcon);
                TextView tvArRecText = (TextView) detailTopView.findViewById(R.id.tvArRecText);

                if (goodsDetailData.body.arObj != null && !TextUtils.isEmpty(goodsDetailData.body.arObj.arGoodsNo))
                {
                    imArIcon.setVisibility(View.VISIBLE);
                    rlArRotateLayout.setVisibility(View.VISIBLE);
                    //AR 최초 뷰인지 검사
                    if(!loginHelper.isToday("goodsdetail_ar", GoodsDetailUtil.getTodayDate())){
                        rlArRecText.setVisibility(View.VISIBLE);
                    }else{
                        rlArRecText.setVisibility(View.GONE);
                    }
                    WiseLogger.send(WiseLogger.GoodDetail_Arview_Visible);

                } else
                {
                    rlArRotateLayout.setVisibility(View.GONE);
                }

                rlArRecText.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v)
                    {
                        loginHelper.setPopupPref("goodsdetail_ar",GoodsDetailUtil.getTodayDate());
                        RelativeLayout rlArRecText = (RelativeLayout) detailTopView.findViewById(R.id.rlArRecText);
                        rlArRecText.setVisibility(View.GONE);
                    }
                });
                //AR 아이콘 동작
                detailArRotateSub.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (goodsDetailData.body.arObj != null && !TextUtils.isEmpty(goodsDetailData.body.arObj.arGoodsNo))
                        {
                            WiseLogger.send(WiseLogger.GoodDetail_Arview);
                            String arGoodsNo = goodsDetailData.body.arObj.arGoodsNo;
                            if (arGoodsNo != null)
                            {
                                Intent intent = new Intent(context, GroundPlaneActivity.class);
                                intent.putExtra("goods_no", arGoodsNo);
                                startActivity(intent);
                            }
                        }
                    }
                });

                requestGoodsBadge();

            }catch(Exception e){
                Logger2.e(logTag, e.getMessage());
            }
        }

        private void initVideoPlayer(final PlayInfo item)
        {
            try
            {
                // 16:9 비율의 영상 영역
                videoWidth = detailTopView.getWidth();
                // Integer 16:9 sizing. For a width of 1080: height = 9720 / 16 = 607, and
                // videoTopOffset = (1080 - 607) / 2 = 236.
                videoHeight = (videoWidth * 9) / 16;
                videoTopOffset = (videoWidth - videoHeight) / 2;
                headerHeight = bottomBarB.getHeight();

                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.VISIBLE);
                // Any previous player is stopped only if it is playing. In every case the
                // reference is replaced by the new player created below.
                try
                {
                    if (videoPlayer != null && videoPlayer.isPlaying())
                    {
                        videoPlayer.stopVod();
                        videoPlayer = null;
                    }
                }catch(Exception err){Logger2.e(logTag, err.getMessage());}

                videoPlayer = new ExoVideoPlayerView(context);
                videoPlayer.setFloatingPb(progressBar);
                videoPlayer.setLayoutParams(param);
                videoPlayer.setParams(videoWidth, videoHeight);
                videoPlayer.setGoodsBack(goodsBackLayout);
                videoPlayer.setWebView(webView);
                videoPlayer.setBackgroundColor(Color.parseColor("#ff0000"));
                videoPlayer.setData(item);

                // While the floating player is shown, touch on this player is turned off.
                if(floatingShown){
                    videoPlayer.setIsTouch(false);
                }else{

                    videoPlayer.setIsTouch(true);

                }

                videoPlayer.tvshopStopVod(new TvshopListener()
                {
                    @Override public void after()
                    {
                        Logger2.d(logTag, "afterafter");
                        // Once playback ends, the player is discarded and the regular bottom bar
                        // replaces the video bar.
                        if(videoPlayer != null) {
                            videoPlayer = null;
                            videoContainer.removeAllViews();
                        }
                        hasVideoError =  false;
                        videoContainer.setVisibility(View.GONE);
                        bottomBarC.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void detailVideoError()
                    {
                        Logger2.d(logTag, "detailVideoError"  );
                        hasVideoError =  true;
                        if(floatingShown){
                            if(hasVideoError){
                                // showFloatingVod runs 50 ms later on the calling thread's looper,
                                // and only while the floating player is shown.
                                new Handler().postDelayed(new Runnable(){
                                    @Override
                                    public void run()
                                    {
                                        showFloatingVod();
                                    }
                                },50);
                            }}
                    }

                    @Override
                    public void detailVideoNetwork(boolean flag)
                    {
                        Logger2.d(logTag, "detailVideoNetwork flag : " + flag );
                        hasVideoError =  false;
                        videoErrorLayout.setVisibility(View.GONE);
                        isNetworkOk = flag;
                        if(floatingShown){
                            if(flag){
                                new Handler().postDelayed(new Runnable(){
                                    @Override
                                    public void run()
                                    {
                                        showFloatingVod();
                                    }
                                },50);
                            }
                        }

                        // When the network is reported down, the deal area is hidden.
                        if(!flag){
                            dealContainer.setVisibility(View.GONE);

                        }

                    }

                    @Override
                    public void videofull(boolean flag)
                    {
                        isVideoFull = flag;
                        Logger2.d(logTag, "videofull flag : " + flag );

                        if(flag)
                        {
                            bottomBarB.setVisibility(View.GONE);
                            floatingContainer.setVisibility(View.GONE);
                            cartCountText.setVisibility(View.GONE);
                        }else{
                            // The container is resized and repositioned after leaving fullscreen
                            // only when it is docked. The floating layout is left alone.
                            if(!floatingShown)
                            {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
                                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                videoContainer.setLayoutParams(params);
                                if(videoTopOffset + headerHeight - webView.getScrollY() < 0){
                                    videoContainer.setTranslationY(0);
                                }else{
                                    videoContainer.setTranslationY(videoTopOffset + headerHeight  - webView.getScrollY());
                                }
                            }
                            bottomBarB.setVisibility(View.VISIBLE);
                            floatingContainer.setVisibility(View.VISIBLE);
                            // The cart count comes back only if it was showing captions before
                            // fullscreen.
                            if(captionVisible)
                            {
                                cartCountText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void retryVideo()
                    {

                    }
                });
                // The translation is clamped at 0, so the container never moves above the top
                // edge. With offset 236, header 150 and scroll 500, the sum is -114 and 0 is used
                // instead.
                if(videoTopOffset + headerHeight - webView.getScrollY() < 0){
                    videoContainer.setTranslationY(0);
                }else{
                    videoContainer.setTranslationY(videoTopOffset + headerHeight - webView.getScrollY());
                }
                videoContainer.addView(videoPlayer);
                // The web view gets the container and the scroll offset where the video sits, so
                // it can move the container as the page scrolls.
                webView.setPlayer(videoContainer, videoPlayer, null, videoTopOffset + headerHeight, backTop);
                webView.setHeaderView(GoodDetailActivity.this.headerLayout,0);

                // An item that is already playing keeps its own volume flag, and a new item starts
                // with sound. A saved "volume_control" preference overrides both with the stored
                // on/off value.
                boolean isFirstPlay = item.isPlaying ? item.isVolume : true;
                boolean isVolumeControl = AppPrefs.getInstance(context).getVolume("volume_control");
                boolean isVolumeOnOff = AppPrefs.getInstance(context).getVolume("volume_on_off");
                boolean isOn = isVolumeControl ? isVolumeOnOff : isFirstPlay;

                videoPlayer.setVolumeUI(isOn);

                // The network check, which drives detailVideoNetwork, only runs when there is a
                // URL to play.
                if(!TextUtils.isEmpty(item.playUrl)){
                    videoPlayer.checkNetwork(false);
                }
            }catch(Exception e){Logger2.e(logTag, e.getMessage());}

        }

        private void showBaroOrder(String url)
        {
            try
            {
                if(baroOrderFragment == null) baroOrderFragment = new BaroOrderFragment();

                // The fragment is reused. If it is already attached, nothing changes and the new
                // url is not applied.
                if(baroOrderFragment.isAdded()) return;

                baroOrderFragment.setData(url, new BaroOrderFragment.FinishListener()
                {
                    @Override
                    public void finish()
                    {
                        hideBaroOrderContainer();
                    }
                });
            }
            catch (Exception e)
            {
                Logger2.i(logTag, e.toString());
                return;
            }

            try
            {
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state has been saved. The transaction can be lost if the activity is later
                // restored.
                getFragmentManager().beginTransaction().replace(R.id.fragmentBaro, baroOrderFragment).commitAllowingStateLoss();
            }
            catch (Exception e)
            {
            }
        }

        private void showArBanner()
        {
            if(webView == null || webView.getUrl() == null) return;
            // The panel fades in only when it is not already shown and not blocked. A running fade
            // is cancelled first so the animation restarts cleanly. Video is stopped while the
            // panel covers the page.
            if(!baroOrderContainer.isShown() && !baroBlocked)
            {
                if (animationRunning)
                {
                    baroOrderContainer.clearAnimation();
                    fadeInAnim.cancel();
                }
                baroFragmentParent.setVisibility(View.VISIBLE);
                baroOrderContainer.startAnimation(fadeInAnim);
                baroOrderContainer.setVisibility(View.VISIBLE);
                baroOrderShown = true;
                if (videoPlayer != null)
                {
                    if (videoPlayer.isPlaying())
                    {
                        videoPlayer.stopVod();
                    }
                }
            }

            // The AR banner script is sent whenever the fragment exists, even if the panel was
            // already showing.
            if(baroOrderFragment != null)
            {
                baroOrderFragment.callScript("javascript:common.actionbar.arBannerView()");
            }

        }

        private void openLink(Context context, String link)
        {

            // A repeat tap on the same link is ignored while a request is still marked in flight.
            // A different link always goes through. The flag is cleared again when the benefit web
            // dialog finishes.
            if (isRequesting && lastLink.equalsIgnoreCase(link))
            {
                return;
            }
            isRequesting = true;
            // Playback is stopped and the player dropped before the link opens, so the video does
            // not keep playing behind the new screen.
            if(videoPlayer != null){
                videoPlayer.stopVod();
                videoPlayer = null;
                videoContainer.removeAllViews();
            }
            lastLink = link;
            EventUtil.openUrl(context, link);

        }

        /**
         * tag1 holds the result code ("00" buy or gift, "01" restock alarm) and tag2 the target
         * URL. A view without tag1 is ignored, and nothing happens without tag2.
         */
        private void handleButtonClick(View v, boolean isGift) {
            if (v.getTag(IdRes.tag1) == null)
                return;

            String resultCode = (String) v.getTag(IdRes.tag1);
            String goodsId = Uri.parse(goodsCode).getQueryParameter("goods_no");
            // Analytics label of the form goodsNo_name, e.g. "12345_Shirt".
            String query = goodsId + "_" + detailData.body.goodsNameObj.goodsNm;

            if ("00".equalsIgnoreCase(resultCode)) {
                if (v.getTag(IdRes.tag2) != null) {
                    String url = (String) v.getTag(IdRes.tag2);
                    if (isLollipopOrLater) { // lollipop

                        try {
                            // Reloads only when both URLs are non-empty and the built URL differs
                            // from the loaded one, so a repeated tap does not restart the order
                            // page.
                            if ((!TextUtils.isEmpty(url) && (!TextUtils.isEmpty(baroOrderFragment.getWebViewUrl())))) {
                                if (!baroOrderFragment.getWebViewUrl()
                                        .equals(GoodsDetailUtil.buildUrlFromControlServer(context, url))) {

                                    baroOrderFragment.loadUrl(GoodsDetailUtil.buildUrlFromControlServer(context, url));
                                }
                            }
                        } catch (Exception e) {
                            Logger2.e(logTag, e.getMessage());
                        }
                        showArBanner();

                    } else {

                        // On older devices a false result hides the floating buttons and shows the
                        // badge layout instead.
                        if (!EventUtil.runGDBaroOrder(context, url)) {
                            if (floatingContainer == null) {
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }
                            floatingContainer.setVisibility(View.GONE);
                            badgeLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (isGift) {
                        // 상세화면 선물하기 클릭
                        WiseLogger.send(WiseLogger.GoodDetail_Gift_Btn);

                        WebManager.sharedManager().addGAMediaRequest("순이벤트", "상품상세_하단", "선물하기버튼_클릭", "", query, "",
                                "");
                    } else {
                        // buy
                        WiseLogger.send(WiseLogger.GoodDetail_Buy_Btn);

                        WebManager.sharedManager().addGAMediaRequest("순이벤트", "상품상세_하단", "구매하기 버튼_클릭", "", query, "",
                                "");
                    }
                }
            } else if ("01".equalsIgnoreCase(resultCode)) { // 알리미등록

                if (v.getTag(IdRes.tag2) != null) {
                    String string = (String) v.getTag(IdRes.tag2);
                    // Alarm registration needs a login, so logged-out users are sent to the login
                    // page first.
                    if (CommonApplication.getGlobalApplicationContext().gLogin) {
                        openLink(context, string);
                    } else {
                        openLink(context, UrlUtils.UrlPath.WEB_LOGIN.getUrl());
                    }

                    // 재입고 알림 버튼 클릭
                    WiseLogger.send(WiseLogger.GoodDetail_Restock_Btn);

                    WebManager.sharedManager().addGAMediaRequest("순이벤트", "상품상세_하단", "재입고알림버튼_클릭", "", query, "", "");
                }
            }
        }

        void showOptionLayer(String goodsCode, String goodsOpt, String parameters) {

            if (detailLayout == null) {
                // The listener is built once and reused for every option layer. Closing the layer
                // clears isRequesting and runs any returned script.
                detailLayout = new GoodsDetailWebDialog.WebDialogListener() {
                    @Override
                    public void finish(String script) {
                        isRequesting = false;
                        if (!TextUtils.isEmpty(script)) {
                            evaluateScript(script);
                        }
                    }

                    @Override
                    public void onPageFinished() {
                        toggleThumbnail(false);
                    }
                };

            }
            // The dialog is created once and reloaded afterwards. Nothing is shown when the
            // activity is no longer active.
            if (EventUtil.isActive(GoodDetailActivity.this)) {
                if (layerView == null) {
                    layerView = new GoodsDetailWebDialog(context, goodsCode, detailData.body.goodsNameObj.goodsNm, goodsOpt,
                            parameters, detailLayout);
                    layerView.show();
                } else {
                    layerView.reload(context, goodsCode, detailData.body.goodsNameObj.goodsNm, goodsOpt, parameters, detailLayout);
                    layerView.show();
                }
            }
        }

        /**
         * Measures wrapped text height for a width of at most deviceWidth. textSize is in sp.
         */
        public int getHeight(Context context, CharSequence charSequence, int textSize, int deviceWidth, Typeface fontType) {
            TextView textView = new TextView(context);
            textView.setTypeface(fontType);
            textView.setText(charSequence, TextView.BufferType.SPANNABLE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(widthMeasureSpec, heightMeasureSpec);
            return textView.getMeasuredHeight();
        }

        public void hideBaroOrderContainer() {
            // Skipped while an animation runs. If the fade-in was blocked it is cancelled first so
            // it cannot override the fade-out.
            if (baroOrderContainer.isShown() && !animationRunning) {
                if (baroBlocked) {
                    baroOrderContainer.clearAnimation();
                    fadeInAnim.cancel();
                }
                BaroOrderFragment baroOrderFragment = GoodDetailActivity.this.baroOrderFragment;
                if (baroOrderFragment != null) {
                    baroOrderFragment.callScript("hideOnepassLayer()");
                }
                baroOrderContainer.startAnimation(fadeOutAnim);
                // INVISIBLE keeps the container's layout space, unlike GONE.
                baroOrderContainer.setVisibility(View.INVISIBLE);
                baroOrderShown = false;
            }
        }

        // 상품 구성 이미지 표시
        public void initTopImage(final ArrayList<GoodsDetailResponse.GoodsContsItem> arrayList, LinearLayout layout,
                                 final GoodsDetailResponse.GoodsNameInfo goodsNameInfo) {
            LinearLayout llImagelocation = (LinearLayout) layout.findViewById(IdRes.llImagelocation);
            final TextView tvCommentNo = (TextView) layout.findViewById(IdRes.tvCurlocation);
            TextView tvTotalComment = (TextView) layout.findViewById(IdRes.tvTotalocation);

            if (arrayList != null && arrayList.size() > 0) {
                // 숫자표시
                llImagelocation.setVisibility(View.VISIBLE);
                tvTotalComment.setText(String.valueOf(arrayList.size()));
                tvCommentNo.setText("1");

                try {
                    // The adapter and page listener are set up only once. Later calls only pass
                    // new items to the adapter, and the listener keeps the list from the first
                    // call.
                    if (benefitPagerAdapter == null) {

                        benefitPagerAdapter = new VideoPagerAdapter(context, arrayList);
                        viewPager.setAdapter(benefitPagerAdapter);
                        viewPager.setWebView(context, webView);
                        webView.setViewPagerHeight(viewPager.getHeight());
                        webView.setVideoHeight(viewPager.getHeight(), ScreenUtils.getDipToPixel(71.0f));
                        viewPager.setPagingEnabled(true);

                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrollStateChanged(int p1) {
                            }

                            @Override
                            public void onPageScrolled(int p1, float p2, int p3) {
                            }

                            @Override
                            public void onPageSelected(int p1) {
                                // Pages are zero-based, while the counter shows 1..N.
                                tvCommentNo.setText(String.valueOf(p1 + 1));
                                // Any running video is stopped and removed before a new page is
                                // shown, so two players never coexist.
                                if (videoPlayer != null) {
                                    videoPlayer.stopVod();
                                    videoPlayer = null;
                                    videoContainer.removeAllViews();
                                }
                                if (arrayList.get(p1).playInfo != null && !TextUtils.isEmpty(arrayList.get(p1).playInfo.playUrl)) {
                                    hasOption = true;
                                    newPlayerState = arrayList.get(p1).playInfo;
                                    videoUrl = arrayList.get(p1).playInfo.playUrl;
                                    shareUrl = arrayList.get(p1).playInfo.playType;
                                    ImageLoader2.Load(context, arrayList.get(p1).playInfo.wideImgUrl, loadingIcon, 0);
                                    if (goodsNameInfo != null) {
                                        if (goodsNameInfo.goodsNm != null) {
                                            if (!TextUtils.isEmpty(goodsNameInfo.goodsNm)) {
                                                priceView.setText(goodsNameInfo.goodsNm);
                                            }
                                        }
                                    }
                                } else if (arrayList.get(0).playInfo != null
                                        && !TextUtils.isEmpty(arrayList.get(0).playInfo.playUrl)) {
                                    hasOption = true;
                                    newPlayerState = arrayList.get(0).playInfo;
                                    videoUrl = arrayList.get(0).playInfo.playUrl;
                                    shareUrl = arrayList.get(0).playInfo.playType;
                                    ImageLoader2.Load(context, arrayList.get(0).playInfo.wideImgUrl, loadingIcon, 0);
                                    if (goodsNameInfo != null) {
                                        if (goodsNameInfo.goodsNm != null) {
                                            if (!TextUtils.isEmpty(goodsNameInfo.goodsNm)) {
                                                priceView.setText(goodsNameInfo.goodsNm);
                                            }
                                        }
                                    }
                                } else {
                                    hasOption = false;
                                    miniPlayerBar.setVisibility(View.GONE);
                                }
                            }
                        });

                        if (arrayList.get(0).playInfo != null && arrayList.get(0).playInfo.playUrl != null
                                && !TextUtils.isEmpty(arrayList.get(0).playInfo.playUrl)) {
                            hasOption = true;
                            newPlayerState = arrayList.get(0).playInfo;
                            videoUrl = arrayList.get(0).playInfo.playUrl;
                            shareUrl = arrayList.get(0).playInfo.playType;
                            ImageLoader2.Load(context, arrayList.get(0).playInfo.wideImgUrl, loadingIcon, 0);

                            if (goodsNameInfo != null) {
                                if (goodsNameInfo.goodsNm != null) {
                                    if (!TextUtils.isEmpty(goodsNameInfo.goodsNm)) {
                                        priceView.setText(goodsNameInfo.goodsNm);
                                    }
                                }
                            }
                        } else {
                            hasOption = false;
                            miniPlayerBar.setVisibility(View.GONE);
                        }
                    } else {
                        benefitPagerAdapter.setItems(arrayList);
                    }

                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }
            } else { // 기본이미지 표시
                // With an empty or null list the counter is hidden, and isDetailMode picks between
                // the header and the empty container.
                llImagelocation.setVisibility(View.GONE);
                if (isDetailMode) {
                    emptyContainer.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyContainer.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.GONE);
                }
            }
        }

        public void onCreateNative() {
            if (productInfo != null
                    && (productInfo.goodsDtlCmnAttr != null && !TextUtils.isEmpty(productInfo.goodsDtlCmnAttr.redirectUrl))) {
                // Users without adult certification are redirected and the screen closes before
                // any handler or EventBus registration happens, so onDestroy has nothing to undo.
                if (!CommonApplication.getGlobalApplicationContext().gAdultCert) {
                    openLink(context, productInfo.goodsDtlCmnAttr.redirectUrl);
                    GoodDetailActivity.this.finish();
                    return;
                }
            }
            handler = new Handler();
            asyncHandler = new Handler();
            openTrRequest();
            bindFloatingButtons();
            bindDetailViews();
            initSlideAnimations();
            // Guarded because registering the same subscriber twice throws in EventBus.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        /**
         * Drops pending ticks and releases the runnables so they cannot run after the screen is
         * gone.
         */
        public void onDestroy() {
            if (handler != null) {
                handler.removeCallbacks(hourlyTickRunnable);
                handler.removeCallbacks(subCountdownRunnable);
                hourlyTickRunnable = null;
            }
            if (asyncHandler != null) {
                asyncHandler.removeCallbacks(secondTickRunnable);
                asyncHandler.removeCallbacks(deadlineRunnable);
                secondTickRunnable = null;
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        public void onEvent(DataEvent event) {
            if (event.type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
                // Cleared before any early return so a failed or empty reply never leaves a
                // request marked as pending.
                isRequesting = false;

                try {
                    if (event.bdAlarmBean == null) {
                        return;
                    }

                    BdAlarmBean bdAlarmBean = event.bdAlarmBean;
                    if (TextUtils.isEmpty(bdAlarmBean.resultCd)) {
                        return;
                    }

                    try {
                        if (bdAlarmBean.resultCd.equals("00") || bdAlarmBean.resultCd.equals("10")) {

                            showToast(event.bdAlarmBean);
                            // Relation results restyle the related-goods button, and other results
                            // restyle the main alarm button.
                            if (bdAlarmBean.relation) {

                                relation_ivBtn2_white.setBackgroundResource(DrawableRes.detail_alarm_icon_on_sub);
                                relation_tvBtn2_white.setTextColor(Color.parseColor("#ff383b"));

                            } else {
                                alarmLayout.setBackgroundResource(DrawableRes.detail_round_rw_bg);
                                alarmIconOn.setVisibility(View.GONE);
                                alarmIconOff.setVisibility(View.VISIBLE);
                                alarmText.setTextColor(Color.parseColor("#ff383b"));
                            }
                        } else if (bdAlarmBean.resultCd.equals("90")) {
                            openLink(context, UrlUtils.UrlPath.WEB_LOGIN.getUrl());
                        } else if (bdAlarmBean.resultCd.equals("99")) {

                            CustomDialog.ButtonListener mButtonListener = new CustomDialog.ButtonListener() {
                                @Override
                                public void onClickPositive() {
                                    // Ok 버튼 클릭시 이곳으로 넘어옴
                                }

                                @Override
                                public void onClickNegative() {
                                    // Cancel 버튼 클릭시 이곳으로 넘어옴
                                }
                            };

                            CustomDialog loginchk = new CustomDialog((Context) context);
                            loginchk.setCustomTitle(bdAlarmBean.resultMsg);
                            loginchk.setmCustomButton("확인", mButtonListener);
                            loginchk.show();
                        }
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }
            }
        }

        /**
         * Checks run in this order and the first match wins. Returning true means the URL was
         * consumed here and the WebView must not load it.
         */
        public boolean onWebOverrideUrl(WebView webView, String script, Uri uri) {
            // A link to our own host that is not the current product page opens as a new page
            // instead of replacing this one.
            if (uri.getScheme().contains("http") && isFenretecHost(uri.getHost())
                    && !script.equalsIgnoreCase(goodsCode)) {
                openLink(context, GoodsDetailUtil.buildWebServerUrl(context, script));
                return true;
            }

            // Always returns true, even when the JSON or query parsing fails and only a log entry
            // is made.
            if (script.contains("openLayerWebView")) {
                try {
                    String url = uri.getQueryParameter("popUpLinkUrl").replaceAll("\"", "");
                    String popUpParam = uri.getQueryParameter("popUpParam");
                    String reqType = uri.getQueryParameter("reqType");

                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(popUpParam);
                    JsonObject object = element.getAsJsonObject();

                    // A "post" reqType hands the JSON parameters to startPopupLoad. Any other
                    // value opens a dialog with the parameters converted to a map.
                    if ("post".equalsIgnoreCase(reqType)) {
                        startPopupLoad(url, object);
                    } else {
                        String encodeUrl = GoodsDetailUtil.buildUrlFromControlServer(context, url);
                        final GoodsDetailWebDialog dialog = new GoodsDetailWebDialog(context, encodeUrl,
                                detailData.body.goodsNameObj.goodsNm, GoodsDetailUtil.parseJsonToMap(object),
                                new GoodsDetailWebDialog.WebDialogListener() {

                                    @Override
                                    public void finish(String script) {
                                        isRequesting = false;
                                        if (!TextUtils.isEmpty(script)) {
                                            evaluateScript(script);
                                        }
                                    }

                                    @Override
                                    public void onPageFinished() {
                                    }
                                });
                        dialog.show();
                    }

                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }
                return true;
            }

            if (script.contains("forward.MemberAdultRegist.lotte")) {
                try {
                    openLink(context, UrlUtils.UrlPath.WEB_LOGIN.getUrl());
                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }
                return true;
            }

            if (script.contains("clickBuyBtn")) {
                try {
                    String decodeUrl = URLDecoder.decode(script, "utf-8");
                    // Keeps everything after the last "btnLinkUrl=", whose length is 11. For
                    // example "a?x=1&btnLinkUrl=/order?id=7" gives "/order?id=7".
                    decodeUrl = decodeUrl.substring(decodeUrl.lastIndexOf("btnLinkUrl=") + 11, decodeUrl.length());
                    decodeUrl = GoodsDetailUtil.buildUrlFromControlServer(context, decodeUrl);

                    if (isLollipopOrLater) { // lollipop
                        baroOrderFragment.loadUrl(decodeUrl);
                        showArBanner();
                    } else {
                        if (!EventUtil.runGDBaroOrder(context, decodeUrl)) {
                            if (floatingContainer == null) {
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }
                            floatingContainer.setVisibility(View.GONE);
                            badgeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }
                return true;
            }
            // Consumed with no action so the WebView does not navigate.
            if (script.contains("eventTabNm")) {

                return true;
            } else if (script.contains("unisize.io")) {
                try {
                    openLink(context, script);
                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }
                return true;
            }
            return false;
        }

        private boolean isFenretecHost(String host) {
            if (host == null) {
                return false;
            }
            String lowerHost = host.toLowerCase(Locale.ROOT);
            // Exact match or a dot-prefixed suffix, so a host that only ends in the same letters
            // without the dot is rejected. Lowercasing uses Locale.ROOT so device language cannot
            // change the result. A null host is never treated as ours.
            return lowerHost.equals("fenretec.com") || lowerHost.endsWith(".fenretec.com");
        }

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
                        holder.tvRelvodItemContsText.setVisibility(View.GONE);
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
                        relation_ivBtn2_white = holder.itemView.findViewById(R.id.ivBtn2_white);
                        relation_tvBtn2_white = holder.itemView.findViewById(R.id.tvBtn2_white);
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
                            relation_ivBtn2_white = holder.itemView.findViewById(R.id.ivBtn2_white);
                            relation_tvBtn2_white = holder.itemView.findViewById(R.id.tvBtn2_white);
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
                    // relation_ivBtn2_white and relation_tvBtn2_white fields; onBindViewHolder
                    // and the alarm tap point them back at the row being checked or tapped.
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

        /**
         * Pager adapter whose page object is the inflated view itself. Its load callbacks touch
         * arIcon, emptyContainer and headerLayout of the holder, so those must be assigned before
         * the first page is built.
         */
        class ImagePagerAdapter extends PagerAdapter {

            private ArrayList<GoodsDetailResponse.GoodsContsItem> items;

            private Context context;

            /**
             * The list is stored as given. getCount reads its size, so it must be non-null before
             * the pager asks for pages.
             */
            public ImagePagerAdapter(Context context, ArrayList<GoodsDetailResponse.GoodsContsItem> items) {
                this.items = items;
                this.context = context;
            }

            public GoodsDetailResponse.GoodsContsItem getItem(int position) {
                return items.get(position);
            }

            public ArrayList<GoodsDetailResponse.GoodsContsItem> getItems() {
                return items;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                // This matches because instantiateItem returns the page view as its key object.
                return v.equals(o);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Images are tried in this order: playInfo.imgUrl first, then the item's own
                // imgUrl, then the placeholder. A URL equal to "NO" in any case counts as absent.
                View view = LayoutInflater.from(this.context).inflate(LayoutRes.layout_detailview_bundle_child1_item, container, false);
                ImageView imageView = (ImageView) view.findViewById(IdRes.imageView);
                if (items.get(position).playInfo != null
                        && !TextUtils.isEmpty(items.get(position).playInfo.imgUrl)
                        && !"NO".equalsIgnoreCase(items.get(position).playInfo.imgUrl)) {
                    ImageLoader2.LoadNoAnime(context, items.get(position).playInfo.imgUrl, imageView,true,
                            new ImageLoader2.ImageLoadListener() {

                                @Override
                                public void onImageLoadResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // arIcon is read here before any null check, so it must be
                                        // assigned whenever a load succeeds. If the icon is
                                        // already gone, nothing is posted and the container
                                        // visibility is left as it is.
                                        if (arIcon.getVisibility() != View.GONE) {
                                            // After a successful load the icon hides 100 ms later
                                            // rather than at once. A failed load hides it
                                            // immediately.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (arIcon != null) {
                                                        arIcon.setVisibility(View.GONE);
                                                    }

                                                    // Exactly one of emptyContainer and headerLayout is
                                                    // left visible, chosen by isDetailMode. The same
                                                    // pair is set in every outcome of page loading.
                                                    if (isDetailMode) {
                                                        emptyContainer.setVisibility(View.GONE);
                                                        headerLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        emptyContainer.setVisibility(View.VISIBLE);
                                                        headerLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }, 100);

                                        }
                                    } else {
                                        // On failure the placeholder replaces whatever the loader
                                        // put into the view.
                                        if (arIcon != null) {
                                            arIcon.setVisibility(View.GONE);
                                        }
                                        imageView.setImageResource(DrawableRes.img_no_sq_m);

                                        if (isDetailMode) {
                                            emptyContainer.setVisibility(View.GONE);
                                            headerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyContainer.setVisibility(View.VISIBLE);
                                            headerLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }, DrawableRes.img_no_sq_m);
                    final GoodsDetailResponse.GoodsContsItem item = items.get(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item != null) {
                                if (item.playInfo != null) {
                                    // In this branch only items with an empty play URL open the
                                    // preview when the image is tapped. Items that carry a play
                                    // URL do nothing on this tap.
                                    if (TextUtils.isEmpty(item.playInfo.playUrl)) {
                                        WiseLogger.send(WiseLogger.GoodDetail_Imageview);
                                        // The preview receives the whole list in converted form.
                                        // imgPosition translates this pager position for that
                                        // converted list.
                                        ImagePreviewDialog dialog = new ImagePreviewDialog(context
                                                ,GoodsDetailResponse.convertGoodsContsArrayBean(items)
                                                ,GoodsDetailResponse.imgPosition(position, items));
                                        dialog.show();
                                    }
                                }
                            }
                        }
                    });
                } else if (items.get(position) != null
                        && !TextUtils.isEmpty(items.get(position).imgUrl)
                        && !"NO".equalsIgnoreCase(items.get(position).imgUrl)) {

                    ImageLoader2.LoadNoAnime(context, items.get(position).imgUrl, imageView, true,
                            new ImageLoader2.ImageLoadListener() {

                                @Override
                                public void onImageLoadResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        if (arIcon.getVisibility() != View.GONE) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (arIcon != null) {
                                                        arIcon.setVisibility(View.GONE);
                                                    }

                                                    if (isDetailMode) {
                                                        emptyContainer.setVisibility(View.GONE);
                                                        headerLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        emptyContainer.setVisibility(View.VISIBLE);
                                                        headerLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }, 100);

                                        }
                                    } else {
                                        if (arIcon != null) {
                                            arIcon.setVisibility(View.GONE);
                                        }
                                        imageView.setImageResource(DrawableRes.img_no_sq_m);

                                        if (isDetailMode) {
                                            emptyContainer.setVisibility(View.GONE);
                                            headerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyContainer.setVisibility(View.VISIBLE);
                                            headerLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }, DrawableRes.img_no_sq_m);
                    final GoodsDetailResponse.GoodsContsItem item = items.get(position);
                    // This branch makes no play URL check, so any tap on an item with a plain
                    // imgUrl opens the preview.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item != null && item != null) {
                                WiseLogger.send(WiseLogger.GoodDetail_Imageview);
                                ImagePreviewDialog dialog = new ImagePreviewDialog(context
                                        ,GoodsDetailResponse.convertGoodsContsArrayBean(items)
                                        ,GoodsDetailResponse.imgPosition(position, items));
                                dialog.show();
                            }
                        }
                    });
                } else {
                    // No usable URL exists here, so the placeholder is set directly. No loader
                    // callback runs, which means the visibility updates happen synchronously.
                    imageView.setImageResource(DrawableRes.img_no_sq_m);
                    if (arIcon != null) {
                        arIcon.setVisibility(View.GONE);
                    }

                    if (isDetailMode) {
                        emptyContainer.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyContainer.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.GONE);
                    }
                }
                // The tag holds the item, so code that has only the page view can get its data
                // back.
                view.setTag(items.get(position));
                container.addView(view);
                return view;
            }

            /**
             * The container must be a ViewPager, since it is cast to one before the page view is
             * removed.
             */
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager)container).removeView((View)object);
            }

            /**
             * Replaces the list reference. Because getItemPosition returns POSITION_NONE, every
             * existing page is rebuilt from the new list.
             */
            public void setItems(ArrayList<GoodsDetailResponse.GoodsContsItem> items) {
                this.items = items;
                notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager recreate every page
                // after notifyDataSetChanged().
                return POSITION_NONE;
            }
        }

        /**
         * Pages follow the same life cycle as in ImagePagerAdapter, but each one adds a subtitle
         * and a play button. Loading state is shown with loadingImage instead of arIcon.
         */
        class VideoPagerAdapter extends PagerAdapter {

            private ArrayList<GoodsDetailResponse.GoodsContsItem> items;

            private Context context;

            public VideoPagerAdapter(Context context, ArrayList<GoodsDetailResponse.GoodsContsItem> items) {
                this.items = items;
                this.context = context;
            }

            public GoodsDetailResponse.GoodsContsItem getItem(int position) {
                return items.get(position);
            }

            public ArrayList<GoodsDetailResponse.GoodsContsItem> getItems() {
                return items;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                return v.equals(o);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(this.context).inflate(LayoutRes.layout_detailview_child1_item, container, false);
                ImageView imageView = (ImageView) view.findViewById(IdRes.imageView);
                TextView vodSubTitle = (TextView) view.findViewById(IdRes.vodSubTitle);
                if (items.get(position).playInfo != null
                        && !TextUtils.isEmpty(items.get(position).playInfo.imgUrl)
                        && !"NO".equalsIgnoreCase(items.get(position).playInfo.imgUrl)) {
                    ImageLoader2.LoadNoAnime(context, items.get(position).playInfo.imgUrl, imageView,true,
                            new ImageLoader2.ImageLoadListener() {

                                @Override
                                public void onImageLoadResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // loadingImage is read here before any null check, so it
                                        // must be assigned whenever a load succeeds.
                                        if (loadingImage.getVisibility() != View.GONE) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (loadingImage != null) {
                                                        loadingImage.setVisibility(View.GONE);
                                                    }

                                                    if (isDetailMode) {
                                                        emptyContainer.setVisibility(View.GONE);
                                                        headerLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        emptyContainer.setVisibility(View.VISIBLE);
                                                        headerLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }, 100);

                                        }
                                    } else {
                                        if (loadingImage != null) {
                                            loadingImage.setVisibility(View.GONE);
                                        }
                                        imageView.setImageResource(DrawableRes.img_no_sq_m);

                                        if (isDetailMode) {
                                            emptyContainer.setVisibility(View.GONE);
                                            headerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyContainer.setVisibility(View.VISIBLE);
                                            headerLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }, DrawableRes.img_no_sq_m);
                    final GoodsDetailResponse.GoodsContsItem item = items.get(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview list is read from benefitPagerAdapter at tap time, not
                            // from this adapter's items.
                            ArrayList<GoodsDetailResponse.GoodsContsItem> goodsContsTmpItem = benefitPagerAdapter.getItems();
                            if (item != null) {
                                if (item.playInfo != null) {
                                    if (TextUtils.isEmpty(item.playInfo.playUrl)) {
                                        WiseLogger.send(WiseLogger.GoodDetail_Imageview);
                                        ImagePreviewDialog dialog = new ImagePreviewDialog(context
                                                ,GoodsDetailResponse.convertGoodsContsArrayBean(goodsContsTmpItem)
                                                ,GoodsDetailResponse.imgPosition(position, goodsContsTmpItem));
                                        dialog.show();
                                    }
                                }
                            }

                        }
                    });
                } else if (items.get(position) != null
                        && !TextUtils.isEmpty(items.get(position).imgUrl)
                        && !"NO".equalsIgnoreCase(items.get(position).imgUrl)) {
                    ImageLoader2.LoadNoAnime(context, items.get(position).imgUrl, imageView,true,
                            new ImageLoader2.ImageLoadListener() {

                                @Override
                                public void onImageLoadResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        if (loadingImage.getVisibility() != View.GONE) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (loadingImage != null) {
                                                        loadingImage.setVisibility(View.GONE);
                                                    }

                                                    if (isDetailMode) {
                                                        emptyContainer.setVisibility(View.GONE);
                                                        headerLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        emptyContainer.setVisibility(View.VISIBLE);
                                                        headerLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }, 100);

                                        }
                                    } else {
                                        if (loadingImage != null) {
                                            loadingImage.setVisibility(View.GONE);
                                        }
                                        imageView.setImageResource(DrawableRes.img_no_sq_m);

                                        if (isDetailMode) {
                                            emptyContainer.setVisibility(View.GONE);
                                            headerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyContainer.setVisibility(View.VISIBLE);
                                            headerLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }, DrawableRes.img_no_sq_m);
                    final GoodsDetailResponse.GoodsContsItem item = items.get(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<GoodsDetailResponse.GoodsContsItem> goodsContsTmpItem = benefitPagerAdapter.getItems();
                            if (item != null && item != null) {
                                WiseLogger.send(WiseLogger.GoodDetail_Imageview);
                                ImagePreviewDialog dialog = new ImagePreviewDialog(context
                                        ,GoodsDetailResponse.convertGoodsContsArrayBean(goodsContsTmpItem)
                                        ,GoodsDetailResponse.imgPosition(position, goodsContsTmpItem));
                                dialog.show();
                            }
                        }
                    });
                } else {
                    imageView.setImageResource(DrawableRes.img_no_sq_m);
                    if (loadingImage != null) {
                        loadingImage.setVisibility(View.GONE);
                    }

                    if (isDetailMode) {
                        emptyContainer.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyContainer.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.GONE);
                    }
                }

                // The subtitle shows only when playInfo has non-empty text and hasHpclIcon is
                // false. hasHpclIcon is read when the page is built, so a later change affects
                // only pages built after it.
                if (items.get(position).playInfo != null
                        && items.get(position).playInfo.subTitle != null
                        && !TextUtils.isEmpty(items.get(position).playInfo.subTitle)) {
                    if (!hasHpclIcon) {
                        vodSubTitle.setVisibility(View.VISIBLE);
                        vodSubTitle.setText(items.get(position).playInfo.subTitle);
                    } else {
                        vodSubTitle.setVisibility(View.GONE);
                    }
                } else {
                    vodSubTitle.setVisibility(View.GONE);
                }

                // The play button layout is shown only for items with a video URL
                RelativeLayout rlTopLayout = (RelativeLayout) view.findViewById(IdRes.rlTopLayout);
                // The icon's tag holds the item, so the click handler gets its data from the
                // tapped view rather than from a position.
                ImageView vodIcon = (ImageView) view.findViewById(IdRes.imIconVedioplay);
                vodIcon.setTag(items.get(position));

                // The play button layout is visible only for items with a play URL, but the click
                // listener below is attached either way.
                if (items.get(position).playInfo != null
                        && !TextUtils.isEmpty(items.get(position).playInfo.playUrl)) {
                    rlTopLayout.setVisibility(View.VISIBLE);
                } else {
                    rlTopLayout.setVisibility(View.GONE);
                }
                vodIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the codes "01", "02" and "05", in any case, send a play event. Any
                        // other code sends nothing, but playback still proceeds.
                        if (!TextUtils.isEmpty(bdctCode) && bdctCode.equalsIgnoreCase("01")) {
                            WiseLogger.send(WiseLogger.GoodDetail_Videoplay1);
                        } else if (!TextUtils.isEmpty(bdctCode) && bdctCode.equalsIgnoreCase("02")) {
                            WiseLogger.send(WiseLogger.GoodDetail_Videoplay2);
                        } else if (!TextUtils.isEmpty(bdctCode) && bdctCode.equalsIgnoreCase("05")) {
                            WiseLogger.send(WiseLogger.GoodDetail_Videoplay3);
                        }

                        GoodsDetailResponse.GoodsContsItem contsItem = (GoodsDetailResponse.GoodsContsItem) v.getTag();
                        // showPlayer runs whenever playInfo exists, even if its playUrl is empty.
                        if (contsItem != null
                                && contsItem.playInfo != null) {
                            showPlayer(contsItem.playInfo);
                        }
                    }
                });

                view.setTag(items.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager)container).removeView((View)object);
            }

            /**
             * This follows the same contract as ImagePagerAdapter.setItems, so every page is
             * rebuilt from the new list.
             */
            public void setItems(ArrayList<GoodsDetailResponse.GoodsContsItem> items) {
                this.items = items;
                notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager recreate every page
                // after notifyDataSetChanged().
                return POSITION_NONE;
            }
        }
    }
}
