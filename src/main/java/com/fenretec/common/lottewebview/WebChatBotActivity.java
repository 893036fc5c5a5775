package com.fenretec.common.lottewebview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.UrlUtils;
import app.core.main.base.BaseActivity;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;

import java.net.URLDecoder;

/**
 * The chatbot (customer centre) web screen. Started for request 304 with extras "url" (the
 * chatbot page, already carrying isFirst=) and, optionally, "callback" (a script function of the
 * caller's page).
 * <p>
 * The chat runs on its own host; when the customer follows something out of it, the screen closes
 * with RESULT_OK and tells the caller where to go:
 * <ul>
 * <li>"url": an http(s) page on another host (the shop's pages, including voice order), with
 * "callback" handed back as it came; or "SEARCH" for lotteunityapp://goToSearch;</li>
 * <li>"baroUrl": a buy button (a link with clickBuyBtn ... btnLinkUrl=&lt;order page&gt;, possibly
 * URL-encoded), the quick order page; a buy link without an order page does nothing;</li>
 * <li>"BR_GO_CHAT_MAIN_TAB": lotteunityapp://moveTabPosition?to=&lt;tab&gt;, the main tab to show. The
 * same is broadcast to the main screen ("BR_MAIN"), so it moves even when the caller is a sub
 * screen that only closes.</li>
 * </ul>
 * Other schemes (tel:, intent:, market:) go to the app that handles them. The close button,
 * pageClose and the back key at the first page close the chat with RESULT_CANCELED.
 */
public class WebChatBotActivity extends BaseActivity implements WebViewListener, View.OnClickListener {

    private static final String TAG = "WebChatBotActivity";

    private static final String BUY_LINK = "clickBuyBtn";
    private static final String BUY_LINK_URL = "btnLinkUrl=";

    private CustomWebView webView;
    private RelativeLayout progressLayout;
    private RelativeLayout errorLayout;

    private String chatHost;
    private String callback;
    private String failedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String url = getIntent().getStringExtra("url");
        callback = getIntent().getStringExtra("callback");
        Logger2.i(TAG, "onCreate() url = " + url + ", callback = " + callback);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        chatHost = Uri.parse(url).getHost();

        setContentView(LayoutRes.activity_web_chatbot);
        changeStatusColor(false);

        ImageView closeButton = (ImageView) findViewById(IdRes.chatbot_close);
        TextView retryButton = (TextView) findViewById(IdRes.btn_retry);
        webView = (CustomWebView) findViewById(IdRes.chatbot_webview);
        progressLayout = (RelativeLayout) findViewById(IdRes.progress_bar);
        errorLayout = (RelativeLayout) findViewById(IdRes.network_error_container);

        closeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this, this));
        webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
        webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");

        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.chatbot_close) {
            closeChat();
        } else if (id == IdRes.btn_retry) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(failedUrl)) {
                webView.loadUrl(failedUrl);
            } else {
                webView.reload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            closeChat();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void closeChat() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Closes the chat and hands the caller the page to open and its script function.
     */
    private void finishWithUrl(String url) {
        Intent data = new Intent();
        data.putExtra("url", url);
        if (!TextUtils.isEmpty(callback)) {
            data.putExtra("callback", callback);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The order page after the last "btnLinkUrl=" of a buy link (decoded), on the control server
     * when it is a path: "...clickBuyBtn&btnLinkUrl=/order/a.lotte?goods_no=1" gives server +
     * "/order/a.lotte?goods_no=1". Null when the link names no order page.
     */
    private String getOrderUrl(String link) {
        try {
            String decoded = URLDecoder.decode(link, "utf-8");
            int start = decoded.lastIndexOf(BUY_LINK_URL);
            if (start < 0) {
                return null;
            }
            String orderUrl = decoded.substring(start + BUY_LINK_URL.length());
            if (TextUtils.isEmpty(orderUrl) || orderUrl.startsWith("http")) {
                return orderUrl;
            }
            int server = AppPrefs.getInstance(this).get_control_Server();
            return UrlUtils.ServerHostLegacy.getValue(server) + (orderUrl.startsWith("/") ? orderUrl : "/" + orderUrl);
        } catch (Exception e) {
            Logger2.e(TAG, "getOrderUrl() " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.d(TAG, "onWebOverrideUrl() url = " + url);
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (url.contains(BUY_LINK)) {
            String orderUrl = getOrderUrl(url);
            if (!TextUtils.isEmpty(orderUrl)) {
                Intent data = new Intent();
                data.putExtra("baroUrl", orderUrl);
                setResult(RESULT_OK, data);
                finish();
            }
            return true;
        }

        if (CustomWebViewClient.APP_SCHEME.equalsIgnoreCase(scheme)) {
            if ("goToSearch".equals(uri.getHost())) {
                finishWithUrl("SEARCH");
            }
            // Other app commands are not for the chat.
            return true;
        }

        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            if (TextUtils.equals(uri.getHost(), chatHost)) {
                return false;
            }
            finishWithUrl(url);
            return true;
        }

        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Logger2.w(TAG, "onWebOverrideUrl() no app for " + url);
            }
        } catch (Exception e) {
            Logger2.e(TAG, "onWebOverrideUrl() " + e.getMessage());
        }
        return true;
    }

    /**
     * lotteunityapp://moveTabPosition?to=&lt;tab&gt;: the main screen shows that tab.
     */
    @Override
    public void moveTabPositionFrom(String from, String to) {
        Logger2.d(TAG, "moveTabPositionFrom() to = " + to);
        if (TextUtils.isEmpty(to)) {
            return;
        }
        Intent broadcast = new Intent("BR_MAIN");
        broadcast.putExtra("BR_GO_CHAT_MAIN_TAB", to);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

        Intent data = new Intent();
        data.putExtra("BR_GO_CHAT_MAIN_TAB", to);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
        Logger2.d(TAG, "onWebPageStarted() url = " + url);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        Logger2.d(TAG, "onWebPageEnded() url = " + url);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onWebProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWebReceivedError(String failingUrl) {
        Logger2.e(TAG, "onWebReceivedError() " + failingUrl);
        failedUrl = failingUrl;
        progressLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWebHistoryBack() {
        onBackPressed();
    }

    @Override
    public void onWebPageClose() {
        closeChat();
    }
}
