package com.fenretec.common.subnative;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.fenretec.common.ar.utils.StringUtils;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;

import app.config.UrlUtils;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.core.main.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 검색 결과 만족도 조사 Activity
 */
public class SearchResultSatisfiedWebviewActivity extends BaseActivity implements WebViewListener {
    private final String TAG = SearchResultSatisfiedWebviewActivity.class.getSimpleName();

    private CustomWebView mWebView;

    private String satisfiedPopupUrl = "";
    private String satisfiedUrl = "";

    public interface OnWebViewCallbackListener {
        void onCallbackListener();
    }

    /**
     * The field is static, so one registration outlives any single instance and serves later
     * launches; nothing here clears it.
     */
    static OnWebViewCallbackListener mOnWebViewCallbackListener;

    /**
     * Writes the shared static field; the surveySuccess branch of onWebOverrideUrl calls whichever
     * listener was set last.
     */
    public void setOnWebViewCallbackListener(OnWebViewCallbackListener mOnWebViewCallbackListener) {
        SearchResultSatisfiedWebviewActivity.mOnWebViewCallbackListener = mOnWebViewCallbackListener;
    }

    /**
     * Registers both clients with this activity as their WebViewListener, so page events and URL
     * overrides come back to the callbacks below. It also exposes two JavaScript objects, android
     * and AnalyticsWebInterface, to page scripts. Any exception is only logged.
     */
    private void initWebview() {
        try {
            mWebView.setWebViewClient(new CustomWebViewClient(this));
            mWebView.setWebChromeClient(
                    new CustomWebChromeClient(this));

            mWebView.addJavascriptInterface(
                    new AndroidJsInterface(this), "android");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mWebView.addJavascriptInterface(
                        new AnalyticsJsInterface(this), "AnalyticsWebInterface"
                );
            }else{
                mWebView.addJavascriptInterface(
                        new AnalyticsJsInterface(this),"AnalyticsWebInterface"
                );
            }
        } catch (Exception e) {
            Logger2.e(TAG,e.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // A zero resource disables the closing animation; the call follows super.finish so it
        // applies to this exit.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.activity_search_satisfied_webview);

        changeStatusColor(false);

        // Likewise disables the opening animation.
        this.overridePendingTransition(0, 0);
        Logger2.i(TAG, "-----------------------");
        Logger2.i(TAG, "onCreate()");
        Logger2.i(TAG, "-----------------------");

        mWebView = findViewById(IdRes.webview);
        // Runs before loadUrl below so the clients and JavaScript interfaces are in place for the
        // first page.
        initWebview();

        Intent mIntent = getIntent();

        // A missing extra leaves the empty-string default, which leads to finish further down.
        if (getIntent().hasExtra("satisfiedPopupUrl")) {
            satisfiedPopupUrl = mIntent.getStringExtra("satisfiedPopupUrl");
        }

        if (getIntent().hasExtra("satisfiedUrl")) {
            satisfiedUrl = mIntent.getStringExtra("satisfiedUrl");
        }

        // The stored server setting selects which legacy host UrlUtils puts in front of the popup
        // path.
        final int SERVER = AppPrefs
                .getInstance(getApplicationContext())
                .get_control_Server();

        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(UrlUtils.ServerHostLegacy.getValue(SERVER));
        mStringBuilder.append(satisfiedPopupUrl);
        // Example: the popup path /a/survey gives host/a/survey?url=..., while /a/survey?x=1 gives
        // host/a/survey?x=1&url=...
        if (!satisfiedPopupUrl.contains("?")) {
            mStringBuilder.append("?");
        } else {
            mStringBuilder.append("&");
        }
        try {
            mStringBuilder.append("url=");
            mStringBuilder.append(URLEncoder.encode(satisfiedUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger2.e(TAG, e.getMessage());
        }

        // The URL is built even when an extra is empty, but it is loaded only when both are
        // non-empty; otherwise the screen closes at once.
        if (!StringUtils.IsNullOrEmpty(satisfiedPopupUrl) && !StringUtils.IsNullOrEmpty(satisfiedUrl)){
            mWebView.loadUrl(mStringBuilder.toString());
        }else{
            finish();
        }
    }

    /**
     * This and the other empty callbacks are required by WebViewListener but do nothing here; only
     * onWebOverrideUrl reacts to the page.
     */
    @Override
    public void onWebPageStarted(WebView paramWebView, String paramString) {
        //웹뷰 시작됨
    }

    @Override
    public void onWebPageEnded(WebView paramWebView, String paramString) {
        //웹뷰 종료됨
    }

    @Override
    public void onWebHistoryBack() {
        //웹뷰 백버튼
    }

    @Override
    public void onWebProgressChanged(WebView paramWebView, int paramInt) {
        //웹뷰 Progress
    }

    @Override
    public boolean onWebOverrideUrl(WebView webView,String url) {
        //Override URL
        Logger2.d(TAG, "onWebOverrideUrl url : " + url);
        Uri uri = Uri.parse(url);

        if (uri == null) {
            return false;
        }

        if ("surveySuccess".equals(uri.getHost())) {
            //설문참여 팝업 닫기
            mOnWebViewCallbackListener.onCallbackListener();
            finish();
            return true;
        } else if ("closePopup".equals(uri.getHost())) {
            //설문참여 팝업 닫기
            finish();
            return true;
        }else {
            //Main URL에 접근하면 닫기
            if (UrlUtils.isMainUrl(url)) {
                this.finish();
                return true;
            } else if (url.startsWith("browser://")) {
                //WebView에서 Native 브라우저 호출
                String openUrl = url.replace("browser://", "");

                if (!openUrl.startsWith("http")) {
                    openUrl = "http://" + openUrl;
                }

                if (openUrl.contains("https//")) {
                    openUrl = openUrl.replace("https//", "https://");
                }

                if (openUrl.contains("http//")) {
                    openUrl = openUrl.replace("http//", "http://");
                }

                // Handed to any app that handles ACTION_VIEW; if none does, the exception is
                // logged and the screen still finishes.
                Intent i = new Intent("android.intent.action.VIEW", Uri.parse(openUrl));
                try {
                    startActivity(i);
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }

                this.finish();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onWebReceivedError(String paramString) {
        //Received Error
    }

    @Override
    public void onWebPageClose() {
        //Web PageClose
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
