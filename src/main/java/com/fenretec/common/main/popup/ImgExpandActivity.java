package com.fenretec.common.main.popup;

import android.net.Uri;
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
 * Full-screen image viewer (EventUtil.runImgExpand, runImgExpandPet): the web page of extra
 * "url", a goods image list carrying nativeYn=Y so the page leaves closing to the app, on a black
 * screen.
 * <p>
 * Pages of the same address (another image of the list) stay in the viewer; a link to any other
 * page opens in the app (EventUtil.openUrl) and closes the viewer. The close button, the back key
 * and the page's pageClose close it; historyBack goes back within the viewer first.
 */
public class ImgExpandActivity extends BaseActivity implements WebViewListener, View.OnClickListener {

    private final String logTag = ImgExpandActivity.class.getSimpleName();

    private CustomWebView webView;
    private RelativeLayout progressLayout;
    private Uri pageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String url = getIntent().getStringExtra("url");
        Logger2.i(logTag, "onCreate() url = " + url);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        pageUri = Uri.parse(url);

        setContentView(LayoutRes.activity_img_expand);
        changeStatusColor(true);

        ImageView closeButton = (ImageView) findViewById(IdRes.img_expand_close);
        webView = (CustomWebView) findViewById(IdRes.img_expand_webview);
        progressLayout = (RelativeLayout) findViewById(IdRes.progress_bar);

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
        if (v.getId() == IdRes.img_expand_close) {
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
     * An http(s) link on the viewer's own host and path loads here; other http(s) links open in
     * the app and close the viewer.
     */
    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.d(logTag, "onWebOverrideUrl() url = " + url);
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.equals(uri.getHost(), pageUri.getHost()) && TextUtils.equals(uri.getPath(), pageUri.getPath())) {
            return false;
        }
        EventUtil.openUrl(this, url);
        finish();
        return true;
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

    @Override
    public void onWebReceivedError(String failingUrl) {
        Logger2.e(logTag, "onWebReceivedError() " + failingUrl);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onWebHistoryBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onWebPageClose() {
        finish();
    }
}
