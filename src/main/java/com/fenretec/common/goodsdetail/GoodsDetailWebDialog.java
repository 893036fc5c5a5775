package com.fenretec.common.goodsdetail;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;

import java.util.Map;

/**
 * A layer over the goods detail screen that shows one web page under the goods name: either a url
 * opened with GET parameters, or the HTML that a POST to a url already returned (the option layer).
 * However it closes (close button, back key, or the page's lotteunityapp://closePopup?callback=fn,
 * historyBack or pageClose), the listener's finish is called once, with the script the detail page
 * should run then ("" or null for none).
 */
public class GoodsDetailWebDialog extends Dialog implements WebViewListener {

    private static final String TAG = "GoodsDetailWebDialog";

    public interface WebDialogListener {
        /** The layer closed; a non-empty script is to be run in the detail page. */
        void finish(String script);

        /** The layer's page has finished loading. */
        void onPageFinished();
    }

    private CustomWebView webView;
    private TextView titleText;

    private String url;
    private String title;
    /** GET parameters; null when html holds the page. */
    private Map<String, String> params;
    /** Run in the detail page when the layer is closed with its close button or the back key. */
    private String backScript;
    private String html;
    private WebDialogListener listener;

    /**
     * Opens url with params added to its query.
     */
    public GoodsDetailWebDialog(Context context, String url, String title, Map<String, String> params, WebDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.url = url;
        this.title = title;
        this.params = params;
        this.listener = listener;
        setCancelable(true);
    }

    /**
     * Shows html, the answer of a POST to url (url is the base for its links).
     *
     * @param backScript run in the detail page when the layer is closed with its close button or the
     *                   back key
     */
    public GoodsDetailWebDialog(Context context, String url, String title, String backScript, String html, WebDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        set(url, title, backScript, html, listener);
        setCancelable(true);
    }

    /**
     * Shows another POST answer in this layer; context is the screen the layer was made for.
     */
    public void reload(Context context, String url, String title, String backScript, String html, WebDialogListener listener) {
        set(url, title, backScript, html, listener);
        // Before onCreate the page is loaded there.
        if (webView != null) {
            load();
        }
    }

    private void set(String url, String title, String backScript, String html, WebDialogListener listener) {
        this.url = url;
        this.title = title;
        this.params = null;
        this.backScript = backScript;
        this.html = html;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.layout_detailview_webdialog);

        titleText = findViewById(IdRes.title);
        ImageView closeButton = findViewById(IdRes.ivClose_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(backScript);
            }
        });

        webView = findViewById(IdRes.webView);
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        webView.addJavascriptInterface(new AndroidJsInterface(getContext()), "android");
        webView.addJavascriptInterface(new AnalyticsJsInterface(getContext()), "AnalyticsWebInterface");
        load();
    }

    private void load() {
        titleText.setText(title);
        if (params != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Read as Object: a map made by Gson may hold numbers under String keys.
                Object value = entry.getValue();
                if (value != null) {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(value));
                }
            }
            webView.loadUrl(builder.build().toString());
        } else {
            webView.loadDataWithBaseURL(url, html != null ? html : "", "text/html", "UTF-8", null);
        }
    }

    /** Dismisses the layer and reports script to the listener, once per showing. */
    private void close(String script) {
        if (!isShowing()) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.finish(script);
        }
    }

    @Override
    public void onBackPressed() {
        close(backScript);
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (CustomWebViewClient.APP_SCHEME.equalsIgnoreCase(uri.getScheme()) && "closePopup".equals(uri.getHost())) {
            close(uri.getQueryParameter("callback"));
            return true;
        }
        return false;
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished();
        }
    }

    @Override
    public void onWebProgressChanged(WebView view, int progress) {
    }

    @Override
    public void onWebReceivedError(String failingUrl) {
        Logger2.e(TAG, "onWebReceivedError() " + failingUrl);
    }

    @Override
    public void onWebHistoryBack() {
        close(backScript);
    }

    @Override
    public void onWebPageClose() {
        close("");
    }
}
