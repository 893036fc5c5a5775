/*
 * Shows a full-screen WebView page and keeps the user on it until the page itself leads away. The
 * page URL comes from the launching intent's netFunnelUrl extra, or else from
 * MainActivity.appContext. Web view events come back through the WebViewListener callbacks: page
 * progress hides the progress overlay, and URL overrides decide when the screen closes. Back
 * presses are ignored, so within this class the screen closes through the finish call in
 * onWebOverrideUrl. onDestroy tears the WebView down and drops its JavaScript bridges.
 */
package com.fenretec.common.lottewebview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;
import app.core.main.base.BaseActivity;

public class NetFunnelWebViewActivity extends BaseActivity implements View.OnClickListener, WebViewListener
{

    private final String logTag = NetFunnelWebViewActivity.class.getSimpleName();
    private Intent intent;

    private CustomWebView webView;
    private RelativeLayout progressBar;
    private ProgressImage progressImage;
    private String url;

    @SuppressLint("NewApi")
    private void initWebview()
    {
        // Both clients receive this activity, which is a WebViewListener, so they can report page
        // events to the callbacks below.
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this));

        // Page scripts reach these objects as window.android and window.AnalyticsWebInterface;
        // onDestroy removes the same two names.
        webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
        webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");
    }

    @Override
    public void finish()
    {
        super.finish();
        Logger2.d(logTag, "finish()");
        // Passing zero for both animation resources suppresses the exit transition, so the screen
        // vanishes without the default close animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Left empty so the back key does nothing; the user leaves through the page instead.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        intent = getIntent();
        // The extra takes priority; without it the shared app context value is used.
        if (intent.hasExtra("netFunnelUrl"))
        {
            url = intent.getStringExtra("netFunnelUrl");
        }
        else
        {
            url = MainActivity.appContext.netFunnelUrl;
        }

        // An empty URL is only logged; loading still goes ahead with it.
        if (TextUtils.isEmpty(url))
        {
            Logger2.e(logTag, "mUrl is empty");
        }

        Logger2.i(logTag, "onCreate() mUrl = " + url);

        setContentView(LayoutRes.activity_netfunnel);
        changeStatusColor(false);

        webView = (CustomWebView) findViewById(IdRes.webView);
        progressBar = (RelativeLayout) findViewById(IdRes.progress_bar);
        progressImage = (ProgressImage) findViewById(IdRes.progressImg);

        // The overlay stays up until onWebProgressChanged reports 100.
        progressBar.setVisibility(View.VISIBLE);

        // Clients and bridges are installed before loadUrl so the first page already has them.
        initWebview();

        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);

        // Set as soon as loading starts, not when the page finishes or the screen closes.
        MainActivity.appContext.isNetFunnelComplete = true;
    }

    @Override
    protected void onDestroy()
    {
        Logger2.i(logTag, "onDestroy()");

        if (webView != null)
        {
            // The WebView is blanked, stripped of its bridges and detached from its parent before
            // destroy. The field is then nulled, so a second pass through here skips the block.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.loadUrl("about:blank");
            webView.removeJavascriptInterface("android");
            webView.removeJavascriptInterface("AnalyticsWebInterface");
            if (webView.getParent() instanceof ViewGroup)
            {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void onWebPageClose()
    {

    }

    @Override
    public void onWebHistoryBack()
    {

    }

    @Override
    public boolean onWebOverrideUrl(WebView webView, String url)
    {
        Logger2.d(logTag, "onWebOverrideUrl url : " + url);

        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String host = uri.getHost();

        // Handled URLs finish the screen and return true so the WebView does not load them. For
        // example, a link whose host is closePopup, or whose path contains the WEB_IS_MAIN path,
        // closes the activity. Any other URL returns false and loads normally.
        if (path.contains(UrlUtils.UrlPath.WEB_IS_MAIN.getValue()) || host.equals("closePopup"))
        {
            finish();
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void onWebPageStarted(WebView webView, String url)
    {
        Logger2.d(logTag, "onWebPageStarted() Url = " + url);

    }

    @Override
    public void onWebPageEnded(WebView webView, String url)
    {
        Logger2.d(logTag, "onWebPageEnded() Url = " + url);
    }

    @Override
    public void onWebReceivedError(String error)
    {
        Logger2.d(logTag, "onWebReceivedError() Url = " + error);
    }

    @Override
    public void onWebProgressChanged(WebView webView, int progress)
    {
        // Progress below 100 leaves the overlay visible; once hidden, nothing here shows it again.
        if (progress >= 100)
        {
            progressBar.setVisibility(View.GONE);
        }
    }
}
