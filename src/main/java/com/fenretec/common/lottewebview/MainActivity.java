/*
 * Runs the app's home. While the intro image shows, it asks CommonApplication for the start-up
 * data and re-checks on every answer, detouring through a waiting-room screen or a network error
 * screen when needed. Once a GNB menu list is available, showMenu builds the tab strip and a
 * ViewPager whose positions map to menus modulo the menu count. Tab moves arrive from taps, the
 * bottom menu, broadcasts, EventBus events, Intents and the MainTabCallback methods the pages
 * call; all end in moveToMenu and onMenuSelected, which keep strip, page and floating buttons in
 * step. It also owns the shared video player, the web and banner popups, the tutorial frames and
 * the media panel.
 */
package com.fenretec.common.lottewebview;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.fenretec.common.drawer.DrawerActivity;
import com.fenretec.common.goodsdetail.GoodsDetailUtil;
import com.fenretec.common.gnb.GnbMenuBean;
import com.fenretec.common.gnb.MainContsInfoBean;
import com.fenretec.common.gnb.menuListBean;
import com.fenretec.common.gnb.subMenuBean;
import com.fenretec.common.intro.IntroManager;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.biometric.BiometricManager;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.MainUtil;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.MainFragment;
import com.fenretec.common.main.MenuPagerAdapter;
import com.fenretec.common.main.WebMenuFragment;
import com.fenretec.common.main.bean.MainListBean;
import com.fenretec.common.main.container.SplashAnimManager;
import com.fenretec.common.main.gnb.GnbIndicatorView;
import com.fenretec.common.mediacommerce.McMainFragment;
import com.fenretec.common.mediacommerce.McUtil;
import com.fenretec.common.player.PlayerManager;
import com.fenretec.common.search.SearchActivity;
import com.fenretec.common.upload.ImageReducer;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.CustomToastView;
import com.fenretec.common.view.FloatingButtonController;
import com.fenretec.common.view.WebPopupFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pririra.launcher.PririraConstants;
import com.selviza.framework.manager.GPNetworkManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.UrlUtils;
import app.core.main.base.BaseActivity;
import app.res2.AnimRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.manager.EventManager;
import app.wise.WiseLogger;
import de.greenrobot.event.EventBus;

/**
 * Launcher and home screen. Shows the intro while CommonApplication loads the main contents, the
 * GNB menu and the first tab's list, then hosts one page per GNB menu in a MenuPagerAdapter
 * (native MainFragment or web WebMenuFragment pages) under a GNB tab strip, with the bottom menu,
 * the floating buttons, the web popup and the tutorial frames over them.
 */
public class MainActivity extends BaseActivity implements MainTabCallback, EventManager.EventObserver, View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * The application; callers reach CommonApplication's navigation state (goMenuFromSub,
     * goMenuTmpPassData, netFunnelUrl, isNetFunnelComplete) and a Context through it.
     */
    public static CommonApplication appContext = CommonApplication.getGlobalApplicationContext();

    /**
     * Server index for UrlUtils.ServerHost(Legacy).getValue; 0 (real) unless the debug menu is on.
     */
    public static int server = 0;

    /** Server argument of LauncherLinker.initPririraSDK. */
    public static final int PRIRIRA_ACCESS_SERVER = PririraConstants.PRIRIRA_PRODUCTION_SERVER;

    /**
     * True once the first menu tab (the priority tab) has loaded; until then the other tabs wait
     * for EventManager.prioMenuComplete before loading.
     */
    public static boolean mPrioComplete = false;

    /** A link's index and the response text read for it (GetResponseTask). */
    public static class LinkInfo {
        public int index;
        public String resultString;
    }

    /**
     * Request code of DrawerActivity opened by showCategoryMenu.
     */
    private static final int REQUEST_DRAWER = 301;
    private static final int REQUEST_CHATBOT = 304;
    /**
     * Login page opened for a guest who tapped the chatbot; a successful login with gLogin set
     * opens the chatbot.
     */
    private static final int REQUEST_CHATBOT_LOGIN = 306;
    /**
     * Any result of this request except LOGOUT_CANCELED reloads every built tab.
     */
    private static final int REQUEST_LOGOUT = 50001;
    private static final int LOGOUT_CANCELED = 49999;
    /**
     * Chatbot page; openWebChatBotActivity appends the isFirst parameter to it.
     */
    private static final String CHATBOT_URL = "https://ai.shop.example/chatbot/main.do";

    /** File chooser callback answered by ReduceImageSizeTask. */
    public ValueCallback<Uri> mUploadMessage;

    /** Between onResume and onPause. */
    public boolean mIsResumed = false;

    private ViewPager mPager;
    private MenuPagerAdapter mAdapter;
    private List<menuListBean> mMenuList;
    /**
     * Mirrors the pager's scroll state so isRefreshAvailable can refuse pull-to-refresh while a
     * swipe is in progress.
     */
    private int mPagerScrollState = ViewPager.SCROLL_STATE_IDLE;

    private LinearLayout mHeader;
    private HorizontalScrollView mGnbScroll;
    private LinearLayout mGnbTabContainer;
    private GnbIndicatorView mGnbIndicator;
    /**
     * -1 before any selection, so onMenuSelected's duplicate check never skips the first real menu
     * index.
     */
    private int mSelectedMenuIdx = -1;

    private FrameLayout mContainer;
    private ImageView recent_outline, recent_latest, recent_product1;
    private RelativeLayout mFloatingContainer;
    private FloatingButtonController mFloatingController;
    private Animation mSlideUp, mSlideDown;
    /**
     * Set by the slide animations' shared listener; hideContainer and showContainer do nothing
     * while it is true, so a new slide never cuts into one in progress.
     */
    private boolean duringAnimation;
    /**
     * Cleared while a list scrolls and set again on every resume; chatbot taps are ignored while
     * it is false.
     */
    private boolean isTouchChatbot = true;

    private RelativeLayout progress_bar;
    private CustomToastView mToastView;

    private View mIntroContainer;
    private ImageView mIntroImage;

    private View mWebPopupContainer;
    private WebPopupFragment mWebPopupFragment;
    /**
     * True from showWebPopup until closeWebPopup; the back key and isRefreshAvailable check it.
     */
    private boolean mWebPopupShown;

    private ImageView mTutorialImage;
    /**
     * Non-null while the tutorial plays, so startTutorialAnimation refuses a second run until
     * hideTutorial clears it.
     */
    private SplashAnimManager.SplashAnimator mTutorialAnimator;

    private SimpleExoPlayer mPlayer;
    private String mVodType;
    /** Between setLandscape and setPortrait: the GNB and the bottom menu stay hidden. */
    private boolean mFullScreenVod;

    /**
     * Set by the first successful showMenu so the version and intro requests go out once per
     * activity.
     */
    private boolean mVersionChecked;
    /**
     * One network error screen at a time; cleared when its result comes back.
     */
    private boolean mErrorScreenShown;
    /**
     * Set when the waiting room opens and never cleared here, so it opens at most once per
     * activity.
     */
    private boolean mNetFunnelShown;
    /**
     * Time of the back press that showed the exit toast; 0 until the first press.
     */
    private long mLastBackPressTime;
    private Toast mBackToast;

    /**
     * Every answer of getMenuData and getGnbMenuData comes through here, so each one re-runs the
     * start-up checks.
     */
    private final CommonApplication.ResponseCallback2 menuDataCallback = new CommonApplication.ResponseCallback2() {
        @Override
        public void onResponse(Intent intent) {
            onMenuDataAnswered();
        }
    };

    /**
     * Registered for "BR_MAIN" in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMainBroadcast(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = CommonApplication.getGlobalApplicationContext();
        // Each new home starts with the other tabs waiting on the first tab again.
        mPrioComplete = false;
        // Start marks; mainTabLoaded reads the START mark when the first menu's tab has loaded.
        SpeedChecker.getInstance().put(StoreConfig.SPEED_CHECK_MAINACTIVITY);
        SpeedChecker.getInstance().put(StoreConfig.SPEED_CHECK_MAINACTIVITY_START);

        ScreenUtils.init(this);
        setContentView(LayoutRes.activity_main);
        changeStatusColor(false);

        // getMenuData saves server 0 unless the debug menu is on; DataManager reads this index
        // when it builds its Retrofit instance.
        server = StoreConfig.isShowDebugMenu ? AppPrefs.getInstance(this).get_control_Server() : 0;

        // The views must exist before the pager listener and the start-up answers, which reach
        // them through showMenu, can use them.
        initIntroView();
        initGnbView();
        initBottomView();
        initOverlayViews();

        mPager = (ViewPager) findViewById(IdRes.main_pager);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mMenuList != null && mMenuList.size() > 0) {
                    // Pages map to menus by modulo; with 5 menus, page 12 is menu 2.
                    onMenuSelected(position % mMenuList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mPagerScrollState = state;
            }
        });

        // Observers are registered before the start-up request below, whose answers and
        // EventManager calls may arrive from then on.
        EventManager.getInstance().addObserver(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mainReceiver, new IntentFilter("BR_MAIN"));

        WebManager.sharedManager().init(this);

        // Starts the start-up chain; each step's answer lands in menuDataCallback.
        appContext.getMenuData(getIntent(), this, null, menuDataCallback);
    }

    private void initIntroView() {
        mIntroContainer = findViewById(IdRes.intro_container);
        mIntroImage = (ImageView) findViewById(IdRes.intro_image);
        // Without a stored intro image the layout's own image stays.
        Bitmap intro = IntroManager.sharedManager(this).getIntroImage();
        if (intro != null) {
            mIntroImage.setImageBitmap(intro);
        }
        mIntroContainer.setVisibility(View.VISIBLE);
    }

    private void initGnbView() {
        mHeader = (LinearLayout) findViewById(IdRes.main_header);
        mGnbScroll = (HorizontalScrollView) findViewById(IdRes.gnb_scroll);
        mGnbTabContainer = (LinearLayout) findViewById(IdRes.gnb_tab_container);
        mGnbIndicator = (GnbIndicatorView) findViewById(IdRes.gnb_indicator);
    }

    private void initBottomView() {
        mContainer = (FrameLayout) findViewById(IdRes.menuContainer);
        // All five bottom menu buttons share this activity's onClick, which tells them apart by
        // id.
        mContainer.findViewById(IdRes.btn_home).setOnClickListener(this);
        mContainer.findViewById(IdRes.btn_category).setOnClickListener(this);
        mContainer.findViewById(IdRes.btn_mypage).setOnClickListener(this);
        mContainer.findViewById(IdRes.btn_cart).setOnClickListener(this);
        mContainer.findViewById(IdRes.btn_recent).setOnClickListener(this);
        recent_product1 = (ImageView) mContainer.findViewById(IdRes.recent_product1);
        recent_outline = (ImageView) mContainer.findViewById(IdRes.recent_outline);
        recent_latest = (ImageView) mContainer.findViewById(IdRes.recent_latest);

        mSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_up);
        mSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_down);
        // One listener serves both slides, so duringAnimation covers whichever is running.
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                duringAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                duringAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        mSlideUp.setAnimationListener(animationListener);
        mSlideDown.setAnimationListener(animationListener);

        mFloatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
        LinearLayout floatBackBtn = (LinearLayout) findViewById(IdRes.floatBackBtn);
        RelativeLayout chatBotBtn = (RelativeLayout) findViewById(IdRes.chatBotBtn);
        RelativeLayout topGroup = (RelativeLayout) findViewById(IdRes.btn_topback_group);
        ImageButton topBtn = (ImageButton) findViewById(IdRes.btn_top);
        ImageButton backBtn = (ImageButton) findViewById(IdRes.floatBackImgBtn);
        topBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        chatBotBtn.setOnClickListener(this);

        // The controller gets the bottom menu and the floating views and is later told of tab,
        // resume, app-bar and top-button changes.
        mFloatingController = new FloatingButtonController(mContainer, mFloatingContainer, floatBackBtn, chatBotBtn, topGroup);
        mFloatingController.onMainCreate(this);
    }

    private void initOverlayViews() {
        progress_bar = (RelativeLayout) findViewById(IdRes.progress_bar);
        mToastView = (CustomToastView) findViewById(IdRes.toast);
        mWebPopupContainer = findViewById(IdRes.web_popup_container);
        mTutorialImage = (ImageView) findViewById(IdRes.tutorial_image);
    }

    //============================================
    // Start-up: main contents, GNB menu, first tab
    //============================================

    /**
     * CommonApplication answers each step of the start-up chain and after every 1.5 s timeout, so
     * this may run several times and before the menu has arrived.
     */
    private void onMenuDataAnswered() {
        // Answers arriving while EventUtil.isActive reports this screen inactive are dropped.
        if (!EventUtil.isActive(this)) {
            return;
        }

        // The server turned the waiting room on and it has not been passed yet, so no tabs are
        // built until it has.
        if ("Y".equals(CommonApplication.openNetFunnelYN) && !appContext.isNetFunnelComplete) {
            // Waiting room: NetFunnelWebViewActivity reads appContext.netFunnelUrl and marks
            // isNetFunnelComplete; the GNB is requested when it returns.
            if (mNetFunnelShown) {
                return;
            }
            mNetFunnelShown = true;
            // Its result requests the GNB, whose answer comes back here with isNetFunnelComplete
            // set.
            startActivityForResult(new Intent(this, NetFunnelWebViewActivity.class), StoreConfig.REQUEST_NetFunnel);
            return;
        }

        GnbMenuBean gnb = appContext.getGnbResponse();
        // A "WEBPM" result goes to the error screen with that errorType instead of to the tabs.
        if (gnb != null && gnb.header != null && "WEBPM".equals(gnb.header.resultMsg)) {
            // Maintenance notice page.
            openNetworkError("WEBPM");
            return;
        }

        // Without a menu, the error screen opens only when checkNetwork returns 1002; otherwise
        // the next answer simply tries again.
        if (!showMenu() && GPNetworkManager.sharedManager(this).checkNetwork() == 1002) {
            openNetworkError(null);
        }
    }

    /**
     * NetworkErrorActivity answers StoreConfig.NETWORK_RETRY; one at a time.
     */
    private void openNetworkError(String errorType) {
        if (mErrorScreenShown || !EventUtil.isActive(this)) {
            return;
        }
        // Set before the screen starts so a burst of answers opens only one error screen.
        mErrorScreenShown = true;
        Intent intent = new Intent(this, NetworkErrorActivity.class);
        if (errorType != null) {
            intent.putExtra("errorType", errorType);
        }
        startActivityForResult(intent, StoreConfig.NETWORK_RETRY);
    }

    /**
     * The GNB response is kept in memory only with READ_PHONE_STATE granted; the copy that
     * CommonApplication stores under "gnbmenu" serves otherwise.
     */
    private GnbMenuBean getGnbMenu() {
        GnbMenuBean gnb = appContext.getGnbResponse();
        // Falls back to the stored copy; a read error leaves null, which showMenu treats as not
        // ready.
        if (gnb == null) {
            try {
                gnb = (GnbMenuBean) AppPrefs.getInstance(this).getResponseObject("gnbmenu", GnbMenuBean.class);
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
        return gnb;
    }

    /**
     * Builds the tabs once the GNB menu is known. Returns true when the tabs are (already) shown.
     */
    private boolean showMenu() {
        // The tabs are built once per activity; every later call only reports that they exist.
        if (mAdapter != null) {
            return true;
        }

        GnbMenuBean gnb = getGnbMenu();
        // Any missing level or an empty menu list means the menu is not ready yet, and the caller
        // decides whether that is an error.
        if (gnb == null || gnb.body == null || gnb.body.menuList == null || gnb.body.menuList.isEmpty()) {
            Logger2.d(TAG, "showMenu() menu not ready");
            return false;
        }

        // Applied before the tabs are built, so pages built from the menu see the new web server
        // address and GA switch.
        applyGnbSettings(gnb.body);

        mMenuList = gnb.body.menuList;
        buildGnbTabs();

        mAdapter = new MenuPagerAdapter(getSupportFragmentManager(), mMenuList, this);
        mPager.setAdapter(mAdapter);

        int firstIdx = getFirstMenuIdx();
        mFloatingController.setSelectedTab(firstIdx);
        // Starting near the middle of the adapter's range leaves pages on both sides. The start is
        // the multiple of the menu count just below the middle plus firstIdx, so start % size
        // equals firstIdx. Example: 1000 pages, 6 menus, first menu 2: middle 500, 500 - 500 % 6 =
        // 498, plus 2 gives 500, and 500 % 6 = 2.
        int middle = mAdapter.getCount() / 2;
        int start = middle - (middle % mMenuList.size()) + firstIdx;
        mPager.setCurrentItem(start, false);
        // Called directly as well; its duplicate check makes a second call from the pager listener
        // do nothing.
        onMenuSelected(firstIdx);

        // The intro stays until tabs exist, so a failed start-up keeps it on screen behind the
        // error screen.
        mIntroContainer.setVisibility(View.GONE);

        // A server-chosen page opens once over the new tabs, only with flag "Y" and a non-empty
        // url.
        if (gnb.body.webPageOpen != null && "Y".equalsIgnoreCase(gnb.body.webPageOpen.openFlag)
                && !TextUtils.isEmpty(gnb.body.webPageOpen.url)) {
            showWebPopup(gnb.body.webPageOpen.url, false);
        }

        if (!mVersionChecked) {
            mVersionChecked = true;
            try {
                // Sent once per activity after the tabs exist; a failure is only logged.
                DataManager.sharedManager().requestVersion(this, server);
                DataManager.sharedManager().requestIntro(this, server);
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }

        // The media panel and a pending push link need the tabs; onNewIntent also waits for
        // mAdapter before handling a link.
        initMediaPanel();
        handleLinkIntent(getIntent());
        return true;
    }

    //============================================
    // Media panel (live TV, one TV, mobile TV) over the home
    //============================================

    private McMainFragment mMcFragment;

    /**
     * When the server turns the panel on (mediapanFlag "Y"), McMainFragment is placed in
     * IdRes.McMainFragment over the home list (its EC content) and opened.
     */
    private void initMediaPanel() {
        // Created at most once, and only when the server flag is exactly "Y".
        if (mMcFragment != null || !"Y".equals(DataManager.sharedManager().serverMediapanFlag)) {
            return;
        }
        mMcFragment = new McMainFragment();
        // The pager serves as the panel's EC content layout.
        mMcFragment.setEcContentLayout(mPager);
        // commitNow adds the fragment at once, before the events below are posted.
        getSupportFragmentManager().beginTransaction().replace(IdRes.McMainFragment, mMcFragment).commitNow();
        MainContsInfoBean conts = appContext.getMainContsInfoBean();
        if (conts != null && conts.body != null && conts.body.popupContsInfo != null
                && "Y".equals(conts.body.popupContsInfo.isShowPopup)) {
            // The start-up data's popup is posted as TYPE_SET_POPUP_DATA only when isShowPopup is
            // "Y".
            DataEvent popup = new DataEvent(DataEvent.Type.TYPE_SET_POPUP_DATA);
            popup.popupBean = conts.body.popupContsInfo;
            EventBus.getDefault().post(popup);
        }
        setMediaPanelOpen(true);
    }

    /** Opening loads the panel's lists (TYPE_MEDIA_RELOAD) and expands it; closing stops its video. */
    private void setMediaPanelOpen(boolean open) {
        // Without a panel, or when open already equals its mbEC_EXPAND, nothing changes, so a
        // repeated open request reloads nothing.
        if (mMcFragment == null || open == mMcFragment.mbEC_EXPAND) {
            return;
        }
        findViewById(IdRes.McMainFragment).setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            // Only opening posts TYPE_MEDIA_RELOAD, ahead of the expand event.
            EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_MEDIA_RELOAD));
        }
        EventBus.getDefault().post(new DataEvent(open ? DataEvent.Type.TYPE_EC_EXPAND : DataEvent.Type.TYPE_EC_COLLAPSE));
    }

    /**
     * Web server addresses, the footer, the server URLs and the GA switch come with the GNB.
     */
    private void applyGnbSettings(GnbMenuBean.BodyBean body) {
        // Empty web addresses keep the stored ones; UrlUtils.setWebServerUrl runs after both are
        // stored.
        if (body.serverUrl != null) {
            appContext.gServerUrlBean = body.serverUrl;
            if (!TextUtils.isEmpty(body.serverUrl.webUrl)) {
                AppPrefs.getInstance(this).setWebServerPlain(body.serverUrl.webUrl);
            }
            if (!TextUtils.isEmpty(body.serverUrl.webSecureUrl)) {
                AppPrefs.getInstance(this).setWebServerSecure(body.serverUrl.webSecureUrl);
            }
            UrlUtils.setWebServerUrl();
        }
        if (body.footer_201812 != null) {
            appContext.gFooterBean = body.footer_201812;
        }
        if (body.ga_flag != null) {
            // Any ga_enabled other than "Y" in either case turns GA off.
            WebManager.sharedManager().setGAEnable("Y".equalsIgnoreCase(body.ga_flag.ga_enabled));
        }
    }

    //============================================
    // GNB tabs
    //============================================

    private void buildGnbTabs() {
        mGnbTabContainer.removeAllViews();
        int padding = ScreenUtils.getDipToPixel(12);
        for (int i = 0; i < mMenuList.size(); i++) {
            // Final copy of the index for the click listener; each tab moves to its own menu.
            final int menuIdx = i;
            TextView tab = new TextView(this);
            tab.setText(mMenuList.get(i).menuName);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(Color.DKGRAY);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToMenu(menuIdx, false);
                }
            });
            // Tabs wrap their text and fill the strip's height.
            mGnbTabContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Restyles every tab, then places the indicator after layout.
     */
    private void updateGnbSelection(int menuIdx) {
        for (int i = 0; i < mGnbTabContainer.getChildCount(); i++) {
            TextView tab = (TextView) mGnbTabContainer.getChildAt(i);
            boolean selected = i == menuIdx;
            tab.setTextColor(selected ? Color.BLACK : Color.DKGRAY);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // The tabs have no width before the first layout pass.
        mGnbTabContainer.post(new Runnable() {
            @Override
            public void run() {
                // Reads mSelectedMenuIdx when the post runs rather than menuIdx, so after rapid
                // selections the indicator follows the latest one.
                View tab = mGnbTabContainer.getChildAt(mSelectedMenuIdx);
                if (tab != null) {
                    mGnbIndicator.setXWidth(tab.getLeft(), tab.getWidth());
                    setGnbToCenter();
                }
            }
        });
    }

    /**
     * Moves the pager to the page of menuIdx nearest to the current page.
     */
    private void moveToMenu(int menuIdx, boolean isSmoothScroll) {
        if (mAdapter == null || mMenuList == null || menuIdx < 0 || menuIdx >= mMenuList.size()) {
            return;
        }
        int current = mPager.getCurrentItem();
        // Stays in the current block of pages, so the jump is less than one menu count. Example: 5
        // menus, current page 503 (menu 3), menu 1 wanted: 503 + (1 - 3) = 501.
        int target = current + (menuIdx - current % mMenuList.size());
        if (target != current) {
            // An unchanged page is not set again, so no extra page-selected callback fires.
            mPager.setCurrentItem(target, isSmoothScroll);
        }
    }

    private void onMenuSelected(int menuIdx) {
        // A repeated index is ignored, such as the pager listener echoing a direct call.
        if (menuIdx == mSelectedMenuIdx) {
            return;
        }
        mSelectedMenuIdx = menuIdx;
        // The previous tab's video stops before the new tab is shown.
        stopVod();
        updateGnbSelection(menuIdx);
        // Header and bottom menu come back for each new tab; showContainer still keeps them away
        // during full-screen video.
        showToolbarContainer();
        showContainer();

        Fragment fragment = getMenuFragment(menuIdx);
        // Only built pages of the two known types are told of the change.
        if (fragment instanceof MainFragment) {
            ((MainFragment) fragment).tabChanged(menuIdx);
        } else if (fragment instanceof WebMenuFragment) {
            ((WebMenuFragment) fragment).tabChanged(menuIdx);
        }
        mFloatingController.onMainTabChange(this, menuIdx);
    }

    /**
     * Out-of-range or pre-menu indexes give null, which callers treat as no page.
     */
    private Fragment getMenuFragment(int menuIdx) {
        if (mAdapter == null || mMenuList == null || menuIdx < 0 || menuIdx >= mMenuList.size()) {
            return null;
        }
        return mAdapter.getFragment(menuIdx);
    }

    /**
     * Path and query of a URL, so an absolute request URL compares with a menu's relative link.
     */
    private static String pathOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() != null && uri.getScheme().toLowerCase().startsWith("http")) {
            String path = uri.getEncodedPath() != null ? uri.getEncodedPath() : "";
            String query = uri.getEncodedQuery();
            return query != null ? path + "?" + query : path;
        }
        return url;
    }

    /**
     * True when url requests the page of link; extra query parameters added by the tab (such as
     * WebMenuFragment's "direct=one") still match.
     */
    private static boolean isSameLink(String url, String link) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(link)) {
            return false;
        }
        String a = pathOf(url);
        String b = pathOf(link);
        // Example: url "/m.do?dispNo=1&direct=one" matches link "/m.do?dispNo=1", and url
        // "/m.do?x=1" matches link "/m.do". A longer path such as "/m.dox" does not match "/m.do".
        return a.equals(b) || a.startsWith(b + "&") || a.startsWith(b + "?");
    }

    /**
     * Menu index whose link, or one of whose sub-menu links, url requests; -1 when none.
     */
    private int menuIndexOf(String url) {
        if (mMenuList == null || TextUtils.isEmpty(url)) {
            return -1;
        }
        // The first matching menu wins, and a menu's own link is checked before its sub-menus.
        for (int i = 0; i < mMenuList.size(); i++) {
            menuListBean menu = mMenuList.get(i);
            if (isSameLink(url, menu.linkUrl)) {
                return i;
            }
            if (menu.subMenuList != null) {
                for (subMenuBean sub : menu.subMenuList) {
                    if (isSameLink(url, sub.linkUrl)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * "menuIdx/subIdx" registered by CommonApplication for a sub-menu link or dispNo.
     */
    private int[] findSubMenuPos(String url) {
        // Three lookups in turn: the full URL, its path and query, then its dispNo parameter.
        String pos = EventUtil.getSubMenuGnbPos(url);
        if (pos == null) {
            pos = EventUtil.getSubMenuGnbPos(pathOf(url));
        }
        if (pos == null) {
            try {
                String dispNo = Uri.parse(url).getQueryParameter("dispNo");
                if (!TextUtils.isEmpty(dispNo)) {
                    pos = EventUtil.getSubMenuGnbPos(dispNo);
                }
            } catch (Exception e) {
                Logger2.i(TAG, e.toString());
            }
        }
        if (pos == null) {
            return null;
        }
        try {
            String[] parts = pos.split("/");
            // Example: "2/3" gives {2, 3}; a value without two numbers gives null.
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (Exception e) {
            Logger2.e(TAG, "findSubMenuPos() " + pos);
            return null;
        }
    }

    private void selectSubMenu(int menuIdx, int subIdx) {
        menuListBean menu = mMenuList.get(menuIdx);
        // A sub-menu index out of range is ignored; the caller has already checked the menu index.
        if (menu.subMenuList == null || subIdx < 0 || subIdx >= menu.subMenuList.size()) {
            return;
        }
        Fragment fragment = getMenuFragment(menuIdx);
        if (fragment instanceof MainFragment) {
            ((MainFragment) fragment).reloadSubMenu(subIdx);
        } else if (fragment instanceof WebMenuFragment) {
            ((WebMenuFragment) fragment).moveTapLoad(menu.subMenuList.get(subIdx).linkUrl);
        } else {
            // The page is not built yet: MenuPagerAdapter builds it from this sub-menu.
            menu.currentSelectIndex = subIdx;
        }
    }

    //============================================
    // Intents, results, broadcasts and events
    //============================================

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls, such as start-up retries and handleLinkIntent, see this Intent.
        setIntent(intent);

        // EventUtil.goHome (3), goHomeRefresh (2) and the sub screens' home buttons (1) leave
        // their request here before bringing this screen to the front.
        int goMenu = CommonApplication.goMenuFromSub;
        String passData = CommonApplication.goMenuTmpPassData;
        // Cleared right after reading so a later Intent does not repeat the move.
        CommonApplication.goMenuFromSub = -1;
        CommonApplication.goMenuTmpPassData = "";
        // 2 moves to the first tab and reloads every built tab; 1 and 3 move to passData's tab or
        // else to the first tab.
        if (goMenu == 2) {
            moveToMenu(getFirstMenuIdx(), false);
            reloadTabs();
        } else if (goMenu == 1 || goMenu == 3) {
            if (!TextUtils.isEmpty(passData)) {
                moveTabPosition(passData, false);
            } else {
                moveToMenu(getFirstMenuIdx(), false);
            }
        }

        // Before the tabs exist, showMenu handles the link from getIntent.
        if (mAdapter != null) {
            handleLinkIntent(intent);
        }
    }

    /**
     * A push (PushActivity) opens its "link"; "link_id" keeps the same push from opening twice.
     */
    private void handleLinkIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String link = intent.getStringExtra("link");
        String linkId = intent.getStringExtra("link_id");
        if (link == null || linkId == null) {
            return;
        }
        AppPrefs prefs = AppPrefs.getInstance(this);
        // The id is stored and "link" removed before opening, so a repeated delivery of the same
        // push or a later call with this Intent opens nothing.
        if (prefs.getPushLinkID() == null || !linkId.equalsIgnoreCase(prefs.getPushLinkID())) {
            prefs.setPushLinkID(linkId);
            intent.removeExtra("link");
            setIntent(intent);
            EventUtil.openUrl(this, link);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StoreConfig.NETWORK_RETRY) {
            // NetworkErrorActivity returns RESULT_OK once the main contents answer again.
            mErrorScreenShown = false;
            // Only RESULT_OK starts the start-up chain again.
            if (resultCode == Activity.RESULT_OK) {
                appContext.getMenuData(getIntent(), this, null, menuDataCallback);
            }
        } else if (requestCode == StoreConfig.REQUEST_NetFunnel) {
            // Whatever the result, the GNB is requested; its answer comes to menuDataCallback.
            appContext.getGnbMenuData(getIntent(), this, menuDataCallback, null);
        } else if (requestCode == REQUEST_LOGOUT) {
            if (resultCode != LOGOUT_CANCELED) {
                reloadTabs();
            }
        } else if (requestCode == REQUEST_CHATBOT_LOGIN) {
            // gLogin is checked too, so an OK result without a login does not open the chatbot.
            if (resultCode == Activity.RESULT_OK && appContext.gLogin) {
                openWebChatBotActivity(CHATBOT_URL, "");
            }
        } else if (requestCode == REQUEST_CHATBOT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String url = data.getStringExtra("url");
                String baroUrl = data.getStringExtra("baroUrl");
                String callback = data.getStringExtra("callback");
                String chatMainTab = data.getStringExtra("BR_GO_CHAT_MAIN_TAB");
                // Only one of url, chat main tab and baroUrl acts, in that order; url "SEARCH"
                // opens the search screen and a voice order path opens voice ordering.
                if (!TextUtils.isEmpty(url)) {
                    if (url.equals("SEARCH")) {
                        startActivity(new Intent(this, SearchActivity.class));
                    } else if (url.contains(UrlUtils.UrlPath.NET_VOICEORDER.getValue())) {
                        GoodsDetailUtil.openVoiceOrder(this, url);
                    } else {
                        EventUtil.openUrlWithFunc(this, url, callback);
                    }
                } else if (!TextUtils.isEmpty(chatMainTab)) {
                    moveTabPosition(chatMainTab, false);
                } else if (!TextUtils.isEmpty(baroUrl)) {
                    EventUtil.runBaroOrder(this, baroUrl);
                }
            }
        }
    }

    /**
     * LocalBroadcast "BR_MAIN" from EventUtil and the order sheets.
     */
    private void onMainBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        // The extras are checked independently, so one broadcast can stop video, move and reload;
        // BR_GO_MAIN_TAB wins over BR_GO_CHAT_MAIN_TAB.
        if (intent.hasExtra("BR_STOP_MC_VIDEO")) {
            stopVod();
            EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_MC_STOP_VIDEO));
        }
        if (intent.hasExtra("BR_GO_MAIN_TAB_INDEX")) {
            moveToMenu(getFirstMenuIdx(), false);
        }
        if (intent.hasExtra("BR_LOAD_MAIN_HOME")) {
            reloadTabs();
        }
        if (intent.hasExtra("BR_GO_MAIN_TAB")) {
            moveTabPosition(intent.getStringExtra("BR_GO_MAIN_TAB"), false);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("BR_GO_CHAT_MAIN_TAB"))) {
            moveTabPosition(intent.getStringExtra("BR_GO_CHAT_MAIN_TAB"), false);
        }
    }

    /**
     * Reloads every built tab page, e.g. after a login or logout.
     */
    private void reloadTabs() {
        // Kept lists are dropped first, so getMainListModel hands out only the first menu's home
        // list afterwards.
        if (appContext.mMenuResponse != null) {
            appContext.mMenuResponse.clear();
        }
        if (mMenuList == null) {
            return;
        }
        for (int i = 0; i < mMenuList.size(); i++) {
            Fragment fragment = getMenuFragment(i);
            // A MainFragment is reloaded only once its view exists; 100003 is passed as its event
            // code.
            if (fragment instanceof MainFragment && fragment.getView() != null) {
                ((MainFragment) fragment).onMainEvent(100003, null);
            } else if (fragment instanceof WebMenuFragment) {
                ((WebMenuFragment) fragment).reload();
            }
        }
    }

    /**
     * EventBus 2: tab moves posted by list units and the application, and toasts posted by the
     * web pages.
     */
    public void onEventMainThread(DataEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == DataEvent.Type.TYPE_MOVE_TAB) {
            // Sub-menu mode moves by link only; otherwise the menu id is tried before the link.
            if (CommonApplication.isSubMenuMode) {
                moveTabPosition(event.moveTabLinkUrl, event.moveTabIsHome);
            } else {
                moveTabPosition(event.moveTabMenuId, event.moveTabLinkUrl, event.moveTabIsHome);
            }
        } else if (event.type == DataEvent.Type.TYPE_SHOW_TOAST) {
            showToast(event.getObject());
        } else if (event.type == DataEvent.Type.TYPE_MC_OPEN || event.type == DataEvent.Type.TYPE_MC_CLOSE) {
            // Open and close both go through setMediaPanelOpen, which ignores a request matching
            // the panel's state.
            setMediaPanelOpen(event.type == DataEvent.Type.TYPE_MC_OPEN);
        }
    }

    // EventManager.EventObserver

    @Override
    public void homeMenuComplete() {
        // Builds the tabs if they are not there yet; otherwise nothing happens.
        showMenu();
    }

    @Override
    public void prioMenuComplete() {
    }

    @Override
    public void homeMenuError(Throwable t) {
        // Once the tabs exist the first tab shows its own error; before that nothing would.
        if (!showMenu()) {
            openNetworkError(null);
        }
    }

    @Override
    public void setLogin(boolean isLogin) {
    }

    //============================================
    // Lifecycle, back and clicks
    //============================================

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // Chatbot taps are allowed again after returning.
        isTouchChatbot = true;
        // The biometric set-up popup, once the login guide has left its code (BiometricManager.showDialog).
        BiometricManager.sharedManager(this).showDialog();
        // Before the tabs exist there is no position to report.
        if (mAdapter != null) {
            mFloatingController.onMainResume(this, getCurrentPosition());
        }
        // Run 100 ms later; a failure in any of the three is only logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DataManager.sharedManager().requestLoginYN(server);
                    EventUtil.requestWishList(MainActivity.this);
                    MainUtil.showRecentIcon(MainActivity.this, recent_latest, recent_product1, recent_outline);
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        }, 100L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
        // Pauses without releasing, so the item can resume.
        pauseVod();
    }

    @Override
    protected void onDestroy() {
        // Undoes every registration made in onCreate.
        EventManager.getInstance().removeObserver(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mainReceiver);
        WebManager.sharedManager().onDestroy();
        if (mTutorialAnimator != null) {
            mTutorialAnimator.stop();
        }
        // The player is released and dropped from PlayerManager together.
        if (mPlayer != null) {
            mPlayer.release();
            PlayerManager.sharedManager().removePlayer(mPlayer);
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Back closes the web popup first; otherwise a second back within 2 s leaves the app.
     */
    @Override
    public void onBackPressed() {
        // Back goes to the web popup first, then the full-screen player, and only then to the exit
        // check.
        if (mWebPopupShown) {
            closeWebPopup(false);
            return;
        }
        if (mMcFragment != null && mMcFragment.mbFullPlayer) {
            EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_MC_BACKPRESSED));
            return;
        }
        // Example: a first press at time t shows the toast; a press at t + 1500 finishes; a press
        // at t + 2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() > mLastBackPressTime + 2000) {
            mLastBackPressTime = System.currentTimeMillis();
            if (mBackToast != null) {
                mBackToast.cancel();
            }
            mBackToast = Toast.makeText(this, "'뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
            mBackToast.show();
        } else {
            if (mBackToast != null) {
                mBackToast.cancel();
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_home) {
            moveToMenu(getFirstMenuIdx(), false);
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_home.getCode(), "홈", "", "");
            WiseLogger.send(WiseLogger.actionbar_home);
        } else if (id == IdRes.btn_category) {
            showCategoryMenu();
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_category.getCode(), "카테고리", "", "");
            WiseLogger.send(WiseLogger.actionbar_category);
        } else if (id == IdRes.btn_mypage) {
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_my.getCode(), "마이롯데", "", "");
            EventUtil.openUrl(this, UrlUtils.UrlPath.WEB_MYPAGE_MAIN.getUrl());
        } else if (id == IdRes.btn_cart) {
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_order.getCode(), "주문/배송", "", "");
            EventUtil.openUrl(this, UrlUtils.UrlPath.WEB_SEARCH_ORDERLIST.getUrl());
        } else if (id == IdRes.btn_recent) {
            WebManager.sharedManager().addGAMediaRequest("액션바_클릭", "공통", "액션바_클릭", WiseLogger.actionbar_recent.getCode(), "최근 본/찜", "", "");
            EventUtil.openUrl(this, UrlUtils.UrlPath.WEB_RECENT_LIST.getUrl());
        } else if (id == IdRes.btn_top) {
            // The current page gets event 100002, the top button is hidden and the bottom menu
            // comes back.
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).onMainEvent(100002, null);
            } else if (fragment instanceof WebMenuFragment) {
                ((WebMenuFragment) fragment).onMainEvent(100002, null);
            }
            notifyTopBtnShowHide(false);
            WiseLogger.send(WiseLogger.floating_top);
            showContainer();
        } else if (id == IdRes.floatBackImgBtn) {
            WiseLogger.send(WiseLogger.GoodDetail_History_Back);
            ReturnInfoHandler.goReturnInfo(this);
        } else if (id == IdRes.chatBotBtn) {
            // Ignored while a list scrolls.
            if (!isTouchChatbot) {
                return;
            }
            openWebChatBotActivity(CHATBOT_URL, "");
            WiseLogger.send(WiseLogger.floating_chatbot);
            WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.floating_chatbot.getCode(), "챗봇플로팅");
        }
    }

    /**
     * Guests log in first (result 306); the chatbot's first request carries isFirst=true.
     */
    private void openWebChatBotActivity(String url, String jsCallback) {
        // A guest goes to login with REQUEST_CHATBOT_LOGIN, whose result reopens this method.
        if (!appContext.gLogin) {
            EventUtil.openUrlWithActivityResult(this, UrlUtils.UrlPath.WEB_LOGIN.getUrl(), REQUEST_CHATBOT_LOGIN);
            return;
        }
        // Example: a URL without "?" becomes url + "?isFirst=true" on the first open; the flag is
        // then cleared, so later opens send false.
        String paramUrl = url + (url.contains("?") ? "&" : "?") + "isFirst=" + StoreConfig.isChatFirstRequest;
        StoreConfig.isChatFirstRequest = false;

        Intent intent = new Intent(this, WebChatBotActivity.class);
        // CLEAR_TOP reuses a chatbot screen already in the stack and drops what is above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", paramUrl);
        if (!TextUtils.isEmpty(jsCallback)) {
            intent.putExtra("callback", jsCallback);
        }
        startActivityForResult(intent, REQUEST_CHATBOT);
    }

    //============================================
    // Web popup
    //============================================

    /**
     * Shows url (relative to the web server when not absolute) in a WebPopupFragment over the
     * tabs. isBannerPopup is handed back through closeWebPopup.
     */
    private void showWebPopup(String url, boolean isBannerPopup) {
        if (TextUtils.isEmpty(url) || !EventUtil.isActive(this)) {
            return;
        }
        // An open popup is closed first, reported with the new popup's flag.
        if (mWebPopupShown) {
            closeWebPopup(isBannerPopup);
        }
        String popupUrl = url;
        if (!popupUrl.toLowerCase().startsWith("http")) {
            // Example: "event/a.do" becomes the web server URL followed by "/event/a.do".
            popupUrl = UrlUtils.getWebServerUrl() + (popupUrl.startsWith("/") ? popupUrl : "/" + popupUrl);
        }
        mWebPopupFragment = new WebPopupFragment();
        mWebPopupFragment.setUrl(popupUrl);
        mWebPopupFragment.setFlag(isBannerPopup);
        mWebPopupContainer.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets a popup shown after state saving go through instead of
        // throwing.
        getFragmentManager().beginTransaction()
                .replace(IdRes.web_popup_container, mWebPopupFragment)
                .commitAllowingStateLoss();
        mWebPopupShown = true;
    }

    /**
     * Called by WebPopupFragment when its page goes back past its start or asks to close.
     */
    public void closeWebPopup(boolean flag) {
        Logger2.d(TAG, "closeWebPopup() banner popup = " + flag);
        // The state is reset even when the removal is skipped for an inactive screen.
        if (mWebPopupFragment != null && EventUtil.isActive(this)) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(mWebPopupFragment);
            transaction.commitAllowingStateLoss();
        }
        mWebPopupFragment = null;
        mWebPopupShown = false;
        mWebPopupContainer.setVisibility(View.GONE);
    }

    private com.fenretec.common.util.PopupBannerFragment mBannerPopup;

    /**
     * Shows the start-up data's banner list (popupContsInfo.popupList) in a PopupBannerFragment;
     * without a list the banner's page opens in the web popup. "Today close" hides it until tomorrow.
     */
    @Override
    public void openBannerPopup(String bannerUrl) {
        MainContsInfoBean conts = appContext.getMainContsInfoBean();
        if (conts == null || conts.body == null || conts.body.popupContsInfo == null
                || conts.body.popupContsInfo.popupList == null || conts.body.popupContsInfo.popupList.isEmpty()) {
            showWebPopup(bannerUrl, true);
            return;
        }
        // Once "today close" stored today's date, nothing is shown until the date changes.
        if (AppPrefs.getInstance(this).isToday("main_popup", McUtil.getTodayDate())) {
            return;
        }
        closeBannerPopup();
        mBannerPopup = new com.fenretec.common.util.PopupBannerFragment();
        // Every click closes the banners; only the today-close button also stores today's date.
        mBannerPopup.setData(this, v -> {
            if (v.getId() == IdRes.popup_today_close) {
                AppPrefs.getInstance(this).setPopupPref("main_popup", McUtil.getTodayDate());
            }
            closeBannerPopup();
        }, conts.body.popupContsInfo.popupList);
        // Uses the same container as the web popup.
        mWebPopupContainer.setVisibility(View.VISIBLE);
        getFragmentManager().beginTransaction().replace(IdRes.web_popup_container, mBannerPopup).commitAllowingStateLoss();
    }

    @Override
    public void closeBannerPopup() {
        // Without a banner fragment, closing means closing the web popup with the banner flag.
        if (mBannerPopup == null) {
            closeWebPopup(true);
            return;
        }
        getFragmentManager().beginTransaction().remove(mBannerPopup).commitAllowingStateLoss();
        mBannerPopup = null;
        mWebPopupContainer.setVisibility(View.GONE);
    }

    //============================================
    // Tutorial frames
    //============================================

    /**
     * Plays the tutorial frames (SplashAnimManager) over the screen once; the media panel asks for
     * it the first time it opens after an update.
     */
    public void startTutorialAnimation() {
        // One run at a time; a call while playing is ignored.
        if (mTutorialImage == null || mTutorialAnimator != null) {
            return;
        }
        mTutorialImage.setAlpha(1f);
        mTutorialImage.setVisibility(View.VISIBLE);
        try {
            mTutorialAnimator = SplashAnimManager.getInstance().createSplashAnim(mTutorialImage, new SplashAnimManager.SplashAnimationCallback() {
                @Override
                public void AnimationFinished() {
                    hideTutorial();
                }

                @Override
                public void AnimationStopped() {
                    hideTutorial();
                }

                @Override
                public void AnimationFadeOut() {
                    // 240 ms fade before the frames finish.
                    mTutorialImage.animate().alpha(0f).setDuration(240L);
                }

                @Override
                public void AnimationFadeOut2() {
                }
            });
            mTutorialAnimator.start();
        } catch (Exception e) {
            // No frames to show.
            Logger2.e(TAG, "startTutorialAnimation() " + e);
            // A failure to build the frames hides the view at once.
            hideTutorial();
        }
    }

    private void hideTutorial() {
        // Clearing the animator allows a later run; dropping the drawable lets the last frame go.
        mTutorialAnimator = null;
        mTutorialImage.setVisibility(View.GONE);
        mTutorialImage.setImageDrawable(null);
    }

    //============================================
    // Video
    //============================================

    /**
     * The ExoPlayer shared by the videos shown on this screen; created on first use and again once
     * a player view has released it (and dropped it from PlayerManager).
     */
    public SimpleExoPlayer getPlayer() {
        // A new player is made when none exists or PlayerManager no longer holds this one.
        if (mPlayer == null || !PlayerManager.sharedManager().hasPlayer(mPlayer)) {
            mPlayer = new PlayerManager().getPlayer(this);
        }
        return mPlayer;
    }

    /**
     * Which part of the screen plays the current video ("MainFragment" for the list units).
     */
    public void setVodType(String type) {
        mVodType = type;
    }

    public void pauseVod() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void stopVod() {
        Logger2.d(TAG, "stopVod() vodType = " + mVodType);
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
            // Stop plus clearMediaItems leave nothing to resume, unlike pauseVod.
            mPlayer.stop();
            mPlayer.clearMediaItems();
        }
        mVodType = null;
    }

    /**
     * Full-screen video: the GNB, the bottom menu and the floating buttons make way.
     */
    public void setLandscape(String videoShape) {
        Logger2.d(TAG, "setLandscape() videoShape = " + videoShape);
        // The flag keeps showContainer and showToolbarContainer from bringing these back
        // mid-video.
        mFullScreenVod = true;
        mHeader.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
        mFloatingContainer.setVisibility(View.GONE);
    }

    public void setPortrait() {
        mFullScreenVod = false;
        mHeader.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.VISIBLE);
        mFloatingContainer.setVisibility(View.VISIBLE);
        // Only the return is reported to the floating controller.
        mFloatingController.onAppBarChange(true);
    }

    @Override
    public void setVodPlayer(String param) {
        // A web tab asks to play a video (MEDIAPLAYER_PLAY); the video already playing stops.
        Logger2.d(TAG, "setVodPlayer() param = " + param);
        stopVod();
    }

    @Override
    public void setVodScroll(int tab) {
        // Videos on this screen live inside their list rows and scroll with them.
    }

    //============================================
    // Image upload (ReduceImageSizeTask) and link results (GetResponseTask)
    //============================================

    /**
     * Writes a reduced JPEG copy of the image at srcPath to destPath.
     */
    public boolean ShrinkBitmap(String srcPath, String destPath) throws IOException {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            return false;
        }
        // Returns ImageReducer's answer; empty paths give false without touching files.
        return ImageReducer.shrinkImage(this, Uri.fromFile(new File(srcPath)), new File(destPath));
    }

    public void dismissProgress() {
        showProgressBar(false);
    }

    /**
     * Reads the XML answered for the link at index; a malformed document throws.
     */
    public void parseResultXML(int index, String result) throws XmlPullParserException, IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(result)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(result));
            String tag = null;
            // Text is stored under the latest start tag and cleared at its end tag, so a repeated
            // tag name keeps its last text. Example: "<r><code>0</code></r>" gives {code=0}; the
            // values are only logged.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null && !parser.isWhitespace()) {
                    values.put(tag, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        }
        Logger2.d(TAG, "parseResultXML() index = " + index + ", values = " + values);
    }

    //============================================
    // MainTabCallback
    //============================================

    /**
     * Bottom menu out of the way while the list scrolls down.
     */
    @Override
    public boolean hideContainer() {
        // Returns whether the slide started; a hidden menu or a running slide gives false.
        if (mContainer.isShown() && !duringAnimation) {
            mContainer.startAnimation(mSlideDown);
            mContainer.setVisibility(View.INVISIBLE);
            mFloatingController.onAppBarChange(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean showContainer() {
        // Stays hidden during full-screen video.
        if (!mContainer.isShown() && !duringAnimation && !mFullScreenVod) {
            mContainer.startAnimation(mSlideUp);
            mContainer.setVisibility(View.VISIBLE);
            mFloatingController.onAppBarChange(true);
            return true;
        }
        return false;
    }

    @Override
    public void showToast(Object obj) {
        if (obj != null && mToastView != null) {
            mToastView.showToast(obj);
        }
    }

    /**
     * Pull-to-refresh only while the pager rests and nothing covers the tab.
     */
    @Override
    public boolean isRefreshAvailable() {
        return mPagerScrollState == ViewPager.SCROLL_STATE_IDLE && !mWebPopupShown && !isProgressBarShowing();
    }

    /**
     * A web tab turns page swiping off while the page handles a horizontal drag itself.
     */
    @Override
    public void controlSwipe(boolean enable) {
        if (mPager != null) {
            // While disabled the pager is asked not to intercept the page's touches.
            mPager.requestDisallowInterceptTouchEvent(!enable);
        }
    }

    @Override
    public void setGnbToCenter() {
        View tab = mGnbTabContainer.getChildAt(mSelectedMenuIdx);
        if (tab != null) {
            // Centres the tab. Example: tab left 300, width 100, scroll width 400 gives 300 + 50 -
            // 200 = 150; smoothScrollTo keeps the result within range.
            mGnbScroll.smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - mGnbScroll.getWidth() / 2, 0);
        }
    }

    /**
     * The search box in a list opened or closed the keyboard.
     */
    @Override
    public void openKeyboard(boolean isOpen) {
        if (isOpen) {
            hideContainer();
        } else {
            showContainer();
        }
    }

    /**
     * Sub-menu mode: targetTabId is a menu or sub-menu link (or dispNo). Empty moves to the first
     * tab; a link that is no tab opens as a page.
     */
    @Override
    public void moveTabPosition(String targetTabId, boolean isSmoothScroll) {
        Logger2.d(TAG, "moveTabPosition() target = " + targetTabId);
        // Order: empty goes to the first tab; no menu yet opens it as a page; then a registered
        // sub-menu position; then a menu link; else a page.
        if (TextUtils.isEmpty(targetTabId)) {
            moveToMenu(getFirstMenuIdx(), isSmoothScroll);
            return;
        }
        if (mMenuList == null) {
            EventUtil.openUrl(this, targetTabId);
            return;
        }
        int[] pos = findSubMenuPos(targetTabId);
        // Only the menu index is checked here; selectSubMenu checks the sub-menu index.
        if (pos != null && pos[0] >= 0 && pos[0] < mMenuList.size()) {
            moveToMenu(pos[0], isSmoothScroll);
            selectSubMenu(pos[0], pos[1]);
            return;
        }
        int menuIdx = menuIndexOf(targetTabId);
        if (menuIdx >= 0) {
            moveToMenu(menuIdx, isSmoothScroll);
        } else {
            EventUtil.openUrl(this, targetTabId);
        }
    }

    /**
     * targetTabId is a GNB menuId, targetScrollTabId a link; the menu id wins.
     */
    @Override
    public void moveTabPosition(String targetTabId, String targetScrollTabId, boolean isSmoothScroll) {
        Logger2.d(TAG, "moveTabPosition() menuId = " + targetTabId + ", link = " + targetScrollTabId);
        if (mMenuList != null && !TextUtils.isEmpty(targetTabId)) {
            for (int i = 0; i < mMenuList.size(); i++) {
                // A matching menuId wins over the link.
                if (targetTabId.equals(mMenuList.get(i).menuId)) {
                    moveToMenu(i, isSmoothScroll);
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(targetScrollTabId)) {
            moveToMenu(getFirstMenuIdx(), isSmoothScroll);
            return;
        }
        int menuIdx = menuIndexOf(targetScrollTabId);
        if (menuIdx >= 0) {
            moveToMenu(menuIdx, isSmoothScroll);
        } else {
            EventUtil.openUrl(this, targetScrollTabId);
        }
    }

    @Override
    public void showProgressBar(boolean isShow) {
        if (progress_bar != null) {
            progress_bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isProgressBarShowing() {
        return progress_bar != null && progress_bar.getVisibility() == View.VISIBLE;
    }

    /**
     * A tab finished loading (tabName is its request URL). The first menu's tab releases the other
     * tabs' loads.
     */
    @Override
    public void mainTabLoaded(String tabName, boolean isSsoChecked) {
        Logger2.d(TAG, "mainTabLoaded() " + tabName + ", success = " + isSsoChecked);
        // Only the first menu's tab sets the flag, once per activity, and EventManager then
        // releases the waiting tabs.
        if (!mPrioComplete && menuIndexOf(tabName) == getFirstMenuIdx()) {
            mPrioComplete = true;
            SpeedChecker.getInstance().get(StoreConfig.SPEED_CHECK_MAINACTIVITY_START);
            EventManager.getInstance().prioMenuComplete();
        }
    }

    /**
     * A tab's list: the one a tab handed over, else the home list CommonApplication loaded for the
     * first menu.
     */
    @Override
    public MainListBean getMainListModel(String tabName) {
        if (TextUtils.isEmpty(tabName)) {
            return null;
        }
        // A kept list comes first; the first menu falls back to CommonApplication's home list.
        if (appContext.mMenuResponse != null && appContext.mMenuResponse.containsKey(tabName)) {
            return appContext.mMenuResponse.get(tabName);
        }
        if (menuIndexOf(tabName) == getFirstMenuIdx()) {
            return appContext.getHomeResponse();
        }
        return null;
    }

    @Override
    public void setMainListModel(String tabName, MainListBean mainListBean) {
        if (TextUtils.isEmpty(tabName)) {
            return;
        }
        if (appContext.mMenuResponse == null) {
            appContext.mMenuResponse = new HashMap<>();
        }
        // A null list removes the entry, so the next request fetches again.
        if (mainListBean != null) {
            appContext.mMenuResponse.put(tabName, mainListBean);
        } else {
            appContext.mMenuResponse.remove(tabName);
        }
    }

    @Override
    public void setFloatingVisible(boolean b) {
        mFloatingController.setFloatingVisible(b);
    }

    @Override
    public void notifyTopBtnShowHide(boolean b) {
        mFloatingController.onTopBtnChange(b);
    }

    @Override
    public void showCategoryMenu() {
        startActivityForResult(new Intent(this, DrawerActivity.class), REQUEST_DRAWER);
    }

    @Override
    public boolean isSubNativeActivityActive() {
        // Fixed answers the tab pages use to tell which screen hosts them.
        return false;
    }

    @Override
    public boolean isMainActivityActive() {
        return true;
    }

    /**
     * The list scrolled while the media panel is open: the GNB and bottom menu come back.
     */
    @Override
    public void openAppbarLayer() {
        showToolbarContainer();
        showContainer();
    }

    /** Current menu index. */
    @Override
    public int getCurrentTab() {
        return getCurrentPosition();
    }

    /** Current menu index (the tab pages' "realPosition"). */
    public int getCurrentPosition() {
        if (mPager == null || mMenuList == null || mMenuList.isEmpty()) {
            return -1;
        }
        // Example: 5 menus, page 503 gives menu 3.
        return mPager.getCurrentItem() % mMenuList.size();
    }

    @Override
    public int getFirstMenuIdx() {
        return appContext.getMenuFirstIdx();
    }

    @Override
    public Fragment getCurrentFragment() {
        return mAdapter != null ? mAdapter.getCurrentFragment() : null;
    }

    /**
     * The GNB header: shown at the top of a list, hidden while scrolling down.
     */
    @Override
    public void showToolbarContainer() {
        if (!mFullScreenVod) {
            mHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideToolbarContainer() {
        mHeader.setVisibility(View.GONE);
    }

    /** The web (TV schedule) tabs show and hide the same header. */
    @Override
    public void showToolbarScheduleContainer() {
        showToolbarContainer();
    }

    @Override
    public void hideToolbarScheduleContainer() {
        hideToolbarContainer();
    }

    /**
     * Chatbot taps are ignored while a list scrolls.
     */
    @Override
    public void onScrollStateChanged(int i, boolean isScrollDown) {
        // Only state 0 allows chatbot taps; isScrollDown is not used.
        isTouchChatbot = i == 0;
    }
}
