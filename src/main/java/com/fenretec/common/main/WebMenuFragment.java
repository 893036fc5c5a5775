/*
 * Hosts one main-menu tab as a WebView fragment. onCreate reads the tab's identifier, position,
 * URL and shortcut name from the arguments. onCreateView inflates the layout, wires the web
 * clients, JavaScript bridges and swipe layout, and loads the URL only when a host is set and
 * either priority menus are done or this is the first tab. Page, scroll and URL-override callbacks
 * from the web clients come back here and are forwarded to the MainTabCallback host, which shows
 * or hides its toolbars, the top button, progress and VOD. URLs in the app's own scheme are
 * handled natively, a DataEvent or response runs a script saved by an earlier request, and
 * onDetach blanks and destroys the WebView.
 */
package com.fenretec.common.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.manager.EventManager;
import app.res2.manager.ResponseListener;
import app.config.UrlUtils;
import app.wise.WiseLogger;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.MainTabCallback;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.common_error_bean;
import com.fenretec.common.main.category.WishListListener;
import com.fenretec.common.main.view.common.common_error_tap;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.CustomSwipeLayout;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.ChangedScrollListener;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;

import de.greenrobot.event.EventBus;

/**
 * Desc : 메인 프레그먼트 
 */
public class WebMenuFragment extends Fragment implements WebViewListener, WebCallback, ChangedScrollListener, WishListListener, ResponseListener, EventManager.EventObserver {

    private final String logTag = WebMenuFragment.class.getSimpleName();

    private int identifier;
    /**
     * Tab index, compared against the host's current tab and first-menu index to decide visibility
     * and when to load.
     */
    private int realPosition;
    /**
     * Taken from the arguments, possibly with direct=one appended; it is also what decides which
     * navigations stay inside the WebView.
     */
    private String menuUrl;
    private String shortcutLinkName;

    private ViewGroup rootView;
    private View contentView;
    private CustomSwipeLayout swipeRefreshLayout;
    private LinearLayout errorContainer;
    private common_error_tap errorTap;
    private CustomWebView webView;
    private RelativeLayout progressBar;
    private ProgressImage progressImage;
    private MainFragmentControllerImpl webPresenter;
    private String pendingScript;	// 결과를 받으면 호출해야할 스크립트 함수

    //View에서 Dialog나 init,framgne control을위한 인터페이속객체
    private MainTabCallback mainActivityListener;

    /**
     * Set whenever a load is issued; once true, a WebView sitting at its top makes
     * onWebScrollChange report lastVisible as true.
     */
    private boolean pendingLoad;
    private boolean loadError = false;    // 에러가 발생하면 에러페이지로 대체 (전송을 정지하도 에러발생)

    /**
     * Copied from the application's gLogin flag at creation and only ever switched from false to
     * true in setUserVisibleHint.
     */
    private boolean loggedIn = false;

    public WebMenuFragment() {
        ScreenUtils.getDipToPixel(10);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Android overrides
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 프래그먼트 생성
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.i(logTag, "-----------------------");
        Logger2.i(logTag, "onCreate()");
        Logger2.i(logTag, "-----------------------");
        // Starts hidden; onResume later sets the real hint from isNowVisible when EventUtil
        // reports the app active.
        setUserVisibleHint(false);

        // Intent 에서 정보를 얻어옴
        Bundle bn = getArguments();

        // getArguments() must be non-null here, with the identifier, realPosition, menuReqUrl and
        // menuShcutLnkNm keys supplied by whoever creates the fragment.
        identifier = bn.getInt("identifier");
        realPosition = (int) bn.getInt("realPosition");
        menuUrl = bn.getString("menuReqUrl");
        shortcutLinkName = bn.getString("menuShcutLnkNm");

        loggedIn = CommonApplication.getGlobalApplicationContext().gLogin;

        try {
            // Looks up the mdmcd string resource by name; when it equals A30, direct=one is
            // appended with ? or & depending on whether a query exists, e.g. /main becomes
            // /main?direct=one and /main?a=1 becomes /main?a=1&direct=one. A missing resource or a
            // null URL is caught and only logged.
            String mdmcd = getString(getResources().getIdentifier("mdmcd", "string", getContext().getPackageName()));
            if (!menuUrl.contains("direct") && mdmcd.equals("A30")) {
                menuUrl = menuUrl + (menuUrl.contains("?") ? "&" : "?") + "direct=one";
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }

        // Registration stays until onDestroy so onEvent(DataEvent) keeps arriving; the check
        // prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger2.d(logTag, "onCreate() mMenuUrl = " + menuUrl + ", identifier =" + identifier + ", pos = " + realPosition);
    }

    /**
     * 프래그먼트 동작
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Main Layout 호출
        if (rootView != null) {
            // A root kept from an earlier onCreateView is detached from its old parent and emptied
            // before a fresh root is inflated.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            rootView.removeAllViews();
        }
        rootView = (ViewGroup) inflater.inflate(LayoutRes.layout_main, container, false);

        // Paired with removeObserver in onDestroy.
        EventManager.getInstance().addObserver(this);

        Logger2.d(logTag, "onCreateView() mRealPosition = " + realPosition);
        // 스케줄 사용하는 탭
        contentView = inflater.inflate(LayoutRes.layout_tv_schedule, null);
        errorContainer = contentView.findViewById(IdRes.error_container);
        errorTap = (common_error_tap) contentView.findViewById(IdRes.error_tap);
        webView = (CustomWebView) contentView.findViewById(IdRes.webView);
        progressBar = (RelativeLayout) contentView.findViewById(IdRes.progress_bar);
        progressImage = (ProgressImage) contentView.findViewById(IdRes.progressImg);
        // The presenter gets mainActivityListener as it stands now, so setMainActivityListener
        // must be called before the view is created for the presenter to have a host.
        webPresenter = new MainFragmentControllerImpl(this, mainActivityListener, menuUrl, shortcutLinkName);
        errorTap.bind(null, webPresenter);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);


        rootView.addView(contentView);

        // Clients and bridges are installed before any loadUrl below so the first page already
        // reports to this fragment.
        initWebView();
        initSwipeRefresh();

        // 우선 순위 메뉴 로드 완료되었거나, 현재 화면에 있는 메뉴만 로드 한다.
        if (mainActivityListener != null) {
            // Other tabs wait for prioMenuComplete unless MainActivity.mPrioComplete is already
            // set; e.g. with first menu index 0, the tab at position 2 loads here only after
            // priorities finish.
            if (MainActivity.mPrioComplete || mainActivityListener.getFirstMenuIdx() == realPosition) {
                pendingLoad = true;
                webView.loadUrl(menuUrl);
            }
        }

        webView.setVisibility(View.VISIBLE);

        // 오버 스크롤 끄는 작업
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setNestedScrollingEnabled(true);

        return rootView;
    }

    /**
     * 프래그먼트 제거
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        EventManager.getInstance().removeObserver(this);
        Logger2.d(logTag, "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.d(logTag, "onDestroyView()");
    }

    @Override
    public void onDetach() {
        Logger2.d(logTag, "onDetach");
        // Views are released, then the WebView is sent to about:blank, switched to software
        // layering and destroyed before its reference is cleared; callbacks that check webView for
        // null do nothing afterwards.
        if (rootView != null) {
            rootView.removeAllViews();
        }
        rootView = null;
        contentView = null;
        swipeRefreshLayout = null;
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.destroy();
            webView = null;
        }
        mainActivityListener = null;
        progressBar = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.d(logTag, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.d(logTag, "onResume() : " + menuUrl);
        // Visibility is recalculated from the host's current fragment and tab only when EventUtil
        // reports the app active.
        if (EventUtil.isActive(getContext())) {
            boolean bVisible = isNowVisible();
            setUserVisibleHint(bVisible);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Custom method
    ///////////////////////////////////////////////////////////////////////////
    public void setMainActivityListener(MainTabCallback activity) {
        // Must be set before onCreateView, since the presenter and the initial load read it there.
        mainActivityListener = activity;
    }

    /**
     * The argument is ignored; when this tab is current the button shows if the WebView is
     * scrolled below its top, e.g. scrollY 120 shows it and 0 hides it. webView must be non-null
     * whenever the tab is current.
     */
    public void setTopBtnVisible(boolean bVisible) {
        if (mainActivityListener == null) return;

        if (isNowVisible()) {
            if (webView.getScrollY() > 0) {
                mainActivityListener.notifyTopBtnShowHide(true);
            } else {
                mainActivityListener.notifyTopBtnShowHide(false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.d(logTag, "setUserVisibleHint(" + menuUrl + ") this.isVisible() = " + isVisible() + ", isVisibleToUser = " + isVisibleToUser);

        if (isVisible() && isVisibleToUser) { // present fragment visible = true
            Logger2.d(logTag, menuUrl + " is visible!");
        }

        // The computed flag is passed, but setTopBtnVisible decides again from scrollY.
        if (mainActivityListener != null && isNowVisible()) {
            if (webView != null) {
                boolean isYscroll = webView.getScrollY() == 0;
                setTopBtnVisible(isYscroll);
            }
        }

        // Latches the global login state once it turns true, for tabs that have a URL.
        if (!loggedIn && CommonApplication.getGlobalApplicationContext().gLogin && !TextUtils.isEmpty(menuUrl)) {
            loggedIn = CommonApplication.getGlobalApplicationContext().gLogin;
        }

        if(webView != null){
            // Asks the page to run showScheduleTooltip(3000) on every hint change, visible or not;
            // the result is only logged.
            webView.evaluateJavascript("javascript:showScheduleTooltip(3000)", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger2.d(logTag, "javascript result = " + value);
                }
            });
        }
    }

    /**
     * True only when the host reports this instance as its current fragment and its current tab
     * equals realPosition; false without a host.
     */
    private boolean isNowVisible() {
        if (mainActivityListener == null) return false;
        return (mainActivityListener.getCurrentFragment() == this && mainActivityListener.getCurrentTab() == realPosition);
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = (CustomSwipeLayout) contentView.findViewById(IdRes.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(ColorRes.blue, ColorRes.yellow, ColorRes.green, ColorRes.red, ColorRes.blue);
        // A swipe refresh reloads the current page rather than menuUrl.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger2.d(logTag, "onRefresh() called by swipe");
                if (webView != null) {
                    webView.reload();
                }
            }
        });

        // Returning true tells the layout the child can still scroll up, which blocks the pull.
        // When the host disallows refresh, a fake upward move (y 0 from oldy 1, so dy is -1) is
        // sent to onWebScrollChange so the host shows its containers. At the top of a laid-out
        // WebView, the pull is blocked only while the layout is disabled.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                if (!mainActivityListener.isRefreshAvailable()) {
                    onWebScrollChange(webView, 0, 0, 0, 1);
                    return true;
                }

                if (webView.getHeight() > 0 && webView.getScrollY() == 0) {
                    return !swipeRefreshLayout.isEnabled();
                }
                return true;
            }
        });

        // Starts disabled; onWebScrollChange disables it again unless the page is at its top after
        // a load was issued.
        swipeRefreshLayout.setEnabled(false);
    }

    public void setPullToRefreshEnable(boolean enable) {
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this, getActivity()));
        // The same bridge type is exposed under both android and NativeApp, as separate instances
        // bound to this fragment, so pages calling either name reach it.
        webView.addJavascriptInterface(new AndroidJsInterface(getContext(), this), "android");
        webView.addJavascriptInterface(new AndroidJsInterface(getContext(), this), "NativeApp");
        webView.addJavascriptInterface(new AnalyticsJsInterface(getContext()), "AnalyticsWebInterface");
        // Raw scroll deltas go to onWebScrollChange and scroll-state changes go to
        // onChangedScroll.
        webView.setWebScrollListener(this);
        webView.setOnChangedScrollListener(this);
    }

    ///////////////////////////////////////////////////////////////////////////
//     Listener
    ///////////////////////////////////////////////////////////////////////////
    // pull to refresh 구현
    @Override
    public void onWebScrollChange(WebView view, int x, int y, int oldx, int oldy) {
        // A positive dy means the user scrolled down the page: the host hides its containers and
        // schedule toolbar. A negative dy shows the container and, at scrollY 0, also the schedule
        // toolbar, and hides the top button.
        if (webView == null || mainActivityListener == null) return;

        // y값 비교
        int dy = y - oldy;

        // lastVisible goes to the host with each scroll state; it becomes true when an upward
        // scroll reaches the top, or when the page sits at its top after a load.
        boolean lastVisible = false;
        if (dy > 0) {   // 아래로 스크롤
            if (isNowVisible()) {
                mainActivityListener.hideContainer();
                mainActivityListener.hideToolbarScheduleContainer();
            }
            setTopBtnVisible(true);
        } else if (dy < 0) {    // 위로 스크롤
            if (isNowVisible()) {
                mainActivityListener.showContainer();
                if (webView.getScrollY() == 0) {
                    setTopBtnVisible(false);
                    lastVisible = true;
                } else {
                    setTopBtnVisible(true);
                }
            }
            // 스크롤이 맨위로 이동하면 스케줄리스트를 보여준다.
            if (webView.getScrollY() == 0 && isNowVisible()) {
                mainActivityListener.showToolbarScheduleContainer();
            }
        }
        // y is passed to the host on every call, including when dy is 0.
        mainActivityListener.setVodScroll(y);

        if (!view.canScrollVertically(-1) && pendingLoad) {
            lastVisible = true;
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        // Moves of two pixels or less report state 0; larger moves report 1 only while the page
        // can scroll both ways, so reaching either end reports 0. E.g. y 500 from 490 mid-page
        // gives 1, and y 501 from 500 gives 0.
        if(Math.abs(dy) <= 2){
            mainActivityListener.onScrollStateChanged(0, lastVisible);
        }else{
            if(view.canScrollVertically(1) && view.canScrollVertically(-1)){
                mainActivityListener.onScrollStateChanged(1, lastVisible);
            }else{
                mainActivityListener.onScrollStateChanged(0, lastVisible);
            }
        }

        // At the top the state is then forced to 1, so the host may receive two calls for one
        // scroll.
        if (!view.canScrollVertically(-1)) {
            mainActivityListener.onScrollStateChanged(1, lastVisible);
        }
    }

    // WebView 와 통신
    @Override
    public void setLogin(boolean isLogin) {

    }

    /**
     * Unlike reload, this also sends a swipe_refresh log through WebManager, even when there is no
     * WebView.
     */
    public void refreshFragment() {
        if (webView != null) {
            webView.reload();
        }

        WebManager.sharedManager().sendWiseLog(WiseLogger.swipe_refresh);
    }

    public void reload(){
        if(webView != null){
            webView.reload();
        }
    }

    public void onMainEvent(int load_type, Intent intent) {
        Logger2.d(logTag, "onMainEvent() menuUrl = " + menuUrl + ", code = " + load_type + ", data = " + intent);
        // Only load type 100002 acts, and only while this tab is current, by returning the page to
        // its top.
        if (load_type == 100002 && webView != null && isNowVisible()) {
            webView.scrollTo(0, 0);
            webView.flingScroll(0, 0);
        }
    }

    @Override
    public void prioMenuComplete() {
        // Loads menuUrl for every tab except the first menu, which already loaded in onCreateView;
        // it does nothing without a host.
        if (mainActivityListener != null && mainActivityListener.getFirstMenuIdx() != realPosition) {
            pendingLoad = true;
            if (webView != null) {
                webView.loadUrl(menuUrl);
            }
        }
    }

    public void tabChanged(int position) {
        Logger2.d(logTag, "tabChanged() position = " + position);
    }

    ///////////////////////////////////////////////////////////////////////////
    // WebClient Listener
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onWebVideoScrollChange(boolean isVideo) {
    }

    @Override
    public void isLeftTimer(boolean lastLeftTimer) {
        Logger2.d(logTag, "isLeftTimer() = " + lastLeftTimer);
        if (mainActivityListener == null) return;
        // Forwards state 1 only when the flag is true, this tab is current and the page is at its
        // top.
        if (lastLeftTimer && isNowVisible() && webView.getScrollY() == 0) {
            mainActivityListener.onScrollStateChanged(1, lastLeftTimer);
        }
    }

    public CustomWebView getWebView() {
        return webView;
    }

    public void moveTapLoad(String url) {
        Logger2.d(logTag, "moveTapLoad = " + url);
        // Relative paths get the web server base prepended, adding a slash when it is missing:
        // event/1 and /event/1 both become base plus /event/1. Anything starting with http, in any
        // case, including https, is loaded as is.
        if (!url.toLowerCase().startsWith("http")) {
            url = UrlUtils.getWebServerUrl() + (url.startsWith("/") ? url : "/" + url);
        }
        pendingLoad = true;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * EventBus calls this on each posted DataEvent; on alarm success it shows the toast and runs
     * the script saved by a tvshopping URL once, then clears it.
     */
    public void onEvent(DataEvent event) {
        if (event.type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
            if (mainActivityListener != null) {
                mainActivityListener.showToast(event.bdAlarmBean);
            }


            if (!TextUtils.isEmpty(pendingScript)) {
                WebScripts.callScript(webView, pendingScript);
                pendingScript = "";
            }
        }
    }

    /**
     * Any ResponseListener result is handled like the alarm event: a toast, then the pending
     * script once.
     */
    @Override
    public void onResponse(Object response) {
        if (mainActivityListener != null) {
            mainActivityListener.showToast(response);
        }

        if (!TextUtils.isEmpty(pendingScript)) {
            WebScripts.callScript(webView, pendingScript);
            pendingScript = "";
        }
    }

    @Override
    public void controlSwipe(boolean done) {
        if (mainActivityListener != null) {
            mainActivityListener.controlSwipe(done);
        }
    }

    /*
    * 스크롤 되는 경우
    * */
    @Override
    public void onChangedScroll(int scrollState, CustomWebView mWebView) {
        // Scroll state 1 at the very top is reported with lastVisible true; a host must be set.
        if (scrollState == 1 && mWebView.getScrollY() == 0) {
            mainActivityListener.onScrollStateChanged(1, true);
        }
    }

    @Override
    public boolean onWebOverrideUrl(WebView webView, final String loadingUrl) {
        Logger2.d(logTag, "onWebOverrideUrl url : " + loadingUrl + ", mMenuUrl = " + menuUrl);
        // Returning false lets the WebView load the URL itself.
        if (webView == null || TextUtils.isEmpty(loadingUrl)) return false;

        Uri uri = Uri.parse(loadingUrl);

        try {
            if (uri != null) {

                // URLs in the app's own scheme that have a host are commands. MEDIAPLAYER_PLAY
                // passes its param to the VOD player. tvshopping requests an alarm for its url and
                // stores callFuc to run when the result arrives. turnOffVod stops playback.
                // resetBioMetricSettings clears the saved login id and member number and sets each
                // biometric flag that was non-empty to N. A URL with no scheme throws here, and
                // the catch logs it before falling through.
                if (uri.getScheme().equals("lotteunityapp") && uri.getHost() != null) {
                    if (uri.getHost().equals("MEDIAPLAYER_PLAY")) {
                        String param = uri.getQueryParameter("param");
                        if (mainActivityListener != null) {
                            mainActivityListener.setVodPlayer(param);
                        }
                        return true;
                    }

                    // btv
                    if (uri.getHost().equals("tvshopping")) {
                        String link = uri.getQueryParameter("url");
                        String callFuc = uri.getQueryParameter("callFuc");

                        EventUtil.requestBdAlarm(getContext(), link, null);
                        pendingScript = callFuc;

                        return true;
                    }

                    // vod 종료
                    if (uri.getHost().equals("turnOffVod")) {
                        if (mainActivityListener != null) {
                            mainActivityListener.stopVod();
                        }
                        return true;
                    }

                    if (uri.getHost().equals("resetBioMetricSettings")) {
                        AppPrefs.getInstance(getContext()).setLoginId("");
                        AppPrefs.getInstance(getContext()).setMbrno("");

                        String bioYn = AppPrefs.getInstance(getContext()).getBiometricFingerPrintFlag();
                        String irisYn = AppPrefs.getInstance(getContext()).getBiometricIrisFlag();
                        if(!TextUtils.isEmpty(bioYn)){
                            AppPrefs.getInstance(getContext()).setBiometricFingerPrintFlag("N");
                        }

                        if(!TextUtils.isEmpty(irisYn)){
                            AppPrefs.getInstance(getContext()).setBiometricIrisFlag("N");
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
        boolean isOverride = false;

        // 보여줘야되는 url
        if (loadingUrl.contains(menuUrl)) {
            // webview로 표현되야한다.
            isOverride = false;
        } else {
            if (loadingUrl.toLowerCase().startsWith("http")) {

                EventUtil.openUrl(webView.getContext(), loadingUrl);
                isOverride = true;
            }
        }


        return isOverride;
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
        Logger2.d(logTag, "onWebPageStarted() Url = " + url);
        // Cleared here so that only an error arriving after this start puts the error page up in
        // onWebPageEnded.
        loadError = false;

        // A page start in the tab the activity currently shows stops VOD playback; getContext()
        // must be a MainActivity for this cast.
        if (mainActivityListener != null && realPosition == ((MainActivity) getContext()).getCurrentPosition()) {
            mainActivityListener.stopVod();
        }

    }

    @Override
    public void onError() {
    }

    @Override
    public void onWebHistoryBack() {
    }

    @Override
    public void onWebPageClose() {
    }

    @Override
    public void onWebProgressChanged(WebView view, int newProgress) {
        // During a swipe refresh the swipe spinner stands in for the progress bar, so progress
        // updates are ignored.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            return;
        try {
            if (mainActivityListener != null) {
                // The local bar shows below 100 only when the host isn't showing its own, the page
                // isn't about:blank and this tab is current; at 100 the host's bar and the local
                // bar are both hidden.
                if (newProgress < 100 && !mainActivityListener.isProgressBarShowing() && view.getUrl() != null && !view.getUrl().equals("about:blank")) {
                    if (isNowVisible()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                // 프로그레스바 종료
                if (newProgress >= 100) {
                    mainActivityListener.showProgressBar(false);
                    progressBar.setVisibility(View.GONE);
                }
            }

            if (newProgress >= 100) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }


    /**
     * 웹뷰 페이지 로딩 완료시
     *
     * @param webView view
     * @param Url     로드된 URL
     */
    @Override
    public void onWebPageEnded(WebView webView, String Url) {
        Logger2.d(logTag, "onWebPageEnded() Url = " + Url);
        // The error container appears once per failure: when it is hidden and loadError is set, it
        // is shown with a main-screen error state; when it is visible and the load succeeded, it
        // is hidden again.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (errorContainer != null) {
            if (errorContainer.getVisibility() != View.VISIBLE && loadError) {
                errorContainer.setVisibility(View.VISIBLE);

                // 에러 발생 시나리오 스위치
                common_error_bean data = new common_error_bean();
                data.isMain = true;
                errorTap.setCheckState(data);
            } else if (errorContainer.getVisibility() == View.VISIBLE && !loadError) {
                // normal -> error -> normal 일 경우
                errorContainer.setVisibility(View.GONE);
            }
        }

        // Reports true here even after an error; onWebReceivedError has already reported false for
        // the same load.
        if (mainActivityListener != null) {
            mainActivityListener.mainTabLoaded(menuUrl, true);
        }
    }

    /**
     * 웹뷰 페이지 로딩 종료되었지만 에러 발생시
     *
     * @param failingUrl 접속되지 않은 url
     */
    @Override
    public void onWebReceivedError(String failingUrl) {
        Logger2.d(logTag, "onWebReceivedError() failingUrl = " + failingUrl);
        // Read at the next onWebPageEnded to decide whether to show the error page;
        // onWebPageStarted clears it.
        loadError = true;

        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (mainActivityListener != null) {
            mainActivityListener.mainTabLoaded(menuUrl, false);
        }

    }

    //* Presentation
    //*
    @Override
    public void homeMenuComplete() {
    }

    @Override
    public void homeMenuError(Throwable e) {

    }
}
