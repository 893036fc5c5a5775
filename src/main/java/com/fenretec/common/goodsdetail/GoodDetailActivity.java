package com.fenretec.common.goodsdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.biometric.BiometricManager;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.upload.PopupChooser;
import com.fenretec.common.upload.UploadHelper;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.SnsShareUtil;
import com.fenretec.common.util.sms.SmsRetriever;
import com.fenretec.common.view.CustomToastView;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebEventListener;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.StringResources;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils;
import com.fenretec.common.web.ChangedScrollListener;
import app.wise.WiseLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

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
            if (theActivity != null) {
                theActivity.handleBroadcastIntent(intent);
            }
        }
    }

    /**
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
    private boolean keyboardShown;
    private boolean isFullScreen;
    private PopupChooser uploadChooser;
    private boolean floatingEnabled;
    private boolean floatingShown;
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
    private ParentVideoPlayer videoPlayer;
    private RelativeLayout addressProgressLayout;
    private RelativeLayout videoContainer;
    private TextView bottomText;
    private TextView priceView;
    private ActivityReceiver broadcastReceiver;
    LinearLayout detailTopView;
    product_info_bean productInfo;
    PlayInfo playInfo;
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
    GoodsDetailHelper detailHelper;
    private String detailUrl;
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
    private boolean hasVideoError;
    private SmsRetriever smsRetriever;
    private TextView cartCountText;
    private boolean isNetworkOk;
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
    private DeviceOrientationMonitor orientationMonitor;
    private boolean finished;
    private FrameLayout frameContainer;
    public BdAlarmBean relation_alarmBean;
    public ImageView relation_ivBtn2_white;
    public TextView relation_tvBtn2_white;
    private RelativeLayout bottomBar;
    private Animation slideInAnim;
    public long startTime;
    private RelativeLayout bottomBarC;
    private Animation slideOutAnim;
    private RelativeLayout relationContainer;
    private ViewGroup homeContainer;
    private String pendingScript;
    private RelativeLayout bottomBarB;
    private ViewGroup buyContainer;
    private RelativeLayout backButtonLayout;
    private ViewGroup arViewGroup;
    private RelativeLayout dealContainer;
    private ViewGroup cartButton;
    private LinearLayout bottomLayout2;
    private ViewGroup benefitViewGroup;
    private LinearLayout tabLayout;
    private ImageView cartButton2;

    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private final String logTag = GoodDetailActivity.class.getSimpleName();

    private ActivityHandler handler = new ActivityHandler(this);

    private boolean isFirstLoad = true;

    private UrlUtils.ActionBarMode currentHeader = UrlUtils.ActionBarMode.DETAIL;
    private boolean captionVisible = false;
    public boolean bdRelation = false;
    private boolean alarmRegistered = false;
    private int headerHeight = 0;
    private int bottomHeight = 0;
    private int currentScrollY = 0;
    private int lastScrollY = 0;
    private int pageCount = 0;

    private boolean hasOption = false;
    private boolean autoPlay = true;
    private boolean isDetailMode = true;

    private String videoUrl = "";

    boolean isBaroOrderOpen = false;

    DetailViewHolder baroOrderController = new DetailViewHolder();

    private boolean isLoggedIn = false;
    private int lastMargin = 0;
    private boolean isMarginFixed = false;
    private int lastOrientation = 1;
    private boolean zoomLocked = false;
    private boolean isBodyPaddingSet = false;
    private boolean hasHpclIcon = false;
    private boolean isGroobeeClosed = false;
    private boolean scrollTopShown = false;
    private boolean pendingReload = false;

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
                    // a reload. This appends with "&", so detailUrl must already carry a query
                    // string.
                    loadUrl(detailUrl + "&marginTop=" + margin);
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
                AppPrefs.getInstance(context).setBiometricFingerPrintFlag("N");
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
    private void checkBdAlarm(String className, boolean isRelation) {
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
            alarmIconOff.setVisibility(View.GONE);
            alarmIconOn.setVisibility(View.VISIBLE);
            alarmText.setTextColor(Color.parseColor("#ff383b"));
        } else {
            alarmLayout.setBackgroundResource(DrawableRes.detail_round_gwww_bg);
            alarmIconOff.setVisibility(View.VISIBLE);
            alarmIconOn.setVisibility(View.GONE);
            alarmText.setTextColor(Color.parseColor("#111111"));
        }
    }
}
