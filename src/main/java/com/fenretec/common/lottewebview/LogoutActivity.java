/*
 * Runs logout by loading a logout web page in a WebView that starts hidden, behind a progress
 * overlay. An intent extra chooses the footer variant of the page. A 30-second timer on a Handler
 * shows a non-cancelable network-error dialog if the screen is still active. Web callbacks for
 * close, history back and load errors end the screen through logoutFinish. logoutFinish hides the
 * progress overlay, cancels the timer, sets the activity result and finishes. finish itself also
 * clears the stored PREF_INTRO_USER value and removes the timer again.
 */
package com.fenretec.common.lottewebview;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils;

public class LogoutActivity extends BaseActivity implements WebViewListener {

    /**
     * instance variable
     */
    private final String TAG = LogoutActivity.class.getSimpleName();

    private CustomWebView webView;
    private RelativeLayout progressBar;
    private ProgressImage progressImage;
    private Handler handler;

    /**
     * This is true only when the launching intent sets "intentFrom" to "common_footer". It is read
     * once in onCreate, before setupWebView picks the URL.
     */
    private boolean fromFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);      // 타이틀바 없애기
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_logout);
        changeStatusColor(false);

        webView = (CustomWebView) findViewById(IdRes.webview);
        webView.setVisibility(View.INVISIBLE);
        progressBar = (RelativeLayout) findViewById(IdRes.progress_bar);
        progressImage = (ProgressImage) findViewById(IdRes.progressImg);

        // 웹 화면을 열기 위해 송신된 인텐트 데이터 확인
        Intent intent = getIntent();
        if(intent != null) {
            String intentFrom = intent.getStringExtra("intentFrom");
            // TextUtils.isEmpty guards a missing extra. A null or empty value leaves fromFooter
            // false.
            if(!TextUtils.isEmpty(intentFrom) && intentFrom.equals("common_footer")) {
                fromFooter = true;
            }
        }

        // setupWebView runs after fromFooter is set, because it uses that flag to choose the URL.
        setupWebView();

        handler = new Handler();
        // The timeout is armed only after the page load starts. logoutFinish and finish cancel it
        // with removeCallbacks on the same Handler.
        handler.postDelayed(timeoutRunnable, 30000L);
    }

    @Override
    protected void onStart() {
        try {
            // The cookie sync manager is created before super.onStart. A failure here is logged,
            // and startup continues.
            CookieSyncManager.createInstance(this);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {

        Logger2.d(TAG, "finish()");
        super.finish();

        // Every way out of this screen clears the stored PREF_INTRO_USER value, because it is
        // cleared inside finish itself.
        AppPrefs.getInstance(this).setStringRegistry("PREF_INTRO_USER", "");

        progressBar.setVisibility(View.GONE);

        // handler is null-checked here because finish is an override that other code can call.
        // This removal keeps a pending timeout from showing the dialog after closing.
        if(handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Timeout 처리를 위해 30초간 대기 후 팝업 창을 표시하기 위한 Runnable 객체
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The activity-state check avoids showing a dialog on a screen that is no longer
                // active. Any exception is only logged.
                if (EventUtil.isActive(LogoutActivity.this)) {
                    showNetworkErrorDialog();
                }
            } catch(Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    };

    /**
     * 웹뷰 설정
     */
    @SuppressLint("NewApi")
    private void setupWebView() {

        // 웹 URL 설정 (푸터 사용일 경우 푸터 URL 사용)
        String url = UrlUtils.UrlPath.DRAWER_GOLOGOUT.getUrl();
        if(fromFooter) {
            url = UrlUtils.UrlPath.WEB_GOLOGOUT_FOOTER.getUrl();
        }

        // WebViewClient 설정
        webView.setWebViewClient(new CustomWebViewClient(this));

        // WebChromeClient 설정
        webView.setWebChromeClient(new CustomWebChromeClient(this));

        // Android <--> JavaScript 연결을 위한 설정
        webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
        webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");

        // 웹뷰 URL 호출
        webView.loadUrl(url);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 네트워크 에러 팝업 표시
     */
    private void showNetworkErrorDialog() {
        if(EventUtil.isActive(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so its button is the only way out. That button ends
            // the screen with result 49999.
            builder.setCancelable(false);
            builder.setMessage(StringResources.network_not_available);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // 결과값 반환하고 종료
                    logoutFinish(49999);
                }
            });
            builder.show();
        }
    }

    /**
     * 뒤로가기 버튼 처리
     * 웹뷰에서 뒤로 갈 수 없으면 화면을 닫는다
     */
    @Override
    public void onBackPressed() {
        try {
            // Back walks the web history first. Only when there is no history left does the screen
            // close with result 49999.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                logoutFinish(49999);
            }
        }
        catch(Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * 로그아웃 완료 후 네이티브에 화면 종료 요청시 동작 처리
     */
    public void logoutFinish() {
        Logger2.d(TAG, "logoutFinish()");
        // This is the success path and returns RESULT_OK to the caller.
        logoutFinish(RESULT_OK);
    }

    /**
     * 로그아웃 완료 후 네이티브에 화면 종료 요청시 동작 처리
     * @param resultCode : 호출한 화면으로 반환할 결과값
     */
    public void logoutFinish(int resultCode) {
        Logger2.d(TAG, "logoutFinish()");
        progressBar.setVisibility(View.GONE);
        handler.removeCallbacks(timeoutRunnable);
        // The result is set before finish so the calling screen receives this code.
        setResult(resultCode);
        finish();
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
        Logger2.d(TAG, "onWebPageStarted() Url = " + url);
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        Logger2.d(TAG, "onWebPageEnded() Url = " + url);

    }

    @Override
    public void onWebHistoryBack()  {
        // History back from the page ends logout with 49999, the same code as the back key and
        // error dialog use. Page close goes through logoutFinish with RESULT_OK.
        logoutFinish(49999);
    }

    @Override
    public void onWebPageClose() {
        logoutFinish();
    }

    @Override
    public void onWebProgressChanged(WebView view, int progress) {
        Logger2.d(TAG, "onWebProgressChanged() progress = " + progress);
    }

    @Override
    public void onWebReceivedError(String failingUrl) {
        // A load error hides the progress overlay and shows the same error dialog the timeout
        // would show.
        progressBar.setVisibility(View.GONE);
        Logger2.d(TAG, "onWebReceivedError() failingUrl = " + failingUrl);
        showNetworkErrorDialog();
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.d(TAG, "onWebOverrideUrl url : " + url);
        return false;
    }
}
