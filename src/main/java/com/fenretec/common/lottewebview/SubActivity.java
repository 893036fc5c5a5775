/*
 * Hosts one web page in a CustomWebView and links it to native screens, the header, the bottom
 * menu and device features for the rest of the app. onCreate reads the intent extras, builds the
 * views and the web clients, then loads the start url. After that the web clients drive the
 * activity: onWebOverrideUrl turns the app's custom-scheme links into native actions such as SNS
 * login, biometric prompts, permissions, SMS codes, contact picking, photo upload, video playback
 * and AR fitting, and the page-start, page-end and progress callbacks reset and apply header and
 * menu state. The fields headerType, titleVisible, actionBarVisible, actionBarSet and resultCode
 * are shared by these paths. finish() turns resultCode into the result returned to the caller.
 */
package com.fenretec.common.lottewebview;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.selviza.framework.manager.GPDebugManager;
import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.kakao.auth.Session;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.biometric.BiometricFragment;
import com.fenretec.common.biometric.BiometricManager;
import com.fenretec.common.biometric.WebBiometricMessage;
import com.fenretec.common.drawer.DrawerActivity;
import com.fenretec.common.fcm.PririRaServiceAgreement;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.MainUtil;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.lottewebview.manager.PermissionsControl;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.player.ExoVideoPlayerView;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.search.SearchActivity;
import com.fenretec.common.subnative.SubNativeActivity;
import com.fenretec.common.upload.PopupChooser;
import com.fenretec.common.upload.UploadHelper;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.SnsShareUtil;
import com.fenretec.common.util.sms.OtpListener;
import com.fenretec.common.util.sms.SmsOtpReceiver;
import com.fenretec.common.view.CustomToastView;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.view.SoftKeyboardDectectorView;
import com.fenretec.common.voiceOrder.WebVoiceOrderActivity;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebHeaderCallback;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;

import de.greenrobot.event.EventBus;

import app.shop.core.R;
import app.core.main.base.BaseActivity;
import app.wise.WiseLogger;
import com.fenretec.common.web.ChangedScrollListener;
import app.config.UrlUtils;
import app.config.UrlUtils.ActionBarMode;
import app.config.UrlUtils.PartnerUrl;
import app.config.UrlUtils.UrlPath;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is registered as the touch, click, scroll, web, biometric-popup and orientation
 * listener. CustomWebView, CustomWebViewClient and CustomWebChromeClient therefore call straight
 * back into the methods below, and most state changes start from one of those callbacks and not
 * from the activity's own code.
 */
public class SubActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener, ChangedScrollListener, WebCallback, BioPopupCallback, OrientationHelper.OrientationChangedListener {

    private final String tag = SubActivity.class.getSimpleName();

    // 헤더 높이만큼 상단 여백을 주는 회원/인증 관련 url
    private List<String> exceptUrls = Arrays.asList(
            "member/snsLoginAuthorize.lotte",
            "member/snsLinkGoLoginProcTo.lotte",
            "member/snsLinkGoJoinProcTo.lotte",
            "member/joinMemberProc.lotte",
            "member/naverLinkGoLoginProc.lotte",
            "member/kakaoLinkGoLoginProc.lotte",
            "member/common/forward.SirenCert.lotte",
            "member/login/forward.LCLoginMem.lotte",
            "member/link/forward.LCLoginSnsProc.lotte",
            "member/find/forward.memberSimpleIdFind.lotte",
            "member/find/forward.memberSimplePwFind.lotte",
            "member/regist/forward.MemberJoin.lotte",
            "member/regist/forward.LCSSOGate.lotte",
            "kauth.kakao.com",
            "member/regist/memberSnsJoinStep02.jsp",
            "member/regist/memberSimpleJoinStep02.jsp",
            "member/checkCellAuthCertInfo.lotte",
            "member/link/forward.AuthResult.lotte",
            "member/snsJoinMemberProc.lotte",
            "member/joinMemberRegistComplete.lotte",
            "member/regist/memberSimpleJoinSuccess.jsp",
            "member/checkMemberCertInfo.lotte",
            "/member/getIdOrIdFindIsms.lotte",
            "member/regist/forward.CustomerRegistExist.lotte");

    /**
     * This is both the container that NONE and IMAGE_SEARCH modes hide and the height source for
     * animateMarginView. If it is laid out with a different height, the top margin that member and
     * auth pages get changes with it.
     */
    private RelativeLayout headerLayout; //대상이 되는 헤더 전체 레이아웃
    private TextView headerCartCount; //액션바 장바구니 갯수 텍스트뷰
    /**
     * Receives header commands sent by the page through the web clients, which were given this
     * object in initWebView. Each method updates the shared header fields first and then redraws
     * through setTitleVisible, setHeader2, showContainer or hideContainer. The order of those
     * steps matters, because setCartNum reads titleVisible.
     */
    private WebHeaderCallback webCallbacks = new WebHeaderCallback() { //헤더 액션 callback
        @Override
        public void showHideTitle(boolean hideVisible) {
            super.showHideTitle(hideVisible);

            Logger2.d(tag, "showHideTitle() show = " + hideVisible);

            setTitleVisible(hideVisible); //the part of header title hide or show
            titleVisible = hideVisible;
            setCartNum(headerType, hideVisible);

            // 일부 페이지 이동시 선행 적용된 명령이 나중에 적용되는 현상 수정
            // 타이틀 숨기기는 0.1초뒤에 다시 적용
            if( !hideVisible ) {
                // A hide command runs twice: once now and once 100 ms later on the main looper. A
                // show that arrives late from the previous page cannot leave the title visible,
                // because the second hide lands after it. Show commands are not repeated.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setTitleVisible(hideVisible);
                    }
                }, 100);
            }

            // pageNamed records that the page itself configured the header, either through this
            // call or through pageName.
            pageNamed = true;
        }

        @Override
        public void showActionBar(boolean actionBarVisible) {
            super.showActionBar(actionBarVisible);

            Logger2.d(tag, "showActionBar() show = " + actionBarVisible);

            // actionBarSet stops onWebProgressChanged from hiding the bottom menu once the page
            // has stated a preference. onWebPageStarted clears the flag on every navigation, so
            // each page must state it again.
            SubActivity.this.actionBarVisible = actionBarVisible;
            actionBarSet = true;

            if( actionBarVisible ) {
                showContainer();
            }
            else {
                hideContainer();
            }
        }

        @Override
        public void pageName(String title, String headerType) {
            super.pageName(title, headerType);
            Logger2.d(tag, "pageName() title = " + title + ", headerType = " + headerType);
            SubActivity.this.pageTitle = title;
            pageNamed = true;

            //서브타이틀 컴파운드드로블 제거
            if( subTitleClose != null ) {
                subTitleClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                subTitleClose.setOnClickListener(null);
            }

            // Only "default", "close" and "detail" count as valid. "no_header", any unknown value,
            // null and the empty string all end up as NONE with titleVisible false. For example,
            // pageName("Orders", "close") gives CLOSE, titleVisible true and a close header titled
            // "Orders".
            boolean isValid = false;
            if( !TextUtils.isEmpty(headerType) ) {
                isValid = true;

                if( headerType.equals("default") ) {
                    SubActivity.this.headerType = ActionBarMode.DEFAULT;
                }
                else if( headerType.equals("close") ) {
                    SubActivity.this.headerType = ActionBarMode.CLOSE;
                }
                else if( headerType.equals("detail") ) {
                    SubActivity.this.headerType = ActionBarMode.DETAIL;
                }
                else if( headerType.equals("no_header") ) {
                    SubActivity.this.headerType = ActionBarMode.NONE;
                    isValid = false;
                }
                else {
                    isValid = false;
                    Logger2.e(tag, "no case headerType!! " + headerType);
                }
            }

            //헤더 타입이 없으므로 none
            if( !isValid ) {
                SubActivity.this.headerType = ActionBarMode.NONE;
            }

            // titleVisible must be set before setHeader2, because setHeader2 calls setCartNum, and
            // setCartNum shows the badge only while titleVisible is true.
            titleVisible = isValid;
            setHeader2(SubActivity.this.headerType, SubActivity.this.pageTitle);
        }

        @Override
        public void openCategory() {
            Logger2.d(tag, "openCategory()");
            openDrawer();
            WiseLogger.send(WiseLogger.footer_whole_service);
        }

        @Override
        public void openWebFileChooser(ValueCallback<Uri> valueCallback) {
            super.openWebFileChooser(valueCallback);
            // WebView waits for every chooser callback to be answered before it opens another. Any
            // callback still pending is answered with null first, so the earlier request ends as
            // cancelled before the new one is stored.
            if (fileCallback != null) {
                try {
                    fileCallback.onReceiveValue(null);
                } catch (Exception e) {
                    Logger2.i(tag, e.toString());
                }
                fileCallback = null;
            }
            fileCallback = valueCallback;

            Logger2.d(tag, "openWebFileChooser() uploadMsg = " + valueCallback);
            // One PopupChooser is created lazily and shared with every upload path in this class.
            // It gets the SubActivityHandler so that upload success and error messages come back
            // through handleMessage.
            if (uploadManager == null)
                uploadManager = new PopupChooser(SubActivity.this, webView, handler);

            // Request code 1001 is used here and 1002 below for the multi-file chooser.
            // onActivityResult gives the chooser the first chance to consume any result, so these
            // codes must not clash with the request codes that onActivityResult checks itself.
            uploadManager.showPopupChooser(1001, valueCallback);
        }

        @Override
        public void openWebFileChoosers(ValueCallback<Uri[]> valueCallback, String acceptTypes) {
            super.openWebFileChoosers(valueCallback, acceptTypes);

            Logger2.d(tag, "openWebFileChoosers() uploadMsgs = " + valueCallback + " / " + videoChooser);

            if ( fileCallbacks != null) {
                try {
                    fileCallbacks.onReceiveValue(null);
                } catch (Exception e) {
                    Logger2.i(tag, e.toString());
                }
                fileCallbacks = null;
            }
            fileCallbacks = valueCallback;
            if (!TextUtils.isEmpty(acceptTypes)) {
                videoChooser = acceptTypes.contains("video");
            }
            if (uploadManager == null)
                uploadManager = new PopupChooser(SubActivity.this, webView, handler);
            uploadManager.showPopupChooser2(1002, valueCallback, videoChooser);
        }

        @Override
        public void hideNativeArea(boolean hideToNative) {
            // The flag works the opposite way to its name: true shows the menu container and the
            // header, and false hides both.
            if( hideToNative ) {
                showContainer();
                headerLayout.setVisibility(View.VISIBLE);
            }
            else {
                hideContainer();
                headerLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void addTitleIcon(String iconType, String callback) {
            super.addTitleIcon(iconType, callback);

            Logger2.d(tag, "addTitleIcon() type = " + iconType + ", scr = " + callback);
            if( TextUtils.isEmpty(iconType) ) {
                return;
            }

            // Only the "info" type has an icon. Any other non-empty type leaves resId at 0, and in
            // CLOSE mode that removes an icon set earlier instead of adding one.
            int resId = 0;
            if( iconType.equals("info") ) {
                resId = R.drawable.ico_info;
            }

            // Title icons only exist on the close-style header. In the other modes the call is
            // logged and does nothing.
            if( headerType == ActionBarMode.CLOSE && subTitleClose != null ) {
                if( resId > 0 ) {
                    subTitleClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

                    if( !TextUtils.isEmpty(callback) ) {
                        subTitleClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callJavascriptFunction(callback);
                            }
                        });
                    }
                }
                else {
                    subTitleClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    };

    private RelativeLayout subHeaderNormal; //기본 액션바 레이아웃
    private RelativeLayout subHeaderClose; //제목만 있는 닫기 버튼 형식 레이아웃
    private RelativeLayout headerOverlay; //스크롤에 따른 알파값을 가지는 상세 헤더 레이아웃
    private RelativeLayout headerOverlayTrans; //스크롤에 따른 알파값을 가지는 상세 헤더 transparent
    private RelativeLayout headerOverlayWhite; //스크롤에 따른 알파값을 가지는 상세 헤더 white
    private LinearLayout headerBottomLine; //헤더 아래 경계선
    private LinearLayout headerBottomLineOverlay; //상세 헤더 아래 경계선 overlay
    private TextView subTitleClose; //닫기 헤더의 타이틀 텍스트뷰
    private View dummyView; //카테고리 열 때 보여주는 view
    private View marginView; //헤더 높이만큼 애니메이션되는 상단 여백 view
    private String pageTitle; //서버 데이터에 의한 설정된 페이지 타이틀
    private boolean pageNamed; //서버 데이터에 의해 pageName()이 호출 되었는가
    private ParentVideoPlayer vodWebPlayer; //web media 재생
    private RelativeLayout videoWrap; //미디어 플레이어를 담는 레이아웃
    private RelativeLayout goodsBack; //미니 vod 뒷배경 레이아웃
    private LinearLayout samsungPassGuide; // 생체인증 가이드 - 삼성패스
    private CustomWebChromeClient webChromeClient = null; //WebChromClient

    private String vodUrl = ""; //background vod url
    private String vodState = ""; //background vod play state
    private double vodTime; //background vod time second
    private int headerHeight; // 헤더 가리기 view 높이
    private int videoTop; //mini viod top position
    private int videoLeft; //mini viod left position
    private int videoWidth; //mini viod width
    private int videoHeight; //mini viod height
    private int backTop; //mini vod-뒤로 background top position
    private int backLeft; //mini vod-뒤로 background left position
    private int backWidth; //mini vod-뒤로 background width
    private int backHeight; //mini vod-뒤로 background height

    private boolean transitionAnim; //화면 전달시 전환 애니메이션
    private boolean layerShown; //웹에서 레이어 보여주기 명령 있었는가
    private boolean popupShowing; //생체인증 팝업 보여주기
    private boolean slideDownRunning; //ActionBar Down animation 상태 체크, 애니메이션 중에는 중복 경계
    private boolean slideUpRunning; //ActionBar Up animation 상태 체크, 애니메이션 중에는 중복 경계
    private boolean actionBarVisible; //ActionBar 보여주기
    private boolean actionBarSet; //json이든 웹으로부터 보여주기 명령 있었는가
    private boolean titleVisible; //title 보여주기
    private String tvShoppingCallback; //티비쇼핑 알람 등록하기 콜백 함수명
    private boolean keyboardShown; //키보드가 보여지고 있는지 상태
    private String layerCallback; //레이어 닫기 콜백 함수명

    private int lastScrollY = 0; //last scroll y pos, used by DETAIL header type alpha value

    private CustomToastView toastView;
    private int resultCode = Activity.RESULT_OK; //-11 이면 취소로 종료
    private SubActivityHandler handler = new SubActivityHandler(this);
    private ActionBarMode headerType = ActionBarMode.NONE;
    private RelativeLayout networkErrorContainer; //네트워크 에러 container
    private RelativeLayout addressContainer; //주소창 컨테이너 RelativeLayout
    private ImageView addressSearch; //주소창 검색 ImageView
    private EditText addressInput; //주소창 입력 EditText
    private TextView retryButton; //네트워크 오류 시 새로고침 클릭
    private TextView webButton; //네트워크 오류 시 웹으로 클릭
    private ImageButton guideCloseButton; //생체인증 가이드 닫기 버튼
    private Button fingerSettingButton; //지문등록 버튼
    private LinearLayout spassJoinButton; //삼성패스 가입
    private Button biometricGuideClose; // 생체인증 메시지 최종완료버튼
    private TextView guideSpassButton; //생체인증Dialog 삼성패스 버튼

    private boolean bottomUpFlag = false; //하단에서 올라오는 전환 애니메이션 여부
    private boolean firstLoginFlag = true; //로그인 첫 페이지인지 여부
    private boolean headerAnimated = false; //헤더 애니메이션 여부
    private int orientation = 0; //이전 orientation

    private boolean videoChooser = false;
    private boolean inAppReviewShown = false;

    private OrientationHelper orientationListener;
    private BiometricFragment biometricPopup;

    private Context context;
    private AppPrefs userInfo;
    private String userAgent;
    private SnsShareUtil snsLogin;
    private SmsOtpReceiver smsReceiver;
    private SubActivityReceiver broadcastReceiver;
    private RelativeLayout progressLayout; //프로그레스 레이아웃
    private ProgressImage progressImage;
    private LinearLayout settingGuide; //생체인증 가이드 레이아웃
    private ImageButton topButton;
    private ImageButton backButton;

    private FrameLayout menuContainer; //하단 액션바 컨테이너
    private Animation slideUpAnim;
    private Animation slideDownAnim;
    private ViewGroup homeButton;
    private ViewGroup categoryButton;
    private ViewGroup mypageButton;
    private ViewGroup cartButton;
    private ViewGroup recentButton;
    private ImageView recentProduct;
    private ImageView recentOutline;
    private ImageView recentLatest;

    /**
     * Asks for contact access and, once it is granted, opens the phone-number picker with request
     * code 86. The chosen contact is later read in onActivityResult and passed to
     * sendContactToWeb, which calls the page function saved in pendingFunction.
     */
    private void requestContactPermission(String function) {
        PermissionsControl.PermissionCallBack callBack = new PermissionsControl.PermissionCallBack() {
            @Override
            public void cancelled() {
                Logger2.d(tag, "checkPermission() -> cancelled()");
            }

            @Override
            public void exceptionOccured(Exception e) {
                Logger2.w(tag, "checkPermission() -> exceptionOccured() : " + e.getMessage());
            }

            @Override
            public void onResult(int resultCode, int beGrantedPermission) {
                Logger2.i(tag, String.format("checkPermission() resultCode %d , beGrantedPermission is %d", resultCode, beGrantedPermission));
                // Only the result values 0 and 100 open the picker. Every other value, including a
                // denial, ends silently and the page's function is never called.
                if (beGrantedPermission == 0 || beGrantedPermission == 100) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, 86);
                }
            }
        };

        // On the first run the manager's permission state is synced once and then marked as done,
        // so later requests do not sync again.
        PermissionManager.getInstance().init(this);
        if (PermissionManager.getInstance().isFirstExecute()) {
            PermissionManager.getInstance().syncPermissions();
            PermissionManager.getInstance().setSavedExecuted();
        }

        PermissionManager.getInstance().setListener(2000407, callBack).requestPermission(this, Manifest.permission.READ_CONTACTS, 2000407);

        // The function name is saved after the request starts. The picker's result only arrives
        // later through onActivityResult, and by then pendingFunction holds this name. A second
        // fnSetContactInfo link before that point replaces it.
        pendingFunction = function;
    }

    /**
     * Builds the listener used for permission sets requested from the web (the authSetting link).
     * A result of 2000410 opens the agreement screen with request code 3003, which
     * onActivityResult handles. Other results, other than -1, 0 and 100, send the current
     * permission state back to the page, but only when resultCode is 1000000, the code this
     * listener is registered under.
     */
    private PermissionsControl.PermissionCallBack createPermissionCallback() {
        PermissionsControl.PermissionCallBack callback = new PermissionsControl.PermissionCallBack() {

            @Override
            public void onResult(int resultCode, int beGrantedPermission) {

                if (beGrantedPermission == -1) {

                } else if (beGrantedPermission == 2000410) {

                    Intent intent = new Intent(SubActivity.this, PririRaServiceAgreement.class);
                    startActivityForResult(intent, 3003);
                } else if (beGrantedPermission == 0 || beGrantedPermission == 100) {
                } else {
                    if (resultCode == 1000000) {
                        PermissionManager.getInstance().requestPermissionToWeb(webView, PermissionManager.APP_FUNCTION);
                        PermissionManager.getInstance().syncPermissions();
                    }
                }
            }

            @Override
            public void cancelled() {

            }

            @Override
            public void exceptionOccured(Exception e) {

            }
        };
        return callback;
    }

    private ValueCallback<Uri> fileCallback = null;
    private ValueCallback<Uri[]> fileCallbacks = null;
    private PopupChooser uploadManager; // 이미지 파일 선택 매니저

    /**
     * In-page back: it goes back one history entry while one exists. Otherwise it stops the page
     * and finishes the activity.
     */
    private void handleBackPress() {
        try {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.stopLoading();

                stopWebLoading();

                // A start code of 306 becomes -11 here, and finish() reports -11 as
                // RESULT_CANCELED. Leaving the stack from such a page therefore tells the caller
                // the flow was cancelled.
                if( resultCode == 306 )
                    resultCode = -11;

                finish();
            }
        } catch (Exception ex) {
            Logger2.e(tag, ex.getMessage());
        }
    }

    /**
     * Creates the progress views, the biometric fragment and the "BR_SUB" receiver. The same
     * receiver object is registered both as a system receiver and with LocalBroadcastManager, so
     * senders of either kind reach handleBroadcast. onDestroy unregisters both.
     */
    private void init() {
        progressLayout = findViewById(R.id.pbAddress);
        progressImage = findViewById(R.id.progressImg);

        biometricPopup = new BiometricFragment();

        try {
            broadcastReceiver = new SubActivityReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("BR_SUB");
            // From API 33, registerReceiver needs an export flag, so the receiver is registered as
            // not exported. Below that, it is guarded by a permission string built from the
            // package name.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * Looks up every view from activity_sub and attaches the click handlers. It must run after
     * setContentView and before initWebView, which reads the webView field set here.
     */
    private void initView() {
        menuContainer = findViewById(R.id.menuContainer);
        headerLayout = findViewById(R.id.layout_header);
        headerCartCount = findViewById(R.id.header_cart_count);

        categoryButton = menuContainer.findViewById(R.id.btn_category);
        homeButton = menuContainer.findViewById(R.id.btn_home);
        mypageButton = menuContainer.findViewById(R.id.btn_mypage);
        cartButton = menuContainer.findViewById(R.id.btn_cart);
        recentButton = menuContainer.findViewById(R.id.btn_recent);

        recentProduct = menuContainer.findViewById(R.id.recent_product1);
        recentOutline = menuContainer.findViewById(R.id.recent_outline);
        recentLatest = menuContainer.findViewById(R.id.recent_latest);

        subHeaderNormal = findViewById(R.id.sub_header_normal);
        subHeaderClose = findViewById(R.id.sub_header_close);

        headerOverlay = findViewById(R.id.layout_header_overlay);
        headerOverlayTrans = findViewById(R.id.layout_header_overlay_trans);
        headerOverlayWhite = findViewById(R.id.layout_header_overlay_white);

        headerBottomLine = findViewById(R.id.header_bottom_line);
        headerBottomLineOverlay = findViewById(R.id.header_bottom_line_overlay);

        // The close-header title is looked up inside subHeaderClose, so it resolves to the
        // TextView in that header and not to another view with the same id.
        subTitleClose = subHeaderClose.findViewById(R.id.sub_title_close);
        dummyView = findViewById(R.id.dummy);
        marginView = findViewById(R.id.marginView);

        webView = findViewById(R.id.webView);
        videoWrap = findViewById(R.id.video_wrap);
        goodsBack = findViewById(R.id.goods_backs);
        settingGuide = findViewById(R.id.setting_guide);
        guideSpassButton = findViewById(R.id.guide_spass_btn);
        biometricGuideClose = findViewById(R.id.btn_biometric_guide_close);
        spassJoinButton = findViewById(R.id.btn_spass_join);
        fingerSettingButton = findViewById(R.id.btn_finger_setting);
        samsungPassGuide = findViewById(R.id.samsungpass_guide_layout);
        guideCloseButton = findViewById(R.id.btn_guide_close);
        guideCloseButton.setOnClickListener(this);
        biometricGuideClose.setOnClickListener(this);
        spassJoinButton.setOnClickListener(this);
        fingerSettingButton.setOnClickListener(this);
        topButton = findViewById(R.id.btn_top);
        backButton = findViewById(R.id.btn_back);
        addressContainer = findViewById(R.id.address_container);
        addressSearch = findViewById(R.id.address_search);
        addressInput = findViewById(R.id.address_input);
        networkErrorContainer = findViewById(R.id.network_error_container);
        retryButton = findViewById(R.id.btn_retry);
        webButton = findViewById(R.id.btn_web);
        retryButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addressSearch.setOnClickListener(this);
        toastView = (CustomToastView) findViewById(R.id.toast);
    }

    /**
     * Connects the web view to the activity. The chrome client and the view client both get
     * webCallbacks, and the view client also gets the handler. Two JavaScript bridges are added,
     * and the activity is registered for touch and scroll events. It needs the context and webView
     * fields already set, so onCreate calls it after initView.
     */
    private void initWebView() {
        try {
            Logger2.d(tag, "initWebView()");
            webChromeClient = new CustomWebChromeClient(context ,this,  webCallbacks, webView, this);

            userAgent = webView.getSettings().getUserAgentString();

            webView.setWebViewClient(new CustomWebViewClient(this, webCallbacks, handler));
            webView.setWebChromeClient(webChromeClient);
            // Pages reach these bridges as window.android and window.AnalyticsWebInterface.
            // Renaming either string breaks every page script that calls it.
            webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
            webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");
            webView.setOnTouchListener(this);
            webView.setOnChangedScrollListener(this);
            webView.setWebScrollListener(this);

            snsLogin = new SnsShareUtil(this, context, webView);

            // The user agent is read before any page loads and passed to BiometricManager, which
            // can then use the WebView's own agent string.
            BiometricManager.sharedManager(this).setUserAgent(userAgent);

        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * 웹에서 받은 자바스크립트 명령 실행
     * @param func 자바스크립트 명령
     */
    private void callJavascriptFunction(String func) {
        Logger2.d(tag, "loadFunc() func = " + func);
        if (TextUtils.isEmpty(func)) {
            return;
        }

        if (webView != null) {
            // Names sent by the page can come with or without the scheme, and both forms end up as
            // "javascript:...". For example, "common.header.onClose()" becomes
            // "javascript:common.header.onClose()". Empty or null input returns before anything
            // runs.
            if( !func.startsWith("javascript") ) {
                func = "javascript" + ":" + func;
            }

            webView.evaluateJavascript(func, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger2.d(tag, "javascript result = " + value);
                }
            });
        }
    }

    private boolean isExternalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Uri.getHost() is read and searched for the substring, so a host that merely contains
        // "fenretec" also passes.
        if(Uri.parse(url).getHost().contains("fenretec")){
            for (int i = 0; i < exceptUrls.size(); i++) {
                if (url.contains(exceptUrls.get(i))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /*
     * 생체 인증 정보 제거
     * */
    private void clearBiometricLogin(){
        // Clears the stored login id and member number. Each biometric flag is set to "N" only
        // when it already had a value, so a flag that was never set stays empty.
        try {
            AppPrefs.getInstance(context).setLoginId("");
            AppPrefs.getInstance(context).setMbrno("");
            String biometricFingerPrintFlag = AppPrefs.getInstance(context).getBiometricFingerPrintFlag();
            String biometricIrisFlag = AppPrefs.getInstance(context).getBiometricIrisFlag();
            if (!TextUtils.isEmpty(biometricFingerPrintFlag)) {
                AppPrefs.getInstance(context).setBiometricFingerPrintFlag("N");
            }
            if (!TextUtils.isEmpty(biometricIrisFlag)) {
                AppPrefs.getInstance(context).setBiometricIrisFlag("N");
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * Holds the name of the page function that receives the picked contact.
     * requestContactPermission sets it and sendContactToWeb reads it.
     */
    private String pendingFunction = "";

    /**
     * Wraps the contact as JSON and calls the pending function with it. For example, with
     * pendingFunction "setContact", name "A" and number "123", it runs
     * setContact({"name":"A","number":"123"}). A null value makes JSONObject.put drop that key.
     */
    private void sendContactToWeb(String name, String number) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("number", number);
        } catch (JSONException e) {
            Logger2.i(tag, e.toString());
        }

        // evaluateJavascript is called without the "javascript:" prefix here, so pendingFunction
        // must be a bare function expression.
        StringBuilder sb = new StringBuilder(pendingFunction)
                .append('(')
                .append(jsonObject.toString())
                .append(')');

        webView.evaluateJavascript(sb.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger2.d(tag, "javascript result = " + value);
            }
        });

    }


    /**
     * The start url from the intent. onWebPageEnded compares it with the login page, and
     * onWebOverrideUrl checks whether it contains "unisize.io".
     */
    private String url;
    /**
     * Script sent with the intent. It runs once, at the end of the first page load, and is then
     * cleared.
     */
    private String func;


    /**
     * Order matters here. The activity finishes at once when the main screen is not active.
     * Otherwise it reads the transition and result extras, builds the views and web clients, loads
     * the start url, and registers for EventBus and orientation events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        changeStatusColor(false);

        //메인 화면이 실행 중인지 체크
        try {
            // isActiveMain decides whether the activity may open at all. If the check throws, the
            // exception is only logged and startup continues.
            boolean isActive = CommonApplication.getGlobalApplicationContext().isActiveMain();
            Logger2.d(tag, "SubActivity OnCreate main active = " + isActive);

            if( !isActive ) {
                finish();
                return;
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        Intent intent = getIntent();
        transitionAnim = true;
        if (intent != null) {
            try {
                // transitionAnim defaults to true and falls back to true when reading the extras
                // fails. A bottom-up flag takes priority over it in the transition choice below,
                // and finish() makes the same choice again in reverse.
                transitionAnim = intent.getBooleanExtra("transitionAnimBlock", true);
                if (intent.hasExtra("isBottomUpAni")) {
                    bottomUpFlag = intent.getBooleanExtra("isBottomUpAni", false);
                    Logger2.d(tag, "onCreate() isBottomUpAni = " + bottomUpFlag);
                }
            } catch (Exception e) {
                Logger2.e(tag, e.toString());
                transitionAnim = true;
            }
        }

        if (bottomUpFlag) {
            overridePendingTransition(R.anim.activity_move_up_in, R.anim.activity_move_up_out);
        } else if (transitionAnim) {
            this.overridePendingTransition(R.anim.start_enter_right, R.anim.start_exit);
        } else {
            this.overridePendingTransition(0, 0);
        }

        context = this;
        userInfo = AppPrefs.getInstance(this);

        // resultCode comes from "put_extra_reqcode" and defaults to RESULT_OK. Its value decides
        // what finish() reports back, with 306 and -11 treated specially.
        url = getIntent().getStringExtra("url");
        func = getIntent().getStringExtra("func");
        resultCode = getIntent().getIntExtra("put_extra_reqcode", Activity.RESULT_OK);
        vodUrl = getIntent().getStringExtra("vodUrl");
        vodState = getIntent().getStringExtra("vodState");
        double time = getIntent().getDoubleExtra("vodTime", 0);
        vodTime = time;

        // init, initView, initWebView, setupKeyboardDetector and setAnimation must run in this
        // order. initWebView needs the webView from initView, and the keyboard listener calls
        // hideContainer, which needs the animations from setAnimation.
        init();
        initView();
        initWebView();
        setupKeyboardDetector();
        setAnimation();

        // With a "link" extra, or with no url, nothing is loaded here. A url with the SSO gate
        // path hides the header before loading, because that page has no GNB.
        if (!getIntent().hasExtra("link") && !TextUtils.isEmpty(url)) {
            if (url.contains(UrlPath.WEB_SSO_GATE.getValue())) {
                setHeader2(ActionBarMode.NONE, "");
            }

            webView.loadUrl(url);
        }

        // EventBus delivers to onEvent. The registration check prevents a duplicate-registration
        // error if onCreate ever runs twice for the same object.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // The current login state is saved so that onResume can tell when the user logged in while
        // this screen was hidden.
        loggedIn = CommonApplication.getGlobalApplicationContext().gLogin;

        orientationListener = OrientationHelper.getInstance(this);
        orientationListener.setOrientationChangedListener(this);

        orientationListener.enable();

        // 로그인화면 진입
        if (url != null && url.contains("login/forward.LCLoginMem.lotte")) {
            // The first visit to the login page starts with a fixed margin of 48 (passed through
            // ScreenUtils.getDipToPixel). onWebPageEnded then skips the margin animation once for
            // that url. Any other start url turns firstLoginFlag off immediately.
            if (firstLoginFlag) {
                ViewGroup.LayoutParams params = marginView.getLayoutParams();
                params.height = ScreenUtils.getDipToPixel(48);
                marginView.setLayoutParams(params);
            }

        } else {
            firstLoginFlag = false;
        }


    }

    /**
     * Releases in order: the Kakao session callback, the SMS receiver, both broadcast
     * registrations, the web view, the video player and EventBus. Each step is guarded or wrapped
     * in try/catch, so one failure does not skip the later steps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger2.d(tag, "onDestory()");

        try{
            // The Kakao session keeps the callback registered by SnsShareUtil. Removing it stops
            // later session events from reaching an activity that has been destroyed.
            if (snsLogin != null && snsLogin.getKakaoSessionCallback() != null && Session.getCurrentSession() != null) {
                Session.getCurrentSession().removeCallback(snsLogin.getKakaoSessionCallback());
            }
        }
        catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        snsLogin = null;

        if ( smsReceiver != null ) {
            try {
                smsReceiver.onDestroy();
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }

        try {
            if( broadcastReceiver != null ) {
                unregisterReceiver(broadcastReceiver);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            }
        }
        catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        // The view loads about:blank and switches to software rendering before destroy(), and the
        // field is then set to null. Any later callback that checks webView for null therefore
        // stops.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.destroy();
            webView = null;
        }

        if (vodWebPlayer != null) {
            vodWebPlayer.stopVod();
            vodWebPlayer = null;
        }

        if( EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Keeps only a weak reference to the activity, so a broadcast that arrives after destruction
     * is dropped instead of keeping the activity in memory.
     */
    private static class SubActivityReceiver extends BroadcastReceiver {
        private final WeakReference<SubActivity> activityRef;

        public SubActivityReceiver(SubActivity activity) {
            activityRef = new WeakReference<SubActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("SubActivity", "onReceive() intent = " + intent);

            SubActivity activity = activityRef.get();

            if( activity != null ) {
                activity.handleBroadcast(intent);
            }
        }
    }

    /**
     * The three extras are checked separately, so one intent can reload, log out and close
     * together. Each action runs only while the web view exists and has a url.
     */
    protected void handleBroadcast(Intent intent) {
        Logger2.d(tag, "onHandleBroadcastMessage() intent = " + intent);

        if( intent != null ) {
            String br_load_sub_reload = intent.getStringExtra("BR_LOAD_SUB_RELOAD");
            String br_load_sub_logout = intent.getStringExtra("BR_LOAD_SUB_LOGOUT");
            String br_close_sub = intent.getStringExtra("BR_CLOSE_SUB");

            if( !TextUtils.isEmpty(br_load_sub_reload) ) {
                Logger2.d(tag, "br_load_sub_reload = " + br_load_sub_reload);

                if( webView != null && webView.getUrl() != null ) {
                    // A reload is skipped while the page title is about:blank, as it is after
                    // onDestroy has loaded the blank page.
                    if( !"about:blank".equals(webView.getTitle()) ) {
                        webView.reload();
                    }
                }
            }

            if( !TextUtils.isEmpty(br_load_sub_logout) ) {
                Logger2.d(tag, "br_load_sub_logout = " + br_load_sub_logout);

                if( webView != null && webView.getUrl() != null ) {
                    webView.loadUrl(UrlPath.WEB_GOLOGOUT.getUrl());
                }
            }

            if( !TextUtils.isEmpty(br_close_sub) ) {
                Logger2.d(tag, "br_close_sub = " + br_close_sub);

                if( webView != null && webView.getUrl() != null ) {
                    stopWebLoading();
                    finish();
                }
            }
        }
    }

    /**
     * EventBus calls this when an event is posted. On alarm success it shows the toast and calls
     * the page callback saved by the tvshopping link, then clears it so the callback runs only
     * once per registration.
     */
    public void onEvent(DataEvent event) {
        if (event.type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
            showToast(event.bdAlarmBean);
            if( !TextUtils.isEmpty(tvShoppingCallback) ) {
                WebScripts.callScript(webView, tvShoppingCallback);
                tvShoppingCallback = "";
            }
        }
    }

    /**
     * Runs only while the system auto-rotate setting is on. While a video plays, 2 switches the
     * player to landscape and 1 to portrait. Without playback, going from 2 to 1 locks the
     * activity to portrait. The last value is always saved for the next comparison.
     */
    @Override
    public void onOrientationChanged(int newOrientation) {

        if ((Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1)) {
            if (vodWebPlayer != null && vodWebPlayer.isPlaying()) {
                Logger2.d(tag, "onOrientationChanged : isplaying");
                if (newOrientation == 2) {
                    vodWebPlayer.setActivityLandscape();
                } else if (newOrientation == 1) {
                    vodWebPlayer.setActivityPortrait();
                }
            } else {
                Logger2.d(tag, "onOrientationChanged : else");
                if (orientation == 2 && newOrientation == 1) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
        orientation = newOrientation;
    }

    /*
    생체인증 팝업 callback
    */
    public void bioClosePopup(boolean isSPass) {
        // Called when the biometric popup closes. The fragment is removed with
        // commitAllowingStateLoss so the close also works after onSaveInstanceState. A SPass close
        // reports the biometric state to the page with code 10001, and any other close reports the
        // permission state.
        try {
            popupShowing = false;
            getFragmentManager().beginTransaction().remove(biometricPopup).commitAllowingStateLoss();
            if( isSPass ) {
                BiometricManager.sharedManager(this).requestBiometricToWeb(webView, 10001);
            }
            else {
                PermissionManager.getInstance().requestPermissionToWeb(webView, PermissionManager.APP_FUNCTION);
            }
        }
        catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /*
   생체인증 팝업 callback
    */
    @Override
    public void bioOpenPopup(String type, WebBiometricMessage data) {
        // popupShowing makes onBackPressed ignore the back key until bioClosePopup clears it. The
        // same fragment object is reused, so its type, data and url are replaced on each call.
        popupShowing = true;
        biometricPopup.setType(type);
        biometricPopup.setData(data);
        try {
            biometricPopup.setUrl(BiometricManager.sharedManager(this).getUrl());
        }
        catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        getFragmentManager().beginTransaction().replace(R.id.fragment, biometricPopup).commitAllowingStateLoss();
    }

    /**
     * Handler that holds the activity weakly. Messages queued by the upload code after destruction
     * then do nothing instead of running on a dead activity.
     */
    public static class SubActivityHandler extends Handler {
        private final WeakReference<SubActivity> activityRef;
        SubActivityHandler(SubActivity activity) {
            activityRef = new WeakReference<SubActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            SubActivity activity = activityRef.get();
            if(activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * what 0 hands the upload result to the chooser. what 1 reads "errorkey" and "error" from the
     * message bundle and shows the chooser's error dialog. Other codes are ignored.
     */
    private void handleMessage(Message msg) {
        Logger2.d(tag, "handleMessage() what = " + msg.what);

        if( msg == null ) {
            return;
        }

        switch (msg.what) {
            case 0:
                Logger2.i(tag, "MSG_UPLOAD_SUCCESS");
                if(uploadManager != null) {
                    uploadManager.uploadSuccess(msg);
                }
                break;

            case 1:
                Logger2.i(tag, "MSG_UPLOAD_ERROR");
                String returnkey = msg.getData().getString("errorkey");
                String return_error = msg.getData().getString("error");
                if(uploadManager != null) {
                    uploadManager.createErrorDialog(returnkey, return_error);
                }
                break;
        }
    }

    /**
     * Loaded lazily by setKeyboardVisible and reused after that.
     */
    private InputMethodManager imm;

    /**
     * 디버그 모드에서 주소창 사용시 사용
     */
    public void debugSetting() {
        // Adds three debug buttons. Two show or hide the address bar, which loads whatever is
        // typed through the address_search click. The third edits
        // CommonApplication.mProgressSpeed, the progress percentage at which onWebProgressChanged
        // hides the loading view.
        GPDebugManager.sharedManager(context).initialize();
        GPDebugManager.sharedManager(context).addButton("주소창", new GPDebugManager.GPDebugListener() {
            @Override
            public void onClick() {
                addressContainer.setVisibility(View.VISIBLE);
                addressInput.setText(webView.getUrl());
            }
        });

        GPDebugManager.sharedManager(context).addButton("주소창 숨기기", new GPDebugManager.GPDebugListener() {
            @Override
            public void onClick() {
                addressContainer.setVisibility(View.GONE);
            }
        });
        GPDebugManager.sharedManager(context).addButton("로딩바 시간", new GPDebugManager.GPDebugListener() {
            @Override
            public void onClick() {
                androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(SubActivity.this);

                TextView title = new TextView(SubActivity.this);
                title.setText("로딩바 시간 조정 (현재 시간 :" + CommonApplication.mProgressSpeed + "%)");
                title.setBackgroundColor(Color.WHITE);
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.BLACK);
                title.setTextSize(20);

                alert.setCustomTitle(title);


                final EditText name = new EditText(SubActivity.this);
                alert.setView(name);

                name.setText("" + CommonApplication.mProgressSpeed);
                name.setHint("시간을 입력 해 주세요(%)");

                alert.setPositiveButton("실행", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Input that does not parse as an integer is only logged, and the old
                            // speed stays.
                            CommonApplication.mProgressSpeed = Integer.parseInt(name.getText().toString());
                        } catch (Exception e) {
                            Logger2.e(tag, e.getMessage());
                        }
                        dialog.dismiss();
                    }
                });

                alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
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
     * Opens or closes the soft keyboard for the given view. When the view is null, as
     * getCurrentFocus() can return in onPause, the failure is caught and logged.
     */
    private void setKeyboardVisible(boolean open, View mEditText) {
        try {
            if (imm == null) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            imm.viewClicked(mEditText);
            if (open) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            } else {
                // 키보드 감추기
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * On touch-up the web view takes focus, so a tap can bring up the keyboard for page inputs.
     * Returning false lets the web view handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.webView) {
                    if (!webView.hasFocus()) {
                        webView.requestFocus();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return false;
    }

    /**
     * Stops the current load and removes the chrome client, so no further progress or chooser
     * callbacks reach the activity while it closes.
     */
    private void stopWebLoading() {
        try{
            webView.stopLoading();

            webView.setWebChromeClient(null);
        }
        catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    @Override
    public void onWebVideoScrollChange(boolean isUp) {

    }

    @Override
    public void onWebHistoryBack() {
        Logger2.i(tag, "onWebHistoryBack()");
        handleBackPress();
    }

    @Override
    public void onWebPageClose() {
        Logger2.i(tag, "onWebPageClose()");
        stopWebLoading();
        finish();
    }

    /**
     * Decides for each navigation whether the web view loads it (return false) or the app handles
     * it (return true). Search, category and bundle-delivery urls go to native screens first.
     * Links in the app's custom scheme are matched by host. A few url patterns follow, and at the
     * end any other non-http scheme is started as an intent.
     */
    @Override
    public boolean onWebOverrideUrl(WebView view, final String url) {
        Logger2.i(tag, "onWebOverrideUrl() url : " + url);
        // Every new navigation clears videoChooser. Only the authCallback link and a video accept
        // type set it again.
        videoChooser = false;

        if (TextUtils.isEmpty(url)) {
            return true;
        }

        // This check runs before the url is parsed, so these pages open natively even when they
        // are http links.
        if ((url.contains(UrlPath.SUB_SEARCH_RESULT.getValue()) || url.contains(UrlPath.SUB_LCATE.getValue()) || url.contains(UrlPath.SUB_MCATE.getValue()) || url.contains(UrlPath.SUB_BUNDLE_DELIVERY.getValue()))) {
            // 검색, 카테고리 판별해서 네이티브로 처리
            EventUtil.openUrl(this, url);

            return true;
        }

        try {
            Uri mUri = Uri.parse(url);
            Logger2.i(tag, "mUri.getHost() " + mUri.getHost());
            Logger2.i(tag, "mUri.getScheme() " + mUri.getScheme());

            // Only links in the app's custom scheme that also have a host enter this host table. A
            // link whose host is not listed falls through to the url-pattern checks below.
            if (mUri.getScheme().equals("lotteunityapp") && mUri.getHost() != null) {

                //hybrid App 에서 사용할 URL 로 분기 처리
                if (mUri.getHost().equals("snslogin")) {
                    // The path picks the login provider, and the full url is passed on to it. A
                    // snslogin link with any other path is still consumed and does nothing.
                    if (mUri.getPath().contains("/kakao")) {
                        snsLogin.loginKakao(url);
                    } else if (mUri.getPath().contains("/naver")) {
                        snsLogin.loginNaver(url);
                    }

                    return true;
                } else if (mUri.getHost().equals("biometricauth")) {
                    try {
                        if (url.contains("login/info")) {
                            setBiometricGuide();
                        } else if (url.contains("login/callback")) {
                            // url2 is whatever follows the fixed callback prefix. For example,
                            // ".../login/callback?fnGoLoginCallBack" gives "fnGoLoginCallBack". It
                            // must match one of three names exactly, so extra parameters make it
                            // match none.
                            String url2 = mUri.toString().replace("lotteunityapp://biometricauth/login/callback?", "");

                            String type = BiometricManager.sharedManager(this).getSetting();

                            if (url2.equals("fnGoLoginCallBack")) {
                                Logger2.d(tag, "getSetting is " + type);

                                if (type.equals("GUIDE_PAGE")) {
                                    setBiometricGuide();
                                } else {
                                    bioOpenPopup(type, null);
                                }

                            } else if (url2.equals("fnBioMetricAuthCallBack")) {
                                // The state is reported to the page with code 10002 first. The
                                // popup opens only when the manager's setting is not GUIDE_PAGE.
                                BiometricManager.sharedManager(this).requestBiometricToWeb(webView, 10002);

                                if (!type.equals("GUIDE_PAGE")) {
                                    bioOpenPopup(type, null);
                                }
                            } else if (url2.equals("fnBiometricAuthReset")) {
                                // 자동로그인 아이디 제거하기
                                clearBiometricLogin();
                            }
                        } else if (url.contains("biometricauth/setting")) {
                            String data = url.replace("lotteunityapp://biometricauth/setting?", "");
                            BiometricManager.sharedManager(this).receivedFromWebAuth(data, this);
                        }
                    }
                    catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }

                    return true;
                } else if ( mUri.getHost().equals("resetBioMetricSettings")  ) {
                    clearBiometricLogin();
                    finish();
                    return true;
                } else if (mUri.getHost().equals("authSetting")) {
                    // webUI : lotteunityapp://authSetting/param?{권한}
                    String queryParameter = mUri.getQuery();
                    // When getQuery() is null, the text after the fixed prefix is used and single
                    // quotes become double quotes. For example, {'a':'Y'} becomes {"a":"Y"} before
                    // it goes to the permission manager.
                    if (queryParameter == null) {
                        Logger2.e(tag, " error queryParameter");
                        //url로 들어 왔을때 replaceAll(\')
                        queryParameter = mUri.toString().replace("lotteunityapp://authSetting/param?", "");
                        // 제거 되버린 " 만들기
                        queryParameter = queryParameter.replaceAll("'", "\"");
                    }
                    // The listener is registered under 1000000, and createPermissionCallback only
                    // reports back to the page when resultCode equals that value.
                    PermissionManager.getInstance().setListener(1000000, createPermissionCallback()).receivedPermissionFromWeb(this, queryParameter);
                    return true;

                } else if( mUri.getHost().equals("authCallback")) {
                    // webUI : lotteunityapp://authCallback/{callback function}?{권한}
                    videoChooser = true;
                    // Everything after "authCallback/" becomes the shared callback name, including
                    // any query. Later calls to requestPermissionToWeb that use APP_FUNCTION, such
                    // as those in onResume and bioClosePopup, then call this function.
                    String function_tmp = mUri.toString().replace("lotteunityapp://authCallback/", "");
                    PermissionManager.APP_FUNCTION = function_tmp;
                    PermissionManager.getInstance().requestPermissionToWeb(view, PermissionManager.APP_FUNCTION);
                    return true;
                } else if (mUri.getHost().equals("smsAuthCallback")) {
                    // webUI : lotteunityapp://smsAuthCallback/{json}
                    if (!TextUtils.isEmpty(view.getUrl()) && UrlUtils.isLotteUrl(view.getUrl(), this)) {
                        // The page's url must pass the UrlUtils host check. Otherwise the link is
                        // consumed without effect. The path must parse as JSON, and its "phonefn"
                        // and "smsauthfn" values become the callbacks that startSmsOTP later
                        // calls.
                        String function_str = mUri.toString().replace("lotteunityapp://smsAuthCallback/", "");
                        if (function_str != null) {
                            try {
                                JSONObject param_json = new JSONObject(function_str);
                                if (!param_json.isNull("phonefn")) {
                                    PermissionManager.APP_PHONE_INPUT_FUNCTION = param_json.getString("phonefn");
                                }
                                if (!param_json.isNull("smsauthfn")) {
                                    PermissionManager.APP_SMS_INPUT_FUNCTION = param_json.getString("smsauthfn");
                                }
                                startSmsOTP();

                            } catch (Exception e) {
                                Logger2.e(tag, e.getMessage());
                            }
                        }
                    }
                    return true;

                } else if (mUri.getHost().equals("fnSetContactInfo")) {
                    //전화번호 얻어오기
                    requestContactPermission(mUri.getQueryParameter("fn"));
                    return true;
                }
                else if ( mUri.getHost().equals("openkeyboard") ) {
                    //키보드 열기 또는 닫기
                    String state = mUri.getQueryParameter("state"); //open, close
                    // Only "open" opens the keyboard. Any other state value closes it.
                    setKeyboardVisible((state.equals("open")) ? true : false, view);
                    return true;
                }
                else if( mUri.getHost().equals("updateCartCount") ) {
                    //장바구니 카운트 갱신
                    setCartNum(headerType, true);
                    return true;
                }
                else if (mUri.getHost().equals("uploadconfirmpopup")) {
                    //외부에서 이미지 업로드
                    String url_remArr = mUri.getQuery();
                    PopupChooser.uploadExternalPopup(this, webView, url_remArr);

                    return true;
                }
                else if ( mUri.getHost().equals("writePhotoReview") ) {
                    //포토리뷰 이미지 업로드
                    try {
                        if (uploadManager == null) {
                            uploadManager = new PopupChooser(this, webView, handler);
                        }

                        // "position" places the upload view and nudges the scroll by 1 pixel so
                        // that the scroll listeners run and place the view. "formData" starts the
                        // photo-review upload. Any other last segment does nothing.
                        if ( mUri.getLastPathSegment().equals("position") ) {
                            uploadManager.setUploadView(mUri);
                            webView.scrollTo(0, webView.getScrollY() + 1);
                        }
                        else if( mUri.getLastPathSegment().equals("formData") ) {
                            uploadManager.uploadPhotoReview(mUri);
                        }
                    }
                    catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }

                    return true;
                }
                else if ( mUri.getHost().equals("photoReviewSchemeYn") ) {
                    // Only "n", in any case, hides the upload view. Any other value shows it, and
                    // a missing "use" parameter or a missing chooser leaves it as it is.
                    if ( uploadManager != null && mUri.getQueryParameter("use") != null ) {
                        if ( mUri.getQueryParameter("use").toLowerCase().equals("n") ) {
                            uploadManager.setUploadVisibility(View.GONE);
                        } else {
                            uploadManager.setUploadVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                else if ( mUri.getHost().equals("openPhoto") ) {
                    //사진업로드 이미지 팝업
                    try {
                        if (uploadManager == null) {
                            uploadManager = new PopupChooser(this, webView, handler);
                        }

                        // Without a server url bean nothing opens. Without an upload url the link
                        // is consumed after logging. Otherwise "/common/uploadJson.lotte" is
                        // appended and the result goes to uploadCallback.
                        if (CommonApplication.getGlobalApplicationContext().gServerUrlBean != null) {
                            String uploaderServerUrl = CommonApplication.getGlobalApplicationContext().gServerUrlBean.uccUploadUrl;
                            if (uploaderServerUrl == null) {
                                Logger2.e(tag, "image_btn : uccUploadUrl is null. Plz check!!!");
                                return true;
                            }

                            uploaderServerUrl += "/common/uploadJson.lotte";

                            uploadManager.showPopupChooser(10011, uploadCallback, uploaderServerUrl);
                        }
                    } catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }

                    return true;
                }
                else if ( mUri.getHost().equals("MEDIAPLAYER_PLAY") ) {
                    playVideoFromJson(mUri.getQueryParameter("param"));

                    return true;
                }
                else if (mUri.getHost().equals("topGnbFix") ) {
                    String param_fix = mUri.getQueryParameter("fixed");
                    if ( !TextUtils.isEmpty(param_fix) ) {
                        webView.setFixed(Boolean.parseBoolean(param_fix));
                    }

                    return true;
                }
                else if ( mUri.getHost().equals("showVod") ) {
                    // showVod and hideVod only toggle the player views while a video is playing.
                    // turnOffVod stops the player and removes its view whether it is playing or
                    // not.
                    if ( vodWebPlayer != null && vodWebPlayer.isPlaying() ) {
                        videoWrap.setVisibility(View.VISIBLE);
                        goodsBack.setVisibility(View.VISIBLE);
                    }

                    return true;
                }
                else if ( mUri.getHost().equals("hideVod") ) {
                    if ( vodWebPlayer != null && vodWebPlayer.isPlaying() ) {
                        videoWrap.setVisibility(View.GONE);
                        goodsBack.setVisibility(View.GONE);
                    }

                    return true;
                }
                else if ( mUri.getHost().equals("turnOffVod") ) {
                    if ( vodWebPlayer != null ) {
                        vodWebPlayer.stopVod();
                        vodWebPlayer = null;
                        videoWrap.removeAllViews();
                    }

                    return true;
                }
                else if ( mUri.getHost().equals("vodAlert") ) {
                    showVodAlert(mUri);
                    return true;
                }
                else if ( mUri.getHost().equals("imageSearch") ) {
                    return true;
                }
                else if ( mUri.getHost().equals("goToSearch") ) {
                    // Returns RESULT_OK with "goToSearch" so the caller can open search. Because
                    // resultCode is RESULT_OK, finish() does not call setResult again, and this
                    // result stands.
                    Intent intent = new Intent();
                    intent.putExtra("goToSearch", true);
                    setResult(Activity.RESULT_OK, intent);
                    resultCode = Activity.RESULT_OK;
                    finish();
                    return true;
                }
                else if ( mUri.getHost().equals("hideLoadingBar") ) {
                    return true;
                }
                else if( mUri.getHost().equals("startAR") ) {
                    String goodsNo = mUri.getQueryParameter("goodsNo");
                    if ( goodsNo != null ) {
                        EventUtil.openRealFitting(this, goodsNo , (byte) 2);
                    }
                    return true;
                }
                else if (mUri.getHost().equals("tvshopping")) {
                    // The schedule id is taken from the "url" parameter. The callback name is
                    // saved until onEvent receives the alarm-success event.
                    String broadCastScheduleId = mUri.getQueryParameter("url");

                    EventUtil.requestBdAlarm(context, broadCastScheduleId, null);
                    tvShoppingCallback = mUri.getQueryParameter("callFuc");

                    return true;
                }
                else if( mUri.getHost().equals("startARFitting") ) {
                    String goodsNo = mUri.getQueryParameter("goodsNo");
                    if( goodsNo !=null ) {
                        EventUtil.openRealFitting(this, goodsNo, (byte) 0);
                    }
                    return true;
                }
                else if (mUri.getHost().equals("startARBodyFitting")) {
                    String goodsNo = mUri.getQueryParameter("goodsNo");
                    if (goodsNo != null) {
                        EventUtil.openRealFitting(this, goodsNo , (byte) 1);
                    }

                    return true;
                }
                else if (mUri.getHost().equals("showLayer")) {
                    String shouldShow = mUri.getQueryParameter("show");
                    // Only "Y", in any case, marks a layer as open. While it is open and a
                    // callback is set, onBackPressed calls the callback instead of navigating.
                    layerShown = !TextUtils.isEmpty(shouldShow) && shouldShow.equalsIgnoreCase("Y");
                    layerCallback = mUri.getQueryParameter("callback");
                    return true;
                }
                else if (mUri.getHost().equals("inAppReview")) {
                    // The review flow is requested at most once for each activity instance,
                    // however many times the page asks.
                    if (!inAppReviewShown) {
                        inAppReviewShown = true;
                        requestInAppReview();
                    }
                    return true;
                }
            }

            if (url.contains("mcappgdasphotoupload")) {
                //상품평 photo 업로드
                if (uploadManager == null) {
                    uploadManager = new PopupChooser(this, webView, handler);
                }

                if (url.contains("index")) {
                    int index = Integer.parseInt(url.replace("mcappgdasphotoupload://Y?index=", ""));
                    uploadManager.showPopupChooser(1011, index);
                } else {
                    uploadManager.showPopupChooser(1003);
                }
                return true;
            }
            else if (url.contains("mcappsetpushyn")) {
                //web notice push on/off setting
                String noticeSettingFlag = url.replace("mcappsetpushyn://", "").toLowerCase();
                // Only a value other than "y" calls back to the page, with
                // fnRtnResultFromApp('P01', 'N'). A "y" value is consumed silently.
                if (!noticeSettingFlag.equals("y")) {
                    WebScripts.callScript(webView, "javascript:fnRtnResultFromApp('P01', 'N')");
                }
                return true;
            } else if (url.contains(UrlPath.WEB_SET_DEVTOKEN_DO.getValue())
                    || url.contains(UrlPath.WEB_SET_PUSHRECVYN_DO.getValue())
                    || url.contains(UrlPath.WEB_SET_DEVTOKEN.getValue())
                    || url.contains(UrlPath.WEB_SET_PUSHRECVYN.getValue())
                    || url.contains(UrlPath.WEB_LOGINYN_S.getValue())) {
                // Device-token, push-setting and login-status urls are not loaded. The web main
                // page loads instead, and onWebPageStarted closes this activity when it sees the
                // main url.
                view.loadUrl("" + UrlPath.WEB_MAIN.getUrl());
                return true;

            } else if (SubActivity.this.url != null && SubActivity.this.url.contains("unisize.io")
                    && (url.contains(UrlPath.WEB_BAROBUY_GOODS.getValue()) || url.contains(UrlPath.WEB_GOODS_DETAIL.getValue()))) {
                // When the start url came from the unisize.io host, opening a goods page closes
                // this screen instead of loading it, so the caller's screen comes back.
                finish();
                return true;
            } else if (url.toString().contains("videoOrientation")) {
                // The url goes to the chrome client's orientation handling. Nothing returns here,
                // so the method still returns false and the web view loads the url.
                webChromeClient.setOrientation(url);

            } else if (mUri != null && !"http".equalsIgnoreCase(mUri.getScheme()) && !"https".equalsIgnoreCase(mUri.getScheme())) {

                Intent intent = null;
                try {
                    // Any other non-http(s) scheme is parsed as an intent and marked BROWSABLE,
                    // with component and selector cleared so that only the system's resolution
                    // picks the target. It starts only when some activity resolves it, and
                    // otherwise false is returned.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        return true;
                    }
                } catch (URISyntaxException ex) {
                    Logger2.i(tag, ex.getMessage());
                    return false;
                } catch (Exception e){
                    Logger2.i(tag, e.getMessage());
                    return false;
                }
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        return false;
    }

    /**
     * Resets per-page state before the new page draws: the progress view, cache mode, the
     * biometric url, the upload popup, the video player, the layer flag, the cart badge and
     * actionBarSet. It finishes the activity when the main page is about to load.
     */
    @Override
    public void onWebPageStarted(WebView view, String myUrl) {
        Logger2.i(tag, "onWebPageStarted() =" + myUrl);
        videoChooser = false;

        pageLoading = true;

        if (progressLayout != null) {
            // The progress layout is shown only when the view already has a real url, so the
            // about:blank load in onDestroy never shows it.
            if (progressLayout.getVisibility() == View.GONE && view != null && view.getUrl() != null && !view.getUrl().equals("about:blank")) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        try {
            // Urls containing "lpoint" switch LOAD_DEFAULT to LOAD_NO_CACHE, and all other urls
            // switch back. Only those two modes are swapped, and any other cache mode set
            // elsewhere is left alone.
            if (!myUrl.contains("lpoint") && view != null &&  view.getSettings() != null) {
                if (view.getSettings().getCacheMode() == WebSettings.LOAD_NO_CACHE) {
                    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                }
            } else {
                if (view != null &&  view.getSettings() != null) {
                    if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.i(tag, e.toString());
        }
        Logger2.i(tag, "onWebPageStarted() BiometricManager before setUrl " +myUrl );
        // BiometricManager keeps the current url. bioOpenPopup gives it to the fragment, so it
        // must be updated on every page start.
        BiometricManager.sharedManager(this).setUrl(myUrl);
        Logger2.i(tag, "onWebPageStarted() BiometricManager after setUrl " +myUrl );
        if (myUrl.contains(UrlPath.WEB_SEARCH_WISHLIST.getValue())) {
            view.clearView();
        } else if (myUrl.contains(UrlPath.WEB_SSO_GATE.getValue())) {
            //GNB 없는 페이지로 이동 시 액션바 없애기
            setHeader2(ActionBarMode.NONE, "");
        }

        if (uploadManager != null) {
            uploadManager.finishPopupChooser();
        }

        // A player from the previous page is stopped and dropped, so a video never keeps playing
        // over a new page.
        if (vodWebPlayer != null) {
            vodWebPlayer.stopVod();
            vodWebPlayer = null;
        }

        layerShown = false;

        headerCartCount.setVisibility(View.GONE);
        // After this, onWebProgressChanged hides the bottom menu at the progress threshold unless
        // the new page calls showActionBar first.
        actionBarSet = false;

        // The main page is shown by the main screen and not here. This activity closes, and the
        // main screen underneath stays.
        if( UrlUtils.isMainUrl(myUrl) ) {
            finish();
        }

        if (myUrl.contains("chgMbr/chgMbrJoin_01_001")) {
            setTitleVisible(false);
        }
    }

    /**
     * Runs after each page finishes loading. It hides the progress view, flushes cookies, sets the
     * top margin, records return info, refreshes the detail header alpha and applies partner-page
     * header rules. It then runs the intent's script once and updates the menu tab.
     */
    @Override
    public void onWebPageEnded(WebView view, String myUrl) {
        Logger2.i(tag, "onWebPageEnded() Url = " + myUrl);
        pageLoading = false;

        //프로그레스바 감추기
        progressLayout.setVisibility(View.GONE);
        if( TextUtils.isEmpty(myUrl) ) {
            return;
        }

        // Flushing the cookie store makes the cookies the page just wrote, such as CARTQTY read by
        // setCartNum, available to native readers right away.
        cookieSync();
        if (webView != null && !"about:blank".equals(webView.getUrl())) {
            // For the login page that opened the activity, the first end skips the animation,
            // because onCreate already set the 48 margin. firstLoginFlag then turns off and every
            // later page animates as usual.
            if(!firstLoginFlag) {
                animateMarginView(webView.getUrl());
            } else {
                if(!url.contains("login/forward.LCLoginMem.lotte")) {
                    animateMarginView(webView.getUrl());
                }
                firstLoginFlag = false;
            }
        }

        // The page url is saved as return info, keyed by the activity's class name, when
        // ReturnInfoHandler accepts it and it is not a main redirect.
        if (ReturnInfoHandler.isDataCorrect(myUrl) && !myUrl.contains("/main/redirect.")) {
            ReturnInfoHandler.saveReturnInfo(view.getContext(), view.getContext().getClass().getSimpleName(), myUrl);
        }

        if (myUrl.contains("/member/goodsAdultChkMember.lotte")) {
            int controlServer = AppPrefs.getInstance(this).get_control_Server();
            DataManager.sharedManager().requestLoginYN(controlServer);
        }

        //detail header type alpha value handling
        if (headerType != null && headerType == ActionBarMode.DETAIL) {
            // The scroll handler is called with zeros because it reads webView.getScrollY() itself
            // and ignores its arguments. This sets the detail header alpha for the loaded page's
            // current scroll.
            if (webView != null && webView.getUrl() != null) {
                Logger2.d(tag, "header alpha applied!!");

                onWebScrollChange(webView, 0, 0, 0, 0); //set header alpha
            } else {
                Logger2.e(tag, "header alpha not applied!!");
            }
        }

        // Partner and payment pages hide both the title and the menu through the same callbacks
        // the page would use. Pages on "lpoint.com" keep the title but hide the menu.
        if (myUrl.contains(PartnerUrl.UNISIZE.getValue()) || myUrl.contains(PartnerUrl.DEVUNISIZE.getValue()) || myUrl.contains(PartnerUrl.NEWUNISIZE.getValue()) || myUrl.contains(PartnerUrl.PAYCO_PAY.getValue())) {
            if (webCallbacks != null) {
                webCallbacks.showHideTitle(false);
                webCallbacks.showActionBar(false);
            }
        }

        if (myUrl.contains("lpoint.com")) {
            if (webCallbacks != null) {
                webCallbacks.showHideTitle(true);
                webCallbacks.showActionBar(false);
            }
        }


        if (myUrl.contains("chgMbr/chgMbrJoin_01_001")) {
            setTitleVisible(false);
        }

        // The intent's script runs after the first load ends and is then cleared. A null or empty
        // func is a no-op in callJavascriptFunction.
        callJavascriptFunction(func);
        func = null;

        // Tab state follows the url of the page that finished, so menu taps and in-page links end
        // up with the same highlight.
        updateTabSelection(myUrl);
    }

    /**
     * 현재 url에 맞춰 하단 액션바 탭 선택 상태 갱신
     */
    private void updateTabSelection(String pageUrl) {
        // The current selection is read first. Tabs whose page is not shown are cleared, and then
        // at most one tab is selected. For example, on the order-list page a selected mypage tab
        // is cleared and the cart tab is selected.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        try {
            boolean mypageSelected = mypageButton.isSelected();
            boolean cartSelected = cartButton.isSelected();
            boolean latestSelected = recentLatest.isSelected();
            boolean outlineSelected = recentOutline.isSelected();

            // The four snapshot booleans are taken before this clearing, so the selection step
            // below compares against the state before the update.
            if (!pageUrl.contains(UrlPath.WEB_MYPAGE_MAIN.getValue()) && mypageSelected) {
                mypageButton.setSelected(false);
            }

            if (!pageUrl.contains(UrlPath.WEB_SEARCH_ORDERLIST.getValue()) && cartSelected) {
                cartButton.setSelected(false);
            }

            if (!pageUrl.contains(UrlPath.WEB_RECENT_LIST.getValue())
                    && !pageUrl.contains(UrlPath.WEB_SEARCH_WISHLIST.getValue())) {
                if (latestSelected) {
                    recentLatest.setSelected(false);
                }
                if (outlineSelected) {
                    recentOutline.setSelected(false);
                }
            }

            // On the recent or wishlist page, whichever recent icon is visible gets selected and
            // the other is cleared. When neither icon is visible, nothing changes.
            if (pageUrl.contains(UrlPath.WEB_MYPAGE_MAIN.getValue()) && !mypageSelected) {
                mypageButton.setSelected(true);
            } else if (pageUrl.contains(UrlPath.WEB_SEARCH_ORDERLIST.getValue()) && !cartSelected) {
                cartButton.setSelected(true);
            } else if (pageUrl.contains(UrlPath.WEB_RECENT_LIST.getValue()) && !outlineSelected
                    || pageUrl.contains(UrlPath.WEB_SEARCH_WISHLIST.getValue()) && !latestSelected) {
                if (recentLatest.getVisibility() == View.VISIBLE) {
                    recentLatest.setSelected(true);
                    recentOutline.setSelected(false);
                } else if (recentOutline.getVisibility() == View.VISIBLE) {
                    recentLatest.setSelected(false);
                    recentOutline.setSelected(true);
                }
            }
        } catch (NullPointerException e) {
            Logger2.e(tag, e.getMessage());
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * Any load error shows the network error panel, and its retry and web buttons are handled in
     * onClick.
     */
    @Override
    public void onWebReceivedError(final String failingUrl) {
        Logger2.i(tag, "onWebReceivedError() failingUrl = " + failingUrl);

        progressLayout.setVisibility(View.GONE);

        // An error on the "common.header.onClose" url, which the close button runs on the app's
        // own domain, is treated as a back press, so the screen can still be closed.
        if (failingUrl != null && failingUrl.contains("common.header.onClose")) {
            //back버튼 관련 특정 조건일때 예외처리
            Logger2.w(tag, "common.header.onClose exception case!!");
            onBackPressed();
        }

        networkErrorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * When progress reaches CommonApplication.mProgressSpeed, the loading view hides. The menu
     * also hides unless the page has set it, and the detail header alpha is refreshed. For
     * example, with speed 80, progress 79 changes nothing and each update from 80 up applies these
     * steps.
     */
    @Override
    public void onWebProgressChanged(WebView view, int newProgress) {
        Logger2.i(tag, "onWebProgressChanged() progress = " + newProgress);

        if (newProgress >= CommonApplication.mProgressSpeed) {
            if (!actionBarSet) {
                actionBarVisible = false;
                hideContainer();
            }

            progressLayout.setVisibility(View.GONE);

            //detail header type alpha value handle
            if (webView != null && webView.getUrl() != null) {
                onWebScrollChange(webView, 0, 0, 0, 0); //set header alpha
            }
        }
    }

    /**
     * Ignored while a page loads. The hide threshold is 85 converted by ScreenUtils.getDipToPixel,
     * or 10 for NONE headers, because those pages have no header margin above the content.
     */
    @Override
    public void onChangedScroll(int scrollState, CustomWebView customWebView) {
        if(pageLoading) return;
        int maxMarginTop = ScreenUtils.getDipToPixel(85); //margin top of the webView

        if( headerType == ActionBarMode.NONE ){
            maxMarginTop = ScreenUtils.getDipToPixel(10); //margin top of the webView
        }

        // State 0 sets scrollTop. The first state 1 after that only clears the flag, and later 1s
        // show the menu when the page allows it. State 2 hides the menu once the scroll is at or
        // past the threshold, but only when scrollTop is false.
        switch (scrollState) {
            case 0:
                scrollTop = true;
                break;
            case 1:
                if( scrollTop ) {
                    scrollTop = false;
                } else {
                    if(actionBarVisible) {
                        showContainer();
                    }
                }
                break;
            case 2:
                if(!scrollTop) {
                    if(webView.getScrollY() >= maxMarginTop) {
                        hideContainer();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The back button runs history.back() in the page instead of calling webView.goBack(), so the
     * page's own history handlers run.
     */
    @Override public void onClick(View view) {
        Logger2.d(tag, "onClick() v = " + view);

        if(view.getId() == R.id.btn_top) {
            webView.flingScroll(0, 0);
            webView.scrollTo(0, 0);
        }else if (view.getId() == R.id.btn_back) {
            webView.loadUrl("javascript:window.history.back()");
        }else if(view.getId() == R.id.btn_finger_setting) {
            BiometricManager.sharedManager(this).setFingerSetting();
        }else if(view.getId() == R.id.btn_spass_join) {
            BiometricManager.sharedManager(this).sPassJoinAndSetting();
        }else if(view.getId() == R.id.btn_guide_close) {
            settingGuide.setVisibility(View.GONE);
        }else if(view.getId() == R.id.btn_biometric_guide_close) {
            BiometricManager.sharedManager(this).loginAfterSetting();
            settingGuide.setVisibility(View.GONE);
        } else if (view.getId() == R.id.address_search) {
            String pageUrl = addressInput.getText().toString();
            webView.loadUrl(pageUrl);
        } else if (view.getId() == R.id.btn_retry) {
            if (webView != null) {
                webView.reload();
                networkErrorContainer.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.btn_web) {
            try {
                if (webView != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
                }
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }
    }

    /**
     * Bound from the layout by name. Header and bottom-menu taps either navigate the web view,
     * open native screens or leave this screen, and most of them also send analytics events.
     */
    public void onMenuClicked(View view) {
        Logger2.d(tag, "onMenuClicked() v = " + view);

        if (view.getId() == R.id.btn_back_sub) {
            handleBackPress();
            WiseLogger.send(WiseLogger.sub_back);
        } else if (view.getId() == R.id.search_btn) {
            startActivity(new Intent(this, SearchActivity.class));
            WiseLogger.send(WiseLogger.sub_search);
        } else if (view.getId() == R.id.header_cart) {
            String cartUrl = UrlPath.WEB_SEARCH_CARTLIST.getUrl();
            webView.loadUrl("" + cartUrl);
            WiseLogger.send(WiseLogger.sub_cart);
        } else if (view.getId() == R.id.btn_home || view.getId() == R.id.header_logo) {
            // goMenuFromSub is set before the home refresh. The finally block stops loading and
            // finishes even when the refresh or the logging throws, so the home button always
            // closes this screen.
            CommonApplication.goMenuFromSub = 1;
            try {
                EventUtil.goHomeRefresh(this);
                if (view.getId() == R.id.header_logo) {
                    WiseLogger.send(WiseLogger.sub_home);
                } else if (view.getId() == R.id.btn_home) {
                    WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭",
                            WiseLogger.actionbar_home.getCode(), "홈", "", "");
                    WiseLogger.send(WiseLogger.actionbar_home);
                }
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            } finally {
                stopWebLoading();
                finish();
            }
        } else if (view.getId() == R.id.sub_close_btn) {
            if (webView != null && webView.getUrl() != null) {
                Logger2.d(tag, "sub_close_btn : mWebView.getUrl() = " + webView.getUrl());
                try {
                    Uri uri = Uri.parse(webView.getUrl());
                    // On the app's own domain the page's close handler runs and may close itself.
                    // On other hosts, or when parsing fails, it falls back to onBackPressed.
                    if (uri != null && uri.getHost() != null && uri.getHost().contains(UrlUtils.getDomain())) {
                        callJavascriptFunction("common.header.onClose()");
                        return;
                    }
                } catch (Exception e) {
                    Logger2.e(tag, e.getMessage());
                }
            }
            onBackPressed();
        } else if (view.getId() == R.id.btn_category) {
            openDrawer();
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭",
                    WiseLogger.actionbar_category.getCode(), "카테고리", "", "");
            WiseLogger.send(WiseLogger.actionbar_category);
        } else if (view.getId() == R.id.btn_mypage) {
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭",
                    WiseLogger.actionbar_my.getCode(), "마이쇼핑", "", "");
            String mypageUrl = UrlPath.WEB_MYPAGE_MAIN.getUrl();
            webView.loadUrl("" + mypageUrl);
        } else if (view.getId() == R.id.btn_cart) {
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭",
                    WiseLogger.actionbar_order.getCode(), "주문/배송", "", "");
            String orderUrl = UrlPath.WEB_SEARCH_ORDERLIST.getUrl();
            webView.loadUrl("" + orderUrl);
        } else if (view.getId() == R.id.btn_recent) {
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭",
                    WiseLogger.actionbar_recent.getCode(), "최근 본/찜", "", "");
            String recentUrl = UrlPath.WEB_RECENT_LIST.getUrl();
            webView.loadUrl("" + recentUrl);
        }
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * dummyView stays visible while the drawer is open. The 301 result in onActivityResult hides
     * it again and loads any url the drawer returns.
     */
    private void openDrawer() {
        dummyView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, DrawerActivity.class);
        startActivityForResult(intent, 301);
    }

    private void openWebChat(String uri, String func) {
        if(TextUtils.isEmpty(uri)) {
            return;
        }

        String paramFlag = "?";
        if( uri.contains(paramFlag) ) {
            paramFlag = "&";
        }

        String url = uri + paramFlag + "isFirst=" + StoreConfig.isChatFirstRequest;

        StoreConfig.isChatFirstRequest = false;

        Intent intent = new Intent(this, WebChatBotActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(!TextUtils.isEmpty(func)) {
            intent.putExtra("callback", func);
        }

        startActivityForResult(intent, 304);
    }

    /**
     * heightAnimator is a field because the update listeners read the current value through it.
     * Starting a new animation replaces the reference that older listeners read.
     */
    private ValueAnimator heightAnimator = null;
    /**
     * Pages that isExternalUrl accepts get a top margin equal to the header's height, and others
     * get none. Each direction animates over 500 ms only when headerAnimated shows a change. For
     * example, with a 144 px header the margin grows from 0 to 144 the first time and stays there
     * on later accepted pages.
     */
    private void animateMarginView(String curUrl) {
        if(TextUtils.isEmpty(curUrl)){
            return;
        }
        if(isExternalUrl(curUrl)) {
            ViewGroup.LayoutParams layoutParams = marginView.getLayoutParams();
            int targetHeight = headerLayout.getHeight();

            // The target height is written into the params object before the animation starts. The
            // first frame update then applies it, and when no animation runs, the height changes
            // the next time the params are applied.
            layoutParams.height = targetHeight;

            if (!headerAnimated) {

                heightAnimator = ValueAnimator.ofInt(0, targetHeight).setDuration(500);

                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()  {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        layoutParams.height = (int) heightAnimator.getAnimatedValue();
                        marginView.setLayoutParams(layoutParams);
                    }
                });
                heightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        layoutParams.height = (int) heightAnimator.getAnimatedValue();
                        marginView.setLayoutParams(layoutParams);
                    }
                });

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(heightAnimator);
                animatorSet.start();
            }

            headerAnimated = true;
        }else{
            ViewGroup.LayoutParams layoutParams = marginView.getLayoutParams();
            int targetHeight = 0;

            layoutParams.height = targetHeight;

            if( headerAnimated ) {

                // The shrink starts from the view's measured height and not from a stored value,
                // so it can also undo a margin set elsewhere, such as the 48 from onCreate.
                heightAnimator = ValueAnimator.ofInt(marginView.getHeight(), targetHeight).setDuration(500);

                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()  {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        layoutParams.height = (int) heightAnimator.getAnimatedValue();
                        marginView.setLayoutParams(layoutParams);
                    }
                });
                heightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        layoutParams.height = (int) heightAnimator.getAnimatedValue();
                        marginView.setLayoutParams(layoutParams);
                    }
                });

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(heightAnimator);
                animatorSet.start();
            }

            headerAnimated = false;
        }
    }

    /**
     * Builds a script call from the "func" parameter and shows a confirm dialog with the "title"
     * text while a video plays. OK stops the video, hides the backdrop and calls the script, and
     * Cancel only dismisses. Without playback the script is called directly.
     */
    private void showVodAlert(Uri uri) {
        try {
            String alertString = "";
            if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                alertString = uri.getQueryParameter("title");
            }

            String webUIFunc = "";
            if (!TextUtils.isEmpty(uri.getQueryParameter("func"))) {
                webUIFunc = uri.getQueryParameter("func");
            }
            // For example, func "closeVod" becomes "javascript:closeVod();".
            final String scriptCall = "javascript:" + webUIFunc + "();";
            try {
                // EventUtil.isActive guards the dialog, so no window is built after the activity
                // has started closing.
                if (vodWebPlayer != null && vodWebPlayer.isPlaying()) {
                    if (!EventUtil.isActive(this)) {
                        return;
                    }
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.popup_title))
                            .setMessage(alertString)
                            .setPositiveButton(getString(R.string.popup_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            try {
                                                if (vodWebPlayer != null)
                                                    vodWebPlayer.stopVod();

                                                if (goodsBack != null)
                                                    goodsBack.setVisibility(View.GONE);

                                                WebScripts.callScript(webView, scriptCall);
                                            } catch (Exception e) {
                                                Logger2.e(tag, e.getMessage());
                                            }

                                        }

                                    }
                            )
                            .setNegativeButton(getString(R.string.popup_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            ).create().show();

                } else {
                    WebScripts.callScript(webView, scriptCall);
                }

            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * Reads a JSON setting from the MEDIAPLAYER_PLAY link and places an ExoVideoPlayerView over
     * the web view. Missing keys keep the previous values of the size and position fields. An
     * empty url returns before any view changes, and any JSON error is logged and ends the call.
     */
    private void playVideoFromJson(String setting_json) {

        try {
            if(TextUtils.isEmpty(setting_json)) {
                return;
            }

            Logger2.d(tag, "json : " + setting_json);
            JSONObject params_json = new JSONObject(setting_json);

            PlayInfo playInfo = new PlayInfo();

            String playURL = "";
            if(params_json.has("url")) {
                playURL = params_json.getString("url");
                playInfo.playUrl = playURL;

                if( TextUtils.isEmpty(playURL) ) {
                    return;
                }
            }

            if (params_json.has("type")) {
                playInfo.playType = params_json.getString("type");
            }

            if (params_json.has("headerHeight")) {
                // Sizes from the page are scaled by ScreenUtils.getDensity(). For example, top 50
                // at density 3.0 gives 150, and the cast to int drops any fraction.
                headerHeight = (int) ((float) 1 * (params_json.getInt("headerHeight")) * ScreenUtils.getDensity());
            }



            JSONObject rect_params_json;
            playInfo.fullThumbTitle = params_json.has("title") ? params_json.getString("title") : "";
            playInfo.snsShareTitle = params_json.has("snsTitle") ? params_json.getString("snsTitle") : "";
            playInfo.imgUrl = params_json.has("imgUrl") ? params_json.getString("imgUrl") : "";
            playInfo.url = params_json.has("linkUrl") ? params_json.getString("linkUrl") : "";
            playInfo.onairEndTime = params_json.has("end_datetime") ? params_json.getString("end_datetime") : "";
            playInfo.buyWebCallback = params_json.has("buyWebCallback") ? params_json.getString("buyWebCallback") : "";

            String autoPlay = "";
            if (params_json.has("autoPlay")) {
                autoPlay = params_json.getString("autoPlay");
            }

            if (params_json.has("rect")) {
                rect_params_json = params_json.getJSONObject("rect");

                if (rect_params_json.has("top")) {
                    videoTop = (int) ((float) 1 * (rect_params_json.getInt("top")) * ScreenUtils.getDensity());
                }

                if (rect_params_json.has("left")) {
                    videoLeft = (int) ((float) 1 * (rect_params_json.getInt("left")) * ScreenUtils.getDensity());
                }

                if (rect_params_json.has("width")) {
                    videoWidth = (int) ((float) 1 * (rect_params_json.getInt("width")) * ScreenUtils.getDensity());
                }

                if (rect_params_json.has("height")) {
                    videoHeight = (int) ((float) 1 * (rect_params_json.getInt("height")) * ScreenUtils.getDensity());
                }
            }

            // The player params are built from width and height only. The top position is applied
            // later as a translation of videoWrap, and the left margin only when a backRect is
            // present.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);

            if (params_json.has("backRect")) {
                rect_params_json = params_json.getJSONObject("backRect");

                if (rect_params_json.has("top")) {
                    backTop = (int) ((float) 1 * (rect_params_json.getInt("top")) * ScreenUtils.getDensity());
                }

                if (rect_params_json.has("left")) {
                    backLeft = (int) ((float) 1 * (rect_params_json.getInt("left")) * ScreenUtils.getDensity());
                }

                if (rect_params_json.has("width")) {
                    backWidth = (int) ((float) 1 * (rect_params_json.getInt("width")) * ScreenUtils.getDensity());
                }

                if (rect_params_json.has("height")) {
                    backHeight = (int) ((float) 1 * (rect_params_json.getInt("height")) * ScreenUtils.getDensity());
                }

                RelativeLayout.LayoutParams layoutParamsBack = new RelativeLayout.LayoutParams(backWidth, backHeight);
                layoutParamsBack.topMargin = backTop;
                layoutParamsBack.leftMargin = backLeft;
                goodsBack.setLayoutParams(layoutParamsBack);
                goodsBack.setVisibility(View.VISIBLE);
                // leftMargin is set only inside the backRect branch, so without a backRect the
                // player sits at the wrapper's left edge whatever "left" says.
                layoutParams.leftMargin = videoLeft;
            }

            // The old player view is removed before a new one is made, so at most one player is
            // ever a child of videoWrap.
            videoWrap.removeAllViews();
            videoWrap.setVisibility(View.VISIBLE);

            try {
                if (vodWebPlayer != null && vodWebPlayer.isPlaying()) {
                    vodWebPlayer.stopVod();
                    vodWebPlayer = null;
                }
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }

            vodWebPlayer = new ExoVideoPlayerView(context);
            vodWebPlayer.setLayoutParams(layoutParams);
            vodWebPlayer.setParams(videoWidth, videoHeight);
            vodWebPlayer.setGoodsBack(goodsBack);
            vodWebPlayer.setWebView(webView);
            vodWebPlayer.setData(playInfo);

            // 자동재생이 아니면 true
            boolean volumeUiDefault = true;
            // Autoplay "y", in any case, defaults the volume UI to false, and anything else to
            // true. A saved volume_control preference overrides that default with the saved on/off
            // value.
            if ( !TextUtils.isEmpty(autoPlay) && autoPlay.toLowerCase().equals("y") ) {
                volumeUiDefault = false;
            }

            AppPrefs appPrefs = AppPrefs.getInstance(context);
            boolean control = appPrefs.getVolume("volume_control");
            boolean on_off = appPrefs.getVolume("volume_on_off");

            if (control) {
                vodWebPlayer.setVolumeUI(on_off);
            }else{
                vodWebPlayer.setVolumeUI(volumeUiDefault);
            }

            // The wrapper is moved by videoTop and not by layout margins. setPlayer gives the web
            // view the same values, so it can move the player with the page's scroll.
            videoWrap.setTranslationY(videoTop);

            videoWrap.addView(vodWebPlayer);
            webView.setPlayer(videoWrap, vodWebPlayer, goodsBack, videoTop, backTop);
            webView.setHeaderView(headerLayout, headerHeight);
            vodWebPlayer.setPalyerState(vodState);
            vodWebPlayer.setSeekTo(vodTime);

            // Playback state and position come from the intent's vod extras. checkNetwork gets
            // true only when the new url equals the vodUrl extra, so continued playback of the
            // same video is treated differently from a new one.
            if (!TextUtils.isEmpty(playURL)){
                if (vodUrl != null) {
                    if (vodUrl.equals(playURL)) {
                        vodWebPlayer.checkNetwork(true);
                    } else {
                        vodWebPlayer.checkNetwork(false);
                    }
                } else {
                    vodWebPlayer.checkNetwork(false);
                }
            }

        } catch (JSONException ex) {
            Logger2.e(tag, ex.getMessage());
        }
    }

    /**
     * True redraws the current mode through setHeader2. False hides every header part, clears the
     * close title and hides the cart badge. setHeader2 itself calls this with false first, so the
     * two never loop.
     */
    private void setTitleVisible(boolean visibleState) {

        //the part of header title hide or show
        if( visibleState ) {
            setHeader2(headerType, pageTitle);
        }
        else {
            subHeaderClose.setVisibility(View.GONE);

            headerBottomLine.setVisibility(View.GONE);
            headerBottomLineOverlay.setVisibility(View.GONE);
            headerOverlay.setVisibility(View.GONE);

            subHeaderNormal.setVisibility(View.GONE);

            if( subTitleClose != null ) {
                subTitleClose.setText("");
            }

            setCartNum(headerType, false);
        }
    }

    /**
     * Always starts from a fully hidden header and then shows the parts that the mode needs. Modes
     * that do not match any branch leave everything hidden. Only DEFAULT and DETAIL ask for the
     * cart badge.
     */
    private void setHeader2(ActionBarMode deviceHeaderType, String headerTitle) {

        Logger2.d(tag, "setHeader() header = " + deviceHeaderType + ", title = " + headerTitle);

        setTitleVisible(false);

        if( deviceHeaderType == ActionBarMode.NONE ) {
            setCartNum(deviceHeaderType, false);

            headerLayout.setVisibility(View.GONE);

            headerBottomLine.setVisibility(View.GONE);
            headerBottomLineOverlay.setVisibility(View.GONE);
        }
        else if ( deviceHeaderType == ActionBarMode.DEFAULT ){
            setCartNum(deviceHeaderType, true);

            //header
            headerLayout.setVisibility(View.VISIBLE);
            subHeaderNormal.setVisibility(View.VISIBLE);

            headerBottomLine.setVisibility(View.VISIBLE);
        }
        //close
        else if (deviceHeaderType == ActionBarMode.CLOSE){
            setCartNum(deviceHeaderType, false);
            //header
            headerLayout.setVisibility(View.VISIBLE);
            subHeaderClose.setVisibility(View.VISIBLE);

            headerBottomLine.setVisibility(View.VISIBLE);

            if (headerTitle != null && subTitleClose != null) {
                subTitleClose.setText(headerTitle);
            }
        }
        //detail
        else if (deviceHeaderType == ActionBarMode.DETAIL){
            setCartNum(deviceHeaderType, true);
            //header
            headerLayout.setVisibility(View.VISIBLE);

            // The detail header starts fully transparent, and onWebScrollChange then sets the real
            // alpha for the current scroll.
            headerOverlay.setVisibility(View.VISIBLE);
            headerOverlayTrans.setAlpha(1.f);
            headerOverlayWhite.setAlpha(0.f);

            if (webView != null && webView.getUrl() != null) {
                Logger2.d(tag, "header alpha applied!!");
                onWebScrollChange(webView, 0, 0, 0, 0); //set header alpha
            } else {
                Logger2.e(tag, "header alpha not applied!!");
            }

            headerBottomLine.setVisibility(View.GONE);
        }
        else if (deviceHeaderType == ActionBarMode.IMAGE_SEARCH) {
            setCartNum(deviceHeaderType, false);
            headerLayout.setVisibility(View.GONE);
            headerBottomLine.setVisibility(View.GONE);
            headerBottomLineOverlay.setVisibility(View.GONE);

            if (webView != null && webView.getUrl() != null) {
                Logger2.d(tag, "header alpha applied!!");
                onWebScrollChange(webView, 0, 0, 0, 0); //set header alpha
            } else {
                Logger2.e(tag, "header alpha not applied!!");
            }
        }
    }

    /**
     * 쿠키의 장바구니 수량을 헤더에 표시
     */
    private void setCartNum(ActionBarMode mode, boolean visible) {
        // Reads the cart count from the CARTQTY cookie.
        try {
            if (headerCartCount == null) {
                return;
            }

            Logger2.d(tag, "setCartNum() header = " + mode + ", visible = " + visible);
            String cartQty = CookieUtil.getCookie("CARTQTY");
            // The badge is hidden for an empty value or a numeric zero. Non-numeric text is shown
            // unchanged. For example, "0" hides it, "7" shows 7 and "abc" shows abc.
            if (!TextUtils.isEmpty(cartQty) && (!TextUtils.isDigitsOnly(cartQty) || Integer.parseInt(cartQty) != 0)) {
                // Numbers above 99 are shown as "100". For example, "150" shows "100" while "99"
                // shows "99".
                String countText = TextUtils.isDigitsOnly(cartQty) && Integer.parseInt(cartQty) > 99 ? "100" : cartQty;
                headerCartCount.setText(countText);

                // The badge appears only in DETAIL or DEFAULT mode, when visible is true and
                // titleVisible is also set. When those two flags are not both set, the current
                // visibility stays unchanged, and any other mode or visible=false hides it.
                if (mode != null && (mode == ActionBarMode.DETAIL || mode == ActionBarMode.DEFAULT) && visible) {
                    if (titleVisible) {
                        headerCartCount.setVisibility(View.VISIBLE);
                    }
                } else {
                    headerCartCount.setVisibility(View.GONE);
                }
            } else {
                headerCartCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }


    /**
     * A full-screen detector view is added on top of the layout. Keyboard events hide the bottom
     * menu, and keyboardShown stops showContainer while the keyboard is open. When the keyboard
     * closes, the menu returns only if the page allows it.
     */
    private void setupKeyboardDetector() {
        SoftKeyboardDectectorView softKeypadView = new SoftKeyboardDectectorView(this);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(softKeypadView, params);
        softKeypadView.setOnShownKeyboard(new SoftKeyboardDectectorView.OnShownKeyboardListener() {

            @Override
            public void onShowSoftKeyboard() {
                keyboardShown = true;
                hideContainer();
            }
        });

        softKeypadView.setOnHiddenKeyboard(new SoftKeyboardDectectorView.OnHiddenKeyboardListener() {

            @Override
            public void onHiddenSoftKeyboard() {
                keyboardShown = false;
                if (webView != null && actionBarVisible) {
                    showContainer();
                }
            }
        });
    }

    /**
     * Cookies are flushed so that native cookie reads see what the page wrote.
     */
    private void cookieSync() {
        CookieManager.getInstance().flush();
    }

    /**
     * Asks the Play review library for a review flow and launches it only after a successful
     * request. Failures are ignored, and the page gets no result either way.
     */
    private void requestInAppReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (request.isSuccessful()) {
                    ReviewInfo reviewInfo = request.getResult();
                    reviewManager.launchReviewFlow((Activity) context, reviewInfo);
                }
            }
        });
        request.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * The two listeners keep slideUpRunning and slideDownRunning mutually exclusive: starting one
     * clears the other's flag, and ending clears its own. showContainer and hideContainer read
     * these flags to avoid starting a slide twice.
     */
    private void setAnimation() {
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        slideUpAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                slideUpRunning = true;
                slideDownRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideUpRunning = false;
            }
        });

        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);

        slideDownAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                slideDownRunning = true;
                slideUpRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideDownRunning = false;
            }
        });
    }

    /**
     * The slide-down runs only when the menu is shown and not already sliding down. A running
     * slide-up is cleared first. The view is set INVISIBLE and not GONE, so the layout keeps its
     * space.
     */
    public void hideContainer() {
        if( menuContainer.isShown() && !slideDownRunning) {
            if( slideUpRunning ) {
                menuContainer.clearAnimation();
                slideUpAnim.cancel();
            }

            menuContainer.startAnimation(slideDownAnim);
            menuContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the menu only when a page is loaded, the page allows it, it is hidden, no slide-up is
     * running and the keyboard is closed. Any one of these being false makes the call a no-op.
     */
    private void showContainer() {
        if (webView != null && webView.getUrl() != null && actionBarVisible && !menuContainer.isShown() && !slideUpRunning && !keyboardShown) {
            if (slideDownRunning) {
                menuContainer.clearAnimation();
                slideUpAnim.cancel();
            }

            menuContainer.startAnimation(slideUpAnim);
            menuContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the biometric setup guide. It colors the first message part red, then sets up the
     * buttons and the stored close value from BiometricManager's pass state. onResume calls it
     * again while the guide is visible, so the buttons follow any settings the user changed
     * outside the app.
     */
    public void setBiometricGuide() {
        Logger2.d(tag, "setBiometricGuide");

        try{
            TextView highlight_msg = findViewById(R.id.biometric_guide_msg);
            String message1 = getString(R.string.biometric_guide_msg1);
            String message2 = getString(R.string.biometric_guide_msg2);

            SpannableString ss = new SpannableString(message1 + message2);
            // The span covers exactly the length of the first message string, so only that part is
            // red.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ea493e")), 0, getString(R.string.biometric_guide_msg1).length(), 0);
            highlight_msg.setText(ss);

            int passState = BiometricManager.sharedManager(this).getPassState();
            Logger2.d(tag, "setBiometricGuide passState = " + passState);

            // A pass state of -1 uses the fingerprint path. With a registered fingerprint it shows
            // the finish button, and without one the settings button. The stored close value is 5
            // or 6 to match.
            if (passState == -1) {
                boolean isFingerPrintEnable = BiometricManager.sharedManager(this).getBiometric("FINGER").isRegister("FINGER");
                userInfo.setBiometricGuideClose(isFingerPrintEnable ? 5 : 6);
                biometricGuideClose.setVisibility(isFingerPrintEnable ? View.VISIBLE : View.GONE);
                fingerSettingButton.setVisibility(isFingerPrintEnable ? View.GONE : View.VISIBLE);
            } else {
                // States 1, 2, 16 and 17 show the join button and hide the finish button, and
                // every other state does the opposite. States other than 1, 2 and 16 also call
                // loginAfterSetting right away.
                int buttonVisibility = (passState == 16 || passState == 17 || passState == 2 || passState == 1) ? View.VISIBLE : View.GONE;
                String data = BiometricManager.sharedManager(this).getData();
                if (passState == 1) {
                    guideSpassButton.setText("설정");
                    userInfo.setBiometricGuideClose(!"ALL".equals(data) ? 3 : 4);
                    samsungPassGuide.setVisibility(View.GONE);
                } else if (passState == 2 || passState == 16 ){
                    guideSpassButton.setText("가입");
                    userInfo.setBiometricGuideClose(!"ALL".equals(data) ? 3 : 4);
                    samsungPassGuide.setVisibility(View.VISIBLE);
                } else {
                    BiometricManager.sharedManager(this).loginAfterSetting();
                }

                spassJoinButton.setVisibility(buttonVisibility);
                biometricGuideClose.setVisibility(buttonVisibility == View.GONE ? View.VISIBLE : View.GONE);
            }

            settingGuide.setVisibility(View.VISIBLE);
        }catch (Exception e){
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * The toast view is looked up again when it is missing, so calls that arrive before initView
     * still find it.
     */
    public void showToast(Object obj) {
        if(toastView == null) {
            toastView = (CustomToastView) findViewById(R.id.toast);
        }
        toastView.showToast(obj);
    }

    /**
     * 단말 전화번호를 웹에 전달하고 SMS 인증번호 수신 대기
     */
    public void startSmsOTP() {
        // Needs READ_PHONE_STATE, and READ_PHONE_NUMBERS from API 30. Without them it returns
        // before the number is sent or the SMS listener starts.
        Logger2.d(tag, "startSmsOTP()");

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_NUMBERS") != 0) {
            return;
        }

        String phoneNumber;
        if (telephonyManager != null) {
            phoneNumber = telephonyManager.getLine1Number();
        } else {
            phoneNumber = "";
        }

        // The number is normalized before it goes to the page. For example, "+821012345678"
        // becomes "01012345678" and "1012345678" becomes "01012345678". replaceFirst only touches
        // the first "10".
        if (phoneNumber != null && phoneNumber.startsWith("+82")) {
            phoneNumber = phoneNumber.replace("+82", "0");
        } else if (phoneNumber != null && phoneNumber.startsWith("10")) {
            phoneNumber = phoneNumber.replaceFirst("10", "010");
        }

        if (!TextUtils.isEmpty(phoneNumber)) {
            String phoneFunction = PermissionManager.APP_PHONE_INPUT_FUNCTION;
            WebScripts.callScript(webView, "javascript:" + phoneFunction + "('" + phoneNumber + "')");
        }

        // Any earlier receiver is destroyed first, so only one SMS listener is active at a time.
        // Each callback destroys its receiver after the first result, whether it succeeded or
        // failed.
        if (smsReceiver != null) {
            smsReceiver.onDestroy();
            smsReceiver = null;
        }

        // A received code is passed to the page function from the smsAuthCallback link, for
        // example fn('123456'). An empty code is only logged.
        smsReceiver = new SmsOtpReceiver(this, new OtpListener() {
            @Override
            public void OnOTPReceiveFailed(Status status) {
                Logger2.d(tag, "OnOTPReceiveFailed() statusCode = " + status);
                if (smsReceiver != null) {
                    smsReceiver.onDestroy();
                    smsReceiver = null;
                }
            }

            @Override
            public void OnOTPReceived(String otpCode) {
                Logger2.d(tag, "OnOTPReceived() OTPCode = " + otpCode);
                if (!TextUtils.isEmpty(otpCode)) {
                    String smsFunction = PermissionManager.APP_SMS_INPUT_FUNCTION;
                    WebScripts.callScript(webView, "javascript:" + smsFunction + "('" + otpCode + "')");
                } else {
                    Logger2.e(tag, "OTPCode is invalid");
                }
                if (smsReceiver != null) {
                    smsReceiver.onDestroy();
                    smsReceiver = null;
                }
            }
        });
    }

    /**
     * Refreshes the cart badge and the recent icon, activates Facebook app events, refreshes the
     * biometric guide, loads any deep-link data and updates the page's permission or login state.
     * The app-availability check stops the later steps when it fails.
     */
    @Override
    protected void onResume() {
        super.onResume();

        setCartNum(headerType, true);
        MainUtil.showRecentIcon(this, recentLatest, recentProduct, recentOutline);

        // When the string resource is missing, the identifier is 0 and getString throws. The catch
        // initializes the SDK and retries only when the identifier is positive, so a missing
        // resource is just logged.
        int identifier = getResources().getIdentifier("facebook_app_id", "string", getPackageName());
        try {
            AppEventsLogger.activateApp(getApplicationContext(), getString(identifier));
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
            FacebookSdk.sdkInitialize(getApplicationContext());
            if (identifier > 0) {
                try {
                    AppEventsLogger.activateApp(getApplicationContext(), getString(identifier));
                } catch (Exception ex) {
                    Logger2.e(tag, ex.getMessage());
                }
            }
        }

        if (settingGuide.getVisibility() == View.VISIBLE) {
            setBiometricGuide();
        }

        try {
            // When isAvailableExecuteApp returns false, the deep-link, permission and login steps
            // below are skipped for this resume.
            if (!DataManager.sharedManager().isAvailableExecuteApp(this)) {
                return;
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String dataUrl = UrlUtils.replaceUrl(data.toString(), this);
                if (!TextUtils.isEmpty(dataUrl)) {
                    webView.loadUrl(dataUrl);
                }
                // The data is cleared after loading, so later resumes of the same intent do not
                // load it again.
                intent.setData(null);
            }
        }

        try {
            // Returning from system settings to the app's settings page reports the current
            // permission state to the page.
            if (webView != null && webView.getUrl() != null && webView.getUrl().contains(UrlPath.WEB_SETTING.getValue())) {
                PermissionManager.getInstance().requestPermissionToWeb(webView, PermissionManager.APP_FUNCTION);
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        // nativeLoginCheck runs only for the change from logged out to logged in while the screen
        // was away. The saved value is then updated, so it runs once.
        if (!loggedIn && CommonApplication.getGlobalApplicationContext().gLogin != loggedIn) {
            WebScripts.callScript(webView, "javascript:nativeLoginCheck()");
            loggedIn = CommonApplication.getGlobalApplicationContext().gLogin;
        }
    }

    /**
     * Hides the keyboard and stops any video. The player is dropped, so a new MEDIAPLAYER_PLAY
     * link is needed to play again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        setKeyboardVisible(false, getCurrentFocus());

        if (vodWebPlayer != null) {
            vodWebPlayer.stopVod();
            vodWebPlayer = null;
        }
    }

    /**
     * ACTION_VIEW intents load their data url. Other intents load a push "link" unless its link_id
     * matches the one stored as handled, or else load a "url" extra. SSO gate pages hide the
     * header before loading.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        MainUtil.showRecentIcon(this, recentLatest, recentProduct, recentOutline);

        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    String newUrl = UrlUtils.replaceUrl(data.toString(), this);
                    Logger2.d(tag, "onNewIntent has Action(), url = " + newUrl);
                    if (!TextUtils.isEmpty(newUrl)) {
                        webView.loadUrl(newUrl);
                        if (newUrl.contains(UrlPath.WEB_SSO_GATE.getValue())) {
                            setHeader2(ActionBarMode.NONE, "");
                        }
                    }
                }
            } else {
                String link = intent.getStringExtra("link");
                String linkId = intent.getStringExtra("link_id");
                String extraUrl;
                if (intent.hasExtra("url")) {
                    extraUrl = intent.getStringExtra("url");
                } else {
                    extraUrl = "";
                }

                if (webView != null && link != null && linkId != null) {
                    // A null stored id or a different id counts as new. A push with the same
                    // link_id is ignored.
                    if (userInfo.getPushLinkID() == null || !linkId.equalsIgnoreCase(userInfo.getPushLinkID())) {
                        Logger2.d(tag, "onNewIntent has not Action(), link url = " + link);
                        if (link.contains(UrlPath.WEB_SSO_GATE.getValue())) {
                            setHeader2(ActionBarMode.NONE, "");
                        }
                        webView.loadUrl(link);
                        // The "link" extra is removed and the intent is stored again, so code
                        // reading getIntent() does not see the push link a second time.
                        intent.removeExtra("link");
                        setIntent(intent);
                        startActivity(new Intent(this, SubActivity.class));
                    }
                } else if (webView != null && !TextUtils.isEmpty(extraUrl)) {
                    if (extraUrl.contains(UrlPath.WEB_SSO_GATE.getValue())) {
                        setHeader2(ActionBarMode.NONE, "");
                    }
                    webView.loadUrl(extraUrl);
                }
            }
        }
    }

    /**
     * Every permission result goes to PermissionManager, which calls the listener registered with
     * the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().commonSetResult(requestCode, permissions, grantResults);
    }

    /**
     * Back is ignored while the biometric popup or the setup guide is open. Otherwise it tries, in
     * order, to leave landscape video, close a web layer through its callback, dismiss the upload
     * chooser, go back in history, and finally close the screen.
     */
    @Override
    public void onBackPressed() {
        if (!popupShowing && settingGuide.getVisibility() != View.VISIBLE) {
            if (vodWebPlayer != null && vodWebPlayer.getScreenMode() == ParentVideoPlayer.ScreenMode.VIDEO_LANDSCAPE) {
                vodWebPlayer.setActivityPortrait();
            } else if (!layerShown || TextUtils.isEmpty(layerCallback)) {
                // While history exists, an open upload chooser is dismissed instead of navigating,
                // and the method returns without closing the screen.
                if (webView != null && webView.canGoBack()) {
                    if (uploadManager != null && uploadManager.isShowing()) {
                        uploadManager.dismissPopupChooser(true);
                    } else {
                        webView.goBack();
                    }
                    return;
                }

                stopWebLoading();

                // When leaving by back, any start code other than RESULT_OK becomes -11, so
                // finish() reports RESULT_CANCELED.
                if (resultCode != Activity.RESULT_OK) {
                    resultCode = -11;
                }

                finish();
            } else {
                //웹 레이어 닫기
                WebScripts.callScript(webView, layerCallback);
                // The layer callback is cleared after use, so the next back press navigates unless
                // the page registers a new one.
                layerCallback = "";
            }
        }
    }

    /**
     * Sets the result and the exit animation for every path that closes the screen. setResult must
     * come before super.finish() for the caller to receive it.
     */
    @Override
    public void finish() {
        Logger2.d(tag, "finish()");

        Intent intent = new Intent();

        // -11 becomes RESULT_CANCELED, and any other code that is not RESULT_OK becomes RESULT_OK.
        // When resultCode is already RESULT_OK, setResult is not called, so a result set earlier,
        // such as the goToSearch intent, is kept.
        if(resultCode == -11) {
            setResult(Activity.RESULT_CANCELED, intent);
        } else if (resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();

        // The exit animation mirrors the entry chosen in onCreate: down for bottom-up entry,
        // right-slide when transitionAnim is set, and none otherwise.
        if (bottomUpFlag) {
            overridePendingTransition(R.anim.activity_move_down_in, R.anim.activity_move_down_out);
        } else if (transitionAnim) {
            this.overridePendingTransition(R.anim.end_enter, R.anim.end_exit_right);
        } else {
            this.overridePendingTransition(0, 0);
        }
    }

    /**
     * The Kakao session and the upload chooser each get the first chance to consume a result, and
     * then the request codes used in this class are handled. A request code neither claims and
     * this method does not check is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d(tag, "onActivityResult() requestCode = " + requestCode);

        try {
            if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
                return;
            }

            if (uploadManager != null && uploadManager.onActivityResult(requestCode, resultCode, data)) {
                return;
            }

            if( requestCode == 3003 ) {
                CommonApplication.getGlobalApplicationContext().initFccLauncher();
            }
            else if( requestCode == 86 && resultCode == Activity.RESULT_OK ) {
                // The picked contact's display name and number are read from the first row and
                // passed to the page. A missing row or null data throws, and the error is only
                // logged.
                try (Cursor cursor = getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                    cursor.moveToFirst();
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    cursor.close();

                    sendContactToWeb(name, number);
                }
                catch (Exception e) {
                    Logger2.e(tag, e.getMessage());
                }
            }
            else if( requestCode == 304 ) {
                // An empty chat result that carries the close tag closes this screen. A baro order
                // url runs that order and closes this screen. A non-empty url may open search,
                // voice order or the native search screen, or it loads here and the callback runs.
                if( resultCode == Activity.RESULT_OK && data != null ) {
                    String url = data.getStringExtra("url");
                    String baroUrl = data.getStringExtra("baroUrl");
                    String callback = data.getStringExtra("callback");
                    String tag = data.getStringExtra("BR_GO_CHAT_MAIN_TAB");

                    if( !TextUtils.isEmpty(url) ) {
                        if( url.equals("SEARCH") ) {
                            startActivity(new Intent(this, SearchActivity.class));
                        }
                        else if(url.contains(UrlPath.NET_VOICEORDER.getValue()) ) {
                            showVoiceOrder(url);
                        }
                        else if(EventUtil.isCheckSearchURL(url)){
                            Intent intent = new Intent(this, SubNativeActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                        else {
                            loadUrl(url);
                            callJavascriptFunction(callback);
                        }
                    }
                    else {
                        if( !TextUtils.isEmpty(tag) ) { //close chat bot activity
                            finish();
                        }
                        else if( !TextUtils.isEmpty(baroUrl) ) {
                            EventUtil.runBaroOrder(this, baroUrl);
                            finish();
                        }
                    }
                }
            }
            else if (requestCode == 305) {
                // The url from voice order either reopens the chat screen, when it equals the
                // fixed chatbot url, or loads here and runs its callback.
                if( resultCode == Activity.RESULT_OK ) {
                    try {
                        String url = data.getStringExtra("url");
                        String callback = data.getStringExtra("callback");
                        AppPrefs.getInstance(this).get_control_Server();

                        String demoUrl = "https://ai.shop.example/chatbot/main.do";
                        if (url.equals(demoUrl)) {
                            openWebChat(url, callback);
                        }
                        else {
                            loadUrl(url);
                            callJavascriptFunction(callback);
                        }
                    } catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }
                }
            }
            else if( requestCode == 1010) {
                // A successful 1010 result goes back one page when it can and reloads otherwise,
                // so the current page shows the changed state.
                if( resultCode == Activity.RESULT_OK) {
                    if( webView.canGoBack() )
                        webView.goBack();
                    else
                        webView.reload();
                }
            }
            else if( requestCode == 300) {

                if(resultCode == Activity.RESULT_OK) {
                    if( data != null) {
                        // A "showsettings" value of "Y" hides the bottom menu and stops there.
                        // Otherwise any returned url loads.
                        if("Y".equals(data.getStringExtra("showsettings"))) {
                            menuContainer.setVisibility(View.INVISIBLE);
                            return;
                        }

                        String url = data.getStringExtra("url");
                        if( !TextUtils.isEmpty(url) )
                            webView.loadUrl(url);

                    }
                }
            } else if(requestCode == 301) {
                // dummyView is hidden for every drawer result, including a cancel, because
                // openDrawer showed it before starting the drawer.
                dummyView.setVisibility(View.GONE);

                if(resultCode == Activity.RESULT_OK) {
                    if( data != null) {
                        String url = data.getStringExtra("url");
                        if( !TextUtils.isEmpty(url) )
                            webView.loadUrl(url);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * A relative url gets the web server prefix with exactly one slash between them. For example,
     * "voice/order" and "/voice/order" both become server + "/voice/order". The chat flow handles
     * the result under request code 305.
     */
    private void showVoiceOrder(String url) {
        if (!url.toLowerCase().startsWith("http")) {
            String urlRemain = UrlUtils.getWebServerUrl();
            String slash = "/";
            if (!url.startsWith(slash)) {
                url = urlRemain + slash + url;
            } else {
                url = urlRemain + url;
            }

        }

        Logger2.d(tag, "VOICEORDER URL " + url);
        Intent intent = new Intent(this, WebVoiceOrderActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivityForResult(intent, 305);
    }

    /**
     * Only the DETAIL header reacts to scroll. It fades the transparent layer out and the white
     * layer in over the top third of the screen, and it shows the overlay bottom line once the
     * white layer is fully opaque. The arguments are not used, so other methods call this with
     * zeros to refresh the alpha.
     */
    @Override
    public void onWebScrollChange(final WebView v, int l, int t, int oldl, int oldt) {

        if (headerType == ActionBarMode.DETAIL) {
            // sub page animation - alpha(0~1) applied by scroll y
            float scrollY = webView.getScrollY();
            // For example, a screen height of 1800 gives 600. At scrollY 300 that is trans 0.5 and
            // white 0.5, and from 600 down both are clamped to 0 and 1.
            int topDiff = ScreenUtils.getHeight(this) / 3; //top region diff


            float transAlphaValue = 1F - (scrollY / topDiff);
            float whiteAlphaValue = 0F + (scrollY / topDiff);


            if (transAlphaValue > 1) transAlphaValue = 1.F;
            if (transAlphaValue < 0) transAlphaValue = 0.F;
            if (whiteAlphaValue > 1) whiteAlphaValue = 1.F;
            if (whiteAlphaValue < 0) whiteAlphaValue = 0.F;

            // Past 100 px while scrolling down, the alpha always updates. Scrolling up, or near
            // the top, skips the update when the bottom of the content is within 5 px, so bounce
            // at the page end does not flicker the header.
            if (scrollY > 100 && lastScrollY <= scrollY) {
                headerOverlayTrans.setAlpha(transAlphaValue);
                headerOverlayWhite.setAlpha(whiteAlphaValue);
            } else {
                if (webView.getContentHeight() - headerOverlayTrans.getHeight() - scrollY <= 5) {
                    // 페이지 하단에서는 알파값 유지
                } else {
                    headerOverlayTrans.setAlpha(transAlphaValue);
                    headerOverlayWhite.setAlpha(whiteAlphaValue);
                }

            }

            if (headerOverlayWhite.getAlpha() >= 1.F) {
                headerBottomLineOverlay.setVisibility(View.VISIBLE);
            } else {
                headerBottomLineOverlay.setVisibility(View.GONE);
            }

            // lastScrollY keeps the last position, so the next call can tell scrolling down from
            // scrolling up.
            lastScrollY = webView.getScrollY();

        } else if( headerType == ActionBarMode.IMAGE_SEARCH ) {
            lastScrollY = webView.getScrollY();
        }
    }


    /**
     *  사진 업로드 결과 callback
     */
    private UploadHelper uploadCallback = new UploadHelper() {
        // A failed upload is only logged, and the page gets no message.
        @Override public void onUploadFailed(String msg) {
            Logger2.d(tag, "onUploadFailed() msg = " + msg);
        }

        // A relative return url from the server is loaded after the web server prefix. For
        // example, "/review/1" loads server + "/review/1".
        @Override public void onUploadSuccess(final String returnUrl) {
            Logger2.d(tag, "onUploadSuccess() returnUrl = " + returnUrl);

            if (TextUtils.isEmpty(returnUrl)) {
                Logger2.e(tag, "returnUrl is empty!!");
                return;
            }

            // The web view may only be touched on the main thread, so the load is posted there,
            // and it runs only while the activity is still active.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    if (webView != null) {
                        if( EventUtil.isActive(SubActivity.this) ) {
                            String webserver = UrlUtils.getWebServerUrl();
                            webView.loadUrl(webserver + returnUrl);
                        }
                    }
                }
            });
        }
    };

    /**
     * Set by scroll state 0 and cleared by the first state 1 after it, so the first scroll after
     * the page reaches the top does not move the menu.
     */
    private boolean scrollTop = false; ///top button action
    /**
     * True between page start and page end. onChangedScroll ignores scroll events during that
     * time.
     */
    private boolean pageLoading;

    /**
     * Login state seen at creation, or at the last change onResume detected. onResume compares it
     * with the global login flag.
     */
    private boolean loggedIn = false;

    /**
     * The view found in initView. It is set to null in onDestroy, and later callbacks check for
     * null before using it.
     */
    private CustomWebView webView;
}
