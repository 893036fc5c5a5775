/*
 * Shows a web page in a panel that slides up from the bottom, under free space the user can tap to
 * dismiss. onCreate resolves the URL from the "url" extra: it keeps absolute URLs as they are and
 * prefixes others with the web server URL, then starts the slide-in. The web view client classes
 * report back through the WebViewListener callbacks, which drive the progress overlay, the error
 * panel, a one-time script and URL routing in handleUrl4. handleUrl4 either lets a page load
 * inside the panel, or hands it to EventUtil and closes. User dismissals go through
 * startEndAnimation3, which finishes only when the slide-out ends. closeActivity instead blanks
 * the page, broadcasts BR_STOP_MC_VIDEO on the BR_MAIN action and finishes at once.
 */
package com.fenretec.common.main.popup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.shop.core.R;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.common.common_error_tap;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.WebScripts;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.UrlUtils;

import app.core.main.base.BaseActivity;

public class BaroOrderActivity extends BaseActivity implements WebViewListener, View.OnClickListener, BaroOrderCallback {

    private final String logTag = BaroOrderActivity.class.getSimpleName();

    private CustomWebView webView;
    private RelativeLayout progressLayout;
    private ProgressImage progressImage;
    private LinearLayout emptyArea;
    private LinearLayout handleLayout;
    private LinearLayout animContainer;

    private LinearLayout errorContainer;
    private common_error_tap errorTap;

    private String url;
    /**
     * Cleared at the start of each page load and set by onWebReceivedError, so it reflects only
     * the current load when onWebPageEnded checks it.
     */
    private boolean receivedError = false;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * True from the start to the end of the slide-out, so repeated dismiss requests don't restart
     * it.
     */
    private boolean animating;
    /**
     * Set in onCreate and cleared after its first run in onWebPageEnded, so the script is injected
     * only after the first page finishes.
     */
    private String pendingScript;

    /**
     * Returns true when this method has handled the navigation itself, and false to let the web
     * view load it; any exception inside is logged and gives false.
     */
    private boolean handleUrl4(WebView view, String url) {

        // URLs with this custom scheme prefix are never handled here.
        if (url.startsWith("lotteunityapp")) {
            return false;
        }
        try {

            Uri mUri = Uri.parse(url);

            Logger2.i(logTag, "mUri.getHost() " + mUri.getHost());
            Logger2.i(logTag, "mUri.getPath() " + mUri.getPath());

            // Only URLs containing the configured domain and having a path are routed; anything
            // else returns false and loads in the panel.
            if (url.contains(UrlUtils.getDomain()) && mUri.getPath() != null) {
                // Order-sheet pages, the barobuy goods path and any path containing "/jsp/" fall
                // through to return false, so they stay inside this panel.
                if (mUri.getPath().contains(UrlUtils.UrlPath.WEB_BAROBUY_GOODS.getValue())
                        || mUri.getPath().equals("/order/searchOrderFreeGiftChoice.lotte") || mUri.getPath().equals("/order/searchOrderSheetListOne.lotte") || mUri.getPath().equals("/order/InsertOrderInfoOne.lotte")
                        || mUri.getPath().contains("/jsp/")) {
                    // 무관하게 링크는 이페이지 내에서 처리
                    Logger2.d(logTag, "Load in this page!" + url);

                } else if (mUri.getPath().equals("/member/memberAuthProc.lotte")) {
                    //인증인 경우 연결링크 부분을 url에 붙여서 넘겨준다.
                    url += (url.contains("?") ? "&" : "?") + "cert_req_type=integrate&hidAuthFlag=E&ret=/main/viewMain.lotte&cur_url=/main/viewMain.lotte";
                    // The auth URL gets the fixed query appended, with '&' if it already has '?'
                    // and '?' otherwise, and is opened by EventUtil before this panel closes.
                    EventUtil.openUrl(view.getContext(), url);
                    closeActivity();
                    return true;
                } else {
                    // The three AR hosts open real fitting with mode bytes 2, 0 and 1; without a
                    // goodsNo nothing opens, but the URL is still reported as handled.
                    if (mUri.getHost().equals("startAR")) {
                        String goodsNo = mUri.getQueryParameter("goodsNo");
                        if (goodsNo != null) {
                            EventUtil.openRealFitting(this, goodsNo, (byte) 2);
                        }
                        return true;
                    } else if (mUri.getHost().equals("startARFitting")) {
                        String goodsNo = mUri.getQueryParameter("goodsNo");
                        if (goodsNo != null) {
                            EventUtil.openRealFitting(this, goodsNo, (byte) 0);
                        }
                        return true;
                    } else if (mUri.getHost().equals("startARBodyFitting")) {
                        String goodsNo = mUri.getQueryParameter("goodsNo");
                        if (goodsNo != null) {
                            EventUtil.openRealFitting(this, goodsNo, (byte) 1);
                        }
                        return true;
                    } else {
                        // Any other domain URL closes the panel; a main URL only closes it, while
                        // other URLs are opened through EventUtil first.
                        if (UrlUtils.isMainUrl(url)) {
                            closeActivity();
                        } else {
                            EventUtil.openUrl(view.getContext(), url);
                            closeActivity();
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
        return false;
    }

    /**
     * Sets the web area height from the empty area's height, read 100 ms later on the UI thread.
     * Up to 350 dp the web area gets 70% of that height in pixels. Up to 455 dp it is 350 -
     * dp/455*155 dp: for 400 dp that is 350 - 136.26 = 213.74, cut to 213 dp. Above 455 dp, or
     * when the height is 0, it is 455 dp.
     */
    private void adjustWebviewHeight() {
        try {

            emptyArea.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int emptyHeight = emptyArea.getHeight();
                        float dp = ScreenUtils.getDipFromPixel(emptyHeight, BaroOrderActivity.this);

                        final View llWebArea = (View) findViewById(R.id.baro_order_webview_layout);
                        ViewGroup.LayoutParams p2 = llWebArea.getLayoutParams();


                        if (emptyHeight > 0 && dp <= 350) {
                            p2.height = (int) (float) (emptyHeight * 0.7);
                        } else if (emptyHeight > 0 && dp <= 455) {
                            double tempvHeight = (350 - dp / 455 * 155);
                            int pixel = ScreenUtils.getDipToPixel((int) tempvHeight);
                            p2.height = pixel;
                        } else {
                            int height = (int) ScreenUtils.getDipToPixel(455f);
                            p2.height = height;
                        }
                        llWebArea.setLayoutParams(p2);
                    } catch (Exception ex) {
                        Logger2.i(logTag, ex.toString());
                    }
                }
            }, 100);

        } catch (Exception ex) {
            Logger2.i(logTag, ex.toString());
        }
    }


    /**
     * Every user-driven dismissal comes here, so the panel slides out before finishing instead of
     * vanishing.
     */
    private void startEndAnimation3() {
        if (animating) {
            return;
        }

        Logger2.d(logTag, "startEndAnimation()");
        animContainer.startAnimation(slideOutAnimation);
    }

    /**
     * Blanks the page and drops the web view reference before broadcasting BR_STOP_MC_VIDEO on
     * BR_MAIN and finishing without the slide-out; refresh and onDestroy then find webView null.
     */
    private void closeActivity() {
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView = null;
        }
        Intent it = new Intent("BR_MAIN");
        it.putExtra("BR_STOP_MC_VIDEO", "BR_STOP_MC_VIDEO");
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
        finish();
    }

    /**
     * A transparent background lets the layout behind show through, and the two JavaScript
     * interfaces are exposed to pages under the names "android" and "AnalyticsWebInterface".
     */
    @SuppressLint("NewApi")
    private void initWebview() {
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
        webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");
    }


    private void setAnimation() {
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_up);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_bottom);

        // When the slide-in ends, the panel is in place, so the web area height is recalculated
        // then.
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adjustWebviewHeight();
            }
        });
        // The slide-out's end hides the progress overlay and finishes, which completes every
        // animated dismissal.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                finish();
            }
        });
    }

    /**
     * Each finish, whether from the slide-out, closeActivity or a tab move, skips the platform
     * exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void moveTabPositionFrom(String tabName, String lang) {
        // Asks the main screen to change tab by broadcasting BR_GO_MAIN_TAB_INDEX on BR_MAIN, then
        // finishes at once without the slide-out.
        Intent it = new Intent("BR_MAIN");
        it.putExtra("BR_GO_MAIN_TAB_INDEX", "BR_GO_MAIN_TAB_INDEX");
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);

        finish();
    }


    /**
     * Back does not go back in web history; it always starts the slide-out dismissal.
     */
    @Override
    public void onBackPressed() {
        Logger2.d(logTag, "onBackPressed");
        startEndAnimation3();
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty area above the panel and a tap on its handle both dismiss it with the
        // animation.
        switch (v.getId()) {
            case R.id.empty_area:
                startEndAnimation3();
                break;
            case R.id.baro_order_handle:
                startEndAnimation3();
                break;
        }
    }

    /**
     * The free space changes on configuration changes such as rotation, so the web area is
     * resized.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        adjustWebviewHeight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The platform requires this call before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        pendingScript = "javascript:common.actionbar.arBannerView()";

        if (getIntent().hasExtra("url")) {
            String urlDomain = UrlUtils.getWebServerUrl();

            String param = getIntent().getStringExtra("url");
            // A param starting with "http" is used as it is; for example "/goods/1" becomes the
            // web server URL followed by "/goods/1".
            if (param.startsWith("http")) {
                this.url = param;
            } else {
                this.url = urlDomain + param;
            }
        }

        Logger2.i(logTag, "onCreate() mBaroOrderUrl = " + url);

        setContentView(R.layout.activity_baro_order);
        changeStatusColor(false);

        overridePendingTransition(0, 0);

        emptyArea = (LinearLayout) this.findViewById(R.id.empty_area);
        handleLayout = (LinearLayout) this.findViewById(R.id.baro_order_handle);
        animContainer = (LinearLayout) this.findViewById(R.id.anim_container);
        webView = (CustomWebView) this.findViewById(R.id.webView);
        progressLayout = (RelativeLayout) this.findViewById(R.id.progress_bar);
        progressImage = (ProgressImage) this.findViewById(R.id.progressImg);


        emptyArea.setOnClickListener(this);
        handleLayout.setOnClickListener(this);
        initWebview();

        //Animation 걸기
        setAnimation();

        errorContainer = (LinearLayout) findViewById(R.id.error_container);
        errorTap = (common_error_tap) findViewById(R.id.error_tap);
        // The error tap view is bound with this activity as its second argument.
        errorTap.bind(null, this);

        // The page load starts before the slide-in runs, so loading overlaps the animation.
        webView.loadUrl(url);
        animContainer.startAnimation(slideInAnimation);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to a software layer, blanks the page and destroys the web view before the base
     * class runs, unless closeActivity already dropped the reference.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWebHistoryBack() {
        startEndAnimation3();
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.d(logTag, "onWebOverrideUrl url : " + url);
        boolean bRet = false;

        // Empty URLs are never routed and return false.
        if (!TextUtils.isEmpty(url)) {
            bRet = handleUrl4(view, url);

            Logger2.d(logTag, "handleUrl() bRet = " + bRet);
        }

        return bRet;
    }

    @Override
    public void onWebPageClose() {
        startEndAnimation3();
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        Logger2.d(logTag, "onWebPageEnded() Url = " + url);
        // Shows the error panel when this load failed and hides it after a load without errors, so
        // a reload from the error tap clears it.
        if (errorContainer.getVisibility() != View.VISIBLE && receivedError) {
            errorContainer.setVisibility(View.VISIBLE);
            errorTap.setBaroOrder();
        } else if (errorContainer.getVisibility() == View.VISIBLE && !receivedError) {
            errorContainer.setVisibility(View.GONE);
        }

        //대기 중인 스크립트 1회 실행
        if (!TextUtils.isEmpty(pendingScript)) {

            WebScripts.callScript(webView, pendingScript);
            pendingScript = "";
        }

        // Called after each page load so the panel height is recalculated.
        adjustWebviewHeight();
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
        Logger2.d(logTag, "onWebPageStarted() Url = " + url);
        receivedError = false;

        // Routing is checked again here; the progress overlay appears only for URLs that
        // handleUrl4 did not handle.
        boolean bRet = handleUrl4(view, url);
        Logger2.d(logTag, "handleUrl() bRet = " + bRet);
        if (!bRet) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWebProgressChanged(WebView view, int newProgress) {
        // The overlay is hidden once progress reaches 100.
        if (newProgress >= 100) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWebReceivedError(String description) {
        receivedError = true;
    }

    @Override
    public void refresh() {
        // Reloading is skipped once the web view has been released.
        if (webView != null) {
            webView.reload();
        }
    }
}
