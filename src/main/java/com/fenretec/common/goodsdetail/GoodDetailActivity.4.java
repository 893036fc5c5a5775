package com.fenretec.common.goodsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.kakao.auth.Session;
import com.fenretec.common.biometric.BiometricManager;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.ReturnInfoHandler;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.MainUtil;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.search.SearchActivity;
import com.fenretec.common.upload.PopupChooser;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.SnsShareUtil;
import com.fenretec.common.util.sms.SmsRetriever;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;
import com.fenretec.common.biometric.BioPopupCallback;

import app.res2.IdRes;
import app.res2.AnimRes;
import app.res2.LayoutRes;
import app.core.main.base.BaseActivity;
import app.shop.core.callback.ScreenCallback;
import app.config.UrlUtils;
import app.wise.WiseLogger;

public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener, ScreenCallback, WebCallback, BioPopupCallback, OrientationListener.OnOrientationChangedListener {

    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private final String logTag = GoodDetailActivity.class.getSimpleName();
    private Context context;


    private boolean isFirstLoad = true;

    private CustomWebView webView;
    private ParentVideoPlayer videoPlayer;

    private SmsRetriever smsHelper;

    private SnsShareUtil commonHelper;
    private PopupChooser uploadChooser;

    private boolean isDetailOpened;
    private String goodsCode;

    product_info_bean productInfo;
    PlayInfo player;

    private ActivityReceiver broadcastReceiver;
    private UrlUtils.ActionBarMode currentHeader = UrlUtils.ActionBarMode.DETAIL;

    private int cartCount = 0;

    private boolean atScrollTop;
    private boolean floatingEnabled;
    private int lastOrientation = 1;
    private boolean floatingShown = false;
    private ImageView cartButton2;
    private RelativeLayout nativeLayoutA;

    private ImageView recentIconBottom;
    private ImageView recentIconTop;

    private RelativeLayout badgeLayout;

    private boolean autoPlay = true;
    private boolean containerShown;
    private boolean isNetworkOk = false;

    private boolean isGroobeeClosed = false;

    private EditText addressInput;
    private boolean baroOrderShown;

    boolean isRequesting = false;

    private AppPrefs loginHelper;

    private OrientationListener dialogHelper;

    BaroOrderFragment baroOrderFragment;
    AppPrefs baroOrderController = new AppPrefs();

    private boolean isLoggedIn = false; // 앱 실행 중 로그인 여부 체크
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
        this.dialogHelper = OrientationListener.getInstance(this);
        this.dialogHelper.setOrientationChangedListener(this);
        this.dialogHelper.enable();

    }

    public long startTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.baroOrderController.removeFragment();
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

        MainUtil.showRecentIcon(this, this.cartButton2, this.recentIconBottom, this.recentIconTop);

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

        MainUtil.showRecentIcon(this, this.cartButton2, this.recentIconBottom, this.recentIconTop);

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
        if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == IdRes.webview) {
            if (!this.webView.hasFocus()) {
                this.webView.requestFocus();
            }
        }
        return false;
    }

}
