/*
 * Shows a web page from the "url" extra as a popup and closes when the page navigates in one of
 * two ways. Any URL starting with "http" is opened through EventUtil and the popup finishes. A URL
 * whose host is "callBdAlarmPopup" has its query copied into a BdAlarmBean, together with the
 * relation and index extras. That bean is posted on EventBus in a TYPE_ALARM_SUCCESS DataEvent,
 * and the popup finishes. Every finish posts TYPE_ALARM_CLOSE first, so listeners get SUCCESS and
 * then CLOSE on that path. A tap on the item container also closes the popup.
 */
package com.fenretec.common.main.popup;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.shop.core.R;

import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;
import com.fenretec.common.web.AndroidJsInterface;

import de.greenrobot.event.EventBus;

import app.core.main.base.BaseActivity;

public class BdAlarmPopupActivity extends BaseActivity implements WebViewListener, View.OnClickListener {

    private final String logTag = BdAlarmPopupActivity.class.getSimpleName();
    private CustomWebView webView;
    private RelativeLayout itemContainer;
    private ConstraintLayout webviewContainer;
    private RelativeLayout progressLayout;
    private ProgressImage progressImage;

    private String url;
    /**
     * -1 marks "no index passed"; with -1 the success event never has its index set.
     */
    private int index = -1;
    private boolean relation;

    @SuppressLint("NewApi")
    private void initWebview() {
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
        webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");
    }

    /**
     * Posts TYPE_ALARM_CLOSE before finishing, so listeners hear about each close, whether from a
     * tap, a link or a success callback.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_ALARM_CLOSE));
        super.finish();
        Logger2.d(logTag, "finish()");
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_container:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getIntent().hasExtra("url")) {
            this.url = getIntent().getStringExtra("url");
        }
        if (getIntent().hasExtra("index")) {
            this.index = getIntent().getIntExtra("index", -1);
        }
        if (getIntent().hasExtra("relation")) {
            this.relation = getIntent().getBooleanExtra("relation", false);
        }

        // An empty URL is only logged; loading still goes ahead.
        if (TextUtils.isEmpty(url)) {
            Logger2.e(logTag, "BdAlarmPopupActivity is empty");
        }

        Logger2.i(logTag, "onCreate() mUrl = " + url);
        setContentView(R.layout.activity_bdalarm_popup);
        changeStatusColor(false);

        itemContainer = (RelativeLayout) findViewById(R.id.item_container);
        webviewContainer = (ConstraintLayout) findViewById(R.id.webview_container);
        webView = (CustomWebView) findViewById(R.id.webView);

        progressLayout = (RelativeLayout) findViewById(R.id.progress_bar);
        progressImage = (ProgressImage) findViewById(R.id.progressImg);

        // The progress overlay shows before loading starts and is hidden once progress reaches
        // 100.
        progressLayout.setVisibility(View.VISIBLE);
        initWebview();
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);

        itemContainer.setOnClickListener(this);
    }

    /**
     * Removes both JavaScript interfaces and blanks the page before destroying the web view and
     * dropping the reference.
     */
    @Override
    protected void onDestroy() {
        Logger2.i(logTag, "onDestroy()");
        if (webView != null) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.loadUrl("about:blank");
            webView.removeJavascriptInterface("android");
            webView.removeJavascriptInterface("AnalyticsWebInterface");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Page history-back and page-close requests do nothing here, so the page can't close this
     * popup that way.
     */
    @Override
    public void onWebHistoryBack() {
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.d(logTag, "onWebOverrideUrl url : " + url);
        boolean bRet = false;
        Uri uri = Uri.parse(url);

        // Both http and https links leave the popup; any other URL that is not the callback host
        // returns false and loads here.
        if (url != null && url.startsWith("http")) {
            EventUtil.openUrl(this, url);
            finish();
            return true;
        }else  if ("callBdAlarmPopup".equals(uri.getHost())) {
            DataEvent event = new DataEvent(DataEvent.Type.TYPE_ALARM_SUCCESS);
            BdAlarmBean bean = new BdAlarmBean();
            bean.toastMsg = uri.getQueryParameter("message");
            bean.buttonTitle = uri.getQueryParameter("btnTxt");
            bean.link = uri.getQueryParameter("linkUrl");
            bean.resultCd = uri.getQueryParameter("icon");
            bean.bdctNtcSgtSeq = uri.getQueryParameter("bdctNtcSgtSeq");
            bean.classNm = uri.getQueryParameter("classNm");
            bean.relation = relation;
            event.setBdAlarmBean(bean);
            if (index != -1) {
                event.setBdAlarmIndex(index);
            }
            // The event is posted before finish, so TYPE_ALARM_SUCCESS reaches subscribers ahead
            // of the TYPE_ALARM_CLOSE that finish posts.
            EventBus.getDefault().post(event);

            finish();
            return true;
        }
        return bRet;
    }

    @Override
    public void onWebPageClose() {
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        Logger2.d(logTag, "onWebPageEnded() Url = " + url);
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
        Logger2.d(logTag, "onWebPageStarted() Url = " + url);
    }

    @Override
    public void onWebProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Load errors are ignored, so the popup stays open with whatever the web view shows.
     */
    @Override
    public void onWebReceivedError(String description) {
    }
}
