package com.fenretec.common.main.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.main.base.BaseActivity;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;

/**
 * The recommendation popup of the search result and goods detail screens
 * (EventUtil.runGroobeePopup): a small web page over a dim layer. Extras "url", the page the
 * server's Groobee answer names, and "type", its imageType ("noresult" when the search found no
 * goods, "nostate" for a guest); the page itself shows what fits the type, so the type is only
 * logged here.
 * <p>
 * A link in the page opens in the app (EventUtil.openUrl) and closes the popup; the close button,
 * a tap on the dim layer, the back key and the page's pageClose / historyBack close it.
 */
public class GroobeePopupActivity extends BaseActivity implements WebViewListener, View.OnClickListener {

    private final String logTag = GroobeePopupActivity.class.getSimpleName();

    private CustomWebView webView;
    private RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String url = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");
        Logger2.i(logTag, "onCreate() url = " + url + ", type = " + type);

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        setContentView(LayoutRes.activity_groobee_popup);
        changeStatusColor(false);

        RelativeLayout dimLayout = (RelativeLayout) findViewById(IdRes.groobee_dim);
        ImageView closeButton = (ImageView) findViewById(IdRes.groobee_close);
        webView = (CustomWebView) findViewById(IdRes.groobee_webview);
        progressLayout = (RelativeLayout) findViewById(IdRes.progress_bar);

        dimLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this, this));
        webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
        webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");

        progressLayout.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.groobee_dim || id == IdRes.groobee_close) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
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

    /**
     * http(s) links leave the popup for the app's own screen of that page.
     */
    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.d(logTag, "onWebOverrideUrl() url = " + url);
        if (url != null && url.startsWith("http")) {
            EventUtil.openUrl(this, url);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
        Logger2.d(logTag, "onWebPageStarted() url = " + url);
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        Logger2.d(logTag, "onWebPageEnded() url = " + url);
    }

    @Override
    public void onWebProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A popup that cannot be shown is closed rather than left empty.
     */
    @Override
    public void onWebReceivedError(String failingUrl) {
        Logger2.e(logTag, "onWebReceivedError() " + failingUrl);
        finish();
    }

    @Override
    public void onWebHistoryBack() {
        finish();
    }

    @Override
    public void onWebPageClose() {
        finish();
    }
}
