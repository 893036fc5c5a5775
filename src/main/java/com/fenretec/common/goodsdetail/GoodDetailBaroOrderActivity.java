/*
 * Shows a web page in a panel that slides up from the bottom and closes itself with a slide-down
 * animation. onCreate builds the page address from the "url" extra, connects the WebView's clients
 * and JS bridges to this activity, and starts the load. Link taps and page starts go through
 * handleUrl2, which keeps the order-flow paths in this panel and passes other in-domain addresses
 * to EventUtil.openUrl, usually finishing the panel. The back key, outside taps, the handle and
 * page close requests all run the slide-out, whose end callback calls finish; animating,
 * errorReceived and pendingScript carry state between these callbacks.
 */
package com.fenretec.common.goodsdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.res2.IdRes;
import app.res2.AnimRes;
import app.res2.LayoutRes;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils;
import com.fenretec.common.main.view.common.common_error_tap;
import com.fenretec.common.main.popup.BaroOrderCallback;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;

public class GoodDetailBaroOrderActivity extends BaseActivity implements WebViewListener, View.OnClickListener, BaroOrderCallback {
    private final String logTag = GoodDetailBaroOrderActivity.class.getSimpleName();

    private String baroOrderUrl;
    private CustomWebView webView;
    private RelativeLayout progressBar;
    private ProgressImage progressImage;
    private LinearLayout baroOrderHandle;
    private LinearLayout emptyArea;
    private LinearLayout animContainer;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * True from the start to the end of the slide-out animation; startEndAnimation2 checks it so
     * that a second close request during the slide is ignored.
     */
    private boolean animating;
    /**
     * Script run after the first onWebPageEnded; it is then set to "" so that later page loads do
     * not run it again.
     */
    private String pendingScript;
    private LinearLayout errorContainer;
    private common_error_tap errorTap;
    /**
     * Set by onWebReceivedError and reset at each page start, so onWebPageEnded sees only errors
     * from the load that just finished.
     */
    private boolean errorReceived = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingScript = "javascript:common.actionbar.arBannerView()";
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Without the extra, baroOrderUrl stays null and is still passed to loadUrl below.
        if(getIntent().hasExtra("url")){
            String siteUrl = UrlUtils.getWebServerUrl();
            String url = getIntent().getStringExtra("url");
            // The web server address is put in front of relative paths, so "/goods/x.lotte" gets
            // the server address as its prefix. Anything starting with "http", including "https",
            // is used as it is.
            if(!url.startsWith("http")){
                baroOrderUrl = siteUrl + url;
            }else {
                baroOrderUrl = url;
            }
        }
        Logger2.i(logTag, "onCreate() mBaroOrderUrl = "+baroOrderUrl);

        setContentView(LayoutRes.activity_detail_baro_order);
        changeStatusColor(false);
        // Zero resources turn off the system's open transition, so only slide_in_up is seen.
        overridePendingTransition(0, 0);

        emptyArea = findViewById(IdRes.empty_area);
        baroOrderHandle = findViewById(IdRes.baro_order_handle);
        animContainer = findViewById(IdRes.anim_container);
        webView = findViewById(IdRes.webView);
        progressBar = findViewById(IdRes.progress_bar);
        progressImage = findViewById(IdRes.progressImg);

        emptyArea.setOnClickListener(this);
        baroOrderHandle.setOnClickListener(this);

        // The clients and JS bridges must be in place before loadUrl, because the clients are what
        // pass the first load's callbacks to this activity.
        initWebview();
        setAnimation();

        errorContainer = findViewById(IdRes.error_container);
        errorTap = findViewById(IdRes.error_tap);
        // errorContainer and errorTap are looked up before loading because onWebPageEnded reads
        // them.
        errorTap.bind(null, this);

        webView.loadUrl(baroOrderUrl);
        animContainer.startAnimation(slideInAnimation);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false to let the WebView load the address here, and true when it has been opened
     * elsewhere. Addresses starting with "lotteunityapp", addresses outside the domain, addresses
     * with no path and the listed order paths stay here. memberAuthProc is reopened with fixed
     * auth query parameters, and any other in-domain path is opened through EventUtil.openUrl,
     * after which the panel finishes unless it is the order sheet or the gift guide. An exception
     * is logged and yields false.
     */
    private boolean handleUrl2(WebView view, String urlString) {
        if (urlString.startsWith("lotteunityapp")) {
            return false;
        }

        try {
            Uri mUri = Uri.parse(urlString);
            Logger2.i(logTag, "mUri.getHost() " + mUri.getHost());
            Logger2.i(logTag, "mUri.getPath() " + mUri.getPath());
            if (urlString.contains(UrlUtils.getDomain()) == false) { //도메인이 바로가 아닌경우 예외처리
                return false;
            } else if (mUri.getPath() == null) {
                return false;
            } else {
                if (mUri.getPath().contains(UrlUtils.UrlPath.WEB_BAROBUY_GOODS.getValue())
                        || mUri.getPath().equals("/order/searchOrderFreeGiftChoice.lotte")
                        || mUri.getPath().equals("/order/searchOrderSheetListOne.lotte")
                        || mUri.getPath().equals("/order/InsertOrderInfoOne.lotte")
                        || mUri.getPath().contains("/jsp/")) {
                    Logger2.d(logTag, "Load in this page!" + urlString);
                    return false;
                } else {
                    if (mUri.getPath().equals("/member/memberAuthProc.lotte")) {
                        // The separator depends on whether a query already exists:
                        // "…/memberAuthProc.lotte" gets "?cert_req_type=…", while
                        // "…/memberAuthProc.lotte?a=1" gets "&cert_req_type=…".
                        EventUtil.openUrl(view.getContext(), urlString + (urlString.contains("?") ? "&" : "?") + "cert_req_type=integrate&hidAuthFlag=E&ret=/main/viewMain.lotte&cur_url=/main/viewMain.lotte", false);
                        releaseWebViewAndFinish();
                        return true;
                    }

                    EventUtil.openUrl(view.getContext(), urlString, false);

                    // 주문서/선물안내 url은 새창으로 열고 현재 화면은 유지
                    if (urlString.contains("/order/searchOrderSheetList.lotte") ||
                            urlString.contains("/goods/giftGuidePop.lotte")) {
                        return true;
                    }

                    releaseWebViewAndFinish();
                    return true;
                }
            }
        } catch (Exception e) {

            Logger2.e(logTag, e.getMessage());
        }
        return false;
    }

    /**
     * Only starts the slide-out; the activity is finished from that animation's onAnimationEnd.
     */
    private void startEndAnimation2() {
        if (animating) return;
        Logger2.d(logTag, "startEndAnimation()");
        animContainer.startAnimation(slideOutAnimation);
    }

    /**
     * Blanks the page and drops the WebView reference, then finishes without the slide-out.
     * Because webView is then null, onDestroy and refresh skip their WebView work.
     */
    private void releaseWebViewAndFinish() {
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView = null;
        }
        finish();
    }

    @SuppressLint("NewApi")
    private void initWebview() {
        // A transparent background lets the views behind the WebView show through until the page
        // paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        // Pages reach these objects as the JavaScript globals "android" and
        // "AnalyticsWebInterface".
        webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
        webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");

    }


    private void setAnimation(){
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_in_up);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_out_bottom);

        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //Nothing to do
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //Nothing to do
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                //Nothing to do
            }
        });

        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Hides the progress bar before finish so that it is not left showing while the
                // panel closes.
                if(progressBar != null)
                    progressBar.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //Nothing to do
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the system close transition is replaced by none, since the
        // slide-out has already played.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        Logger2.d(logTag, "onBackPressed");
        // Back always animates the panel out; it never goes back in the WebView history.
        startEndAnimation2();
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.d(logTag, "onWebOverrideUrl url : " + url);
        if (TextUtils.isEmpty(url))
            return false;

        Uri mUri = Uri.parse(url);

        // handleUrl2 runs before the marker checks, so it may already have opened another screen
        // or finished the activity. The AR branches below still return true whatever it decided.
        boolean bRet = handleUrl2(view, url);
        Logger2.d(logTag, "handleUrl() bRet = " + bRet);

        // Markers are matched anywhere in the address. "cldDimOpen" hides the handle and
        // "cldDimClose" shows it again; these branches and "closePopup" fall through to return
        // bRet.
        if (url.contains("cldDimOpen")) {
            baroOrderHandle.setVisibility(View.GONE);

        } else if (url.contains("cldDimClose")) {
            baroOrderHandle.setVisibility(View.VISIBLE);

        } else if (url.contains("closePopup")) {
            startEndAnimation2();

        } else if ("startAR".equals(mUri.getHost())) {
            String goodsNo =  mUri.getQueryParameter("goodsNo");
            if(goodsNo != null) {
                EventUtil.openRealFitting(this, goodsNo, (byte)2);
            }
            return true;

        } else if ("startARFitting".equals(mUri.getHost())) {
            String goodsNo =  mUri.getQueryParameter("goodsNo");
            if(goodsNo != null) {
                EventUtil.openRealFitting(this, goodsNo, (byte) 0);
            }
            return true;

        } else if ("startARBodyFitting".equals(mUri.getHost())) {
            String goodsNo =  mUri.getQueryParameter("goodsNo");
            if(goodsNo != null) {
                EventUtil.openRealFitting(this, goodsNo, (byte) 1);
            }
            return true;
        }
        return bRet;
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
        Logger2.d(logTag, "onWebPageStarted() Url = " + url);
        // Reset so that an error from an earlier load does not keep the error view up.
        errorReceived = false;
        boolean bRet = handleUrl2(view, url);
        Logger2.d(logTag, "handleUrl() bRet = " + bRet);

        // The progress bar is shown only when handleUrl2 lets this page load here.
        if (!bRet) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void moveTabPositionFrom(String position1, String position2) {
        // Ignores both positions. It sends a local "BR_MAIN" broadcast whose extra holds its own
        // key as the value, then finishes without the slide-out.
        Intent intent = new Intent("BR_MAIN");
        intent.putExtra("BR_GO_MAIN_TAB_INDEX", "BR_GO_MAIN_TAB_INDEX");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onWebReceivedError(String description) {
        errorReceived = true;
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        Logger2.d(logTag, "onWebPageEnded() Url = " + url);

        // The error view is shown only when it was hidden and the load reported an error, so
        // setBaroOrder runs once per showing. It is hidden only when a load finishes without an
        // error.
        if (errorContainer.getVisibility() != View.VISIBLE && errorReceived) {
            errorContainer.setVisibility(View.VISIBLE);
            errorTap.setBaroOrder();
        } else if (errorContainer.getVisibility() == View.VISIBLE && !errorReceived) {
            errorContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(pendingScript)) {
            // Runs the script after the first finished load, whether or not that load reported an
            // error.
            WebScripts.callScript(webView, pendingScript);
            pendingScript = "";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.empty_area || v.getId() == IdRes.baro_order_handle) {
            startEndAnimation2();
        }
    }

    @Override
    protected void onDestroy() {

        if (webView != null) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Loading about:blank stops the current page before destroy() releases the WebView.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onWebProgressChanged(WebView view, int newProgress) {
        // The bar is hidden at 70% rather than 100, so the page shows while the last resources
        // finish loading.
        if (newProgress >= 70) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWebHistoryBack() {
        startEndAnimation2();
    }

    @Override
    public void onWebPageClose() {
        startEndAnimation2();
    }

    @Override
    public void refresh() {
        // webView is null after releaseWebViewAndFinish, so refresh does nothing at that point.
        if(webView != null) {
            webView.reload();
        }
    }
}
