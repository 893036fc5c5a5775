package com.fenretec.common.voiceOrder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.UrlUtils;
import app.core.main.base.BaseActivity;
import app.res2.StringResources;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.StoreConfig;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.CustomDialog;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Voice order: hosts the voice-order web page and the VoiceOrderManager that listens (Naver
 * speech) and speaks (Polly) for it. Started for request 305 (StoreConfig.REQUEST_VOICEORDER_PAGE)
 * with extra "url" (the voice-order page); when the page sends the customer on, it returns
 * RESULT_OK with extras "url" (the page the caller opens) and "callback" (script function the
 * caller runs, may be empty). Closing without a destination returns RESULT_CANCELED.
 * <p>
 * First it asks the server whether voice order can be used (VOICE_ORDER_API, VoiceOrderResponse):
 * authYn "N" loads authLnkUrl (authentication comes first); a notice popup (alimPopInfo), or a
 * one-pass popup when onepassYn is "N", is shown with the server's buttons, each button going to
 * its btnLnkUrl or, without one, closing voice order; otherwise the page is loaded.
 * <p>
 * Page to app: lotteunityapp://voiceOrder/startSTT, /stopSTT, /startTTS?text=, /setVolume?volume=on|off,
 * /close?url=&callback=. App to page: fnVoiceOrderFromApp({type, statusSTT, statusTTS, msg}),
 * type 292 for listening (statusSTT "ready", then "final" with the recognised text in msg) and
 * 291 for speaking (statusTTS 1 done, -1 failed).
 */
public class WebVoiceOrderActivity extends BaseActivity implements WebViewListener {

    private static final String TAG = "WebVoiceOrderActivity";

    private static final String APP_SCHEME = "lotteunityapp";
    private static final String VOICE_ORDER_HOST = "voiceOrder";
    private static final String WEB_VOICE_FUNCTION = "fnVoiceOrderFromApp";

    private static final int TYPE_STT = 292;
    private static final int REQUEST_RECORD_AUDIO = 3051;

    private CustomWebView webView;
    private VoiceOrderManager voiceOrderManager;
    private VoiceHandler handler;
    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusColor(false);

        pageUrl = getIntent().getStringExtra("url");
        Logger2.d(TAG, "onCreate() url = " + pageUrl);

        FrameLayout root = new FrameLayout(this);
        webView = new CustomWebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        setupWebView();

        handler = new VoiceHandler(this);
        voiceOrderManager = new VoiceOrderManager();
        // One handler takes both the recogniser's events and the messages for the page.
        voiceOrderManager.initControl(this, webView, handler, handler);

        checkVoiceOrder();
    }

    private void setupWebView() {
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        webView.addJavascriptInterface(new AndroidJsInterface(this), "android");
        webView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");
    }

    @Override
    protected void onStart() {
        super.onStart();
        voiceOrderManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        voiceOrderManager.onResume();
    }

    @Override
    protected void onPause() {
        voiceOrderManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        voiceOrderManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        voiceOrderManager.onDestroy();
        voiceOrderManager.finish();
        handler.removeCallbacksAndMessages(null);
        try {
            webView.destroy();
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closeVoiceOrder();
        }
    }

    /**
     * Asks the server whether voice order is open to this customer, then shows the page, the
     * authentication page or the server's popup.
     */
    private void checkVoiceOrder() {
        String apiUrl = UrlUtils.UrlPath.VOICE_ORDER_API.getUrl(AppPrefs.getInstance(this).get_control_Server());
        DataManager.sharedManager().requestVoiceOrder(apiUrl, new Callback<VoiceOrderResponse>() {
            @Override
            public void onResponse(Call<VoiceOrderResponse> call, Response<VoiceOrderResponse> response) {
                if (!EventUtil.isActive(WebVoiceOrderActivity.this)) {
                    return;
                }
                VoiceOrderResponse answer = response.body();
                if (answer == null || answer.body == null) {
                    onCheckFailed();
                    return;
                }
                Logger2.d(TAG, "checkVoiceOrder() " + answer.body);
                openVoiceOrder(answer.body);
            }

            @Override
            public void onFailure(Call<VoiceOrderResponse> call, Throwable t) {
                Logger2.e(TAG, "checkVoiceOrder() " + t.getMessage());
                if (EventUtil.isActive(WebVoiceOrderActivity.this)) {
                    onCheckFailed();
                }
            }
        });
    }

    private void openVoiceOrder(VoiceOrderResponse.VoiceOrderBody body) {
        if ("N".equalsIgnoreCase(body.authYn) && !TextUtils.isEmpty(body.authLnkUrl)) {
            loadPage(body.authLnkUrl);
        } else if (body.alimPopInfo != null) {
            showPopup(body.alimPopInfo.title, body.alimPopInfo.alimTxt1, body.alimPopInfo.alimTxt2,
                    body.alimPopInfo.btnInfoList);
        } else if ("N".equalsIgnoreCase(body.onepassYn) && body.onePassPopInfo != null) {
            showPopup(body.onePassPopInfo.title, body.onePassPopInfo.alimTxt1,
                    body.onePassPopInfo.alimTxt2, body.onePassPopInfo.btnInfoList);
        } else {
            loadPage(!TextUtils.isEmpty(pageUrl) ? pageUrl : body.inLnkUrl);
        }
    }

    private void onCheckFailed() {
        Toast.makeText(getApplicationContext(), StringResources.error_retry, Toast.LENGTH_SHORT).show();
        closeVoiceOrder();
    }

    private void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.e(TAG, "loadPage() no page url");
            onCheckFailed();
            return;
        }
        webView.loadUrl(toWebServerUrl(url));
    }

    /**
     * The server's popup: the title (or the first text when there is none) above the texts, and
     * its one or two buttons; without buttons, a single OK that closes voice order.
     */
    private void showPopup(String title, String text1, String text2,
                           final ArrayList<VoiceOrderResponse.VoiceOrderBody.ButtonInfo> buttons) {
        StringBuilder subTitle = new StringBuilder();
        String mainTitle = title;
        if (TextUtils.isEmpty(mainTitle)) {
            mainTitle = text1 != null ? text1 : "";
        } else if (!TextUtils.isEmpty(text1)) {
            subTitle.append(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            if (subTitle.length() > 0) {
                subTitle.append("\n");
            }
            subTitle.append(text2);
        }

        CustomDialog dialog = new CustomDialog(this);
        dialog.setCustomTitle(mainTitle);
        dialog.setSubCustomTitle(subTitle.toString());
        if (buttons != null && (buttons.size() == 1 || buttons.size() == 2)) {
            dialog.setCustomButton(buttons, new CustomDialog.ButtonListener() {
                @Override
                public void onClickPositive() {
                    onPopupButton(buttons.get(0));
                }

                @Override
                public void onClickNegative() {
                    onPopupButton(buttons.get(1));
                }
            });
        } else {
            dialog.setmCustomButton(getString(StringResources.popup_ok01), new CustomDialog.ButtonListener() {
                @Override
                public void onClickPositive() {
                    closeVoiceOrder();
                }

                @Override
                public void onClickNegative() {
                    closeVoiceOrder();
                }
            });
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onPopupButton(VoiceOrderResponse.VoiceOrderBody.ButtonInfo button) {
        if (button != null && !TextUtils.isEmpty(button.btnLnkUrl)) {
            finishWithResult(toWebServerUrl(button.btnLnkUrl), null);
        } else {
            closeVoiceOrder();
        }
    }

    /**
     * Hands the caller the page to open and the script function to run there.
     */
    private void finishWithResult(String url, String callback) {
        Intent data = new Intent();
        data.putExtra("url", url);
        data.putExtra("callback", callback != null ? callback : "");
        setResult(RESULT_OK, data);
        finish();
    }

    private void closeVoiceOrder() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A path such as "/order/x.lotte" or "order/x.lotte" becomes an address on the web server;
     * http and https addresses stay as they are.
     */
    private static String toWebServerUrl(String url) {
        if (url.toLowerCase().startsWith("http")) {
            return url;
        }
        return UrlUtils.getWebServerUrl() + (url.startsWith("/") ? url : "/" + url);
    }

    /**
     * The page's commands (lotteunityapp://voiceOrder/&lt;command&gt;).
     */
    private void handleVoiceCommand(Uri uri) {
        String command = uri.getLastPathSegment();
        Logger2.d(TAG, "handleVoiceCommand() " + command);
        if (command == null) {
            return;
        }
        switch (command) {
            case "startSTT":
                startListening();
                break;
            case "stopSTT":
                voiceOrderManager.stopSTT();
                break;
            case "startTTS":
                voiceOrderManager.startTTS(uri.getQueryParameter("text"));
                break;
            case "setVolume":
                voiceOrderManager.setVolume(uri.getQueryParameter("volume"));
                break;
            case "close":
                String url = uri.getQueryParameter("url");
                if (TextUtils.isEmpty(url)) {
                    closeVoiceOrder();
                } else {
                    finishWithResult(toWebServerUrl(url), uri.getQueryParameter("callback"));
                }
                break;
            default:
                Logger2.e(TAG, "handleVoiceCommand() unknown command " + command);
                break;
        }
    }

    /**
     * Listens once the microphone may be used; asks for it first when needed.
     */
    private void startListening() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            voiceOrderManager.startSTT(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_RECORD_AUDIO) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            voiceOrderManager.startSTT(this);
        } else {
            // The page stops waiting for speech.
            postToWeb(TYPE_STT, voiceOrderManager.STT_FINAL, "");
        }
    }

    /**
     * Queues a listening status for the page behind the messages already waiting, so it reaches
     * the page after an earlier "ready".
     */
    private void postToWeb(int type, String statusSTT, String msg) {
        WebVoiceMessage message = new WebVoiceMessage();
        message.type = type;
        message.statusSTT = statusSTT;
        message.msg = msg;
        handler.sendMessage(handler.obtainMessage(StoreConfig.VOICEORDER_HANDLER_MESSAGE, message));
    }

    private void onVoiceMessage(Message msg) {
        switch (msg.what) {
            case StoreConfig.VOICEORDER_HANDLER_MESSAGE:
                if (msg.obj instanceof WebVoiceMessage) {
                    sendToWeb((WebVoiceMessage) msg.obj);
                }
                break;
            case NaverRecognizer.MSG_FINAL_RESULT:
                postToWeb(TYPE_STT, voiceOrderManager.STT_FINAL, msg.obj != null ? msg.obj.toString() : "");
                break;
            case NaverRecognizer.MSG_RECOGNITION_ERROR:
                Logger2.e(TAG, "recognition error " + msg.arg1);
                postToWeb(TYPE_STT, voiceOrderManager.STT_FINAL, "");
                break;
            default:
                // Readiness is reported by VoiceOrderManager itself; partial text and audio are
                // not shown.
                break;
        }
    }

    private void sendToWeb(WebVoiceMessage message) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", message.type);
            json.put("statusSTT", message.statusSTT != null ? message.statusSTT : "");
            json.put("statusTTS", message.statusTTS);
            json.put("msg", message.msg != null ? message.msg : "");
            WebScripts.callScript(webView, "javascript:" + WEB_VOICE_FUNCTION + "(" + json + ")");
        } catch (Exception e) {
            Logger2.e(TAG, "sendToWeb() " + e.getMessage());
        }
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.d(TAG, "onWebOverrideUrl() url = " + url);
        Uri uri = Uri.parse(url);
        if (APP_SCHEME.equals(uri.getScheme())) {
            if (VOICE_ORDER_HOST.equals(uri.getHost())) {
                handleVoiceCommand(uri);
            }
            // Other app commands are not for this screen.
            return true;
        }
        return false;
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
        Logger2.d(TAG, "onWebPageStarted() url = " + url);
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        Logger2.d(TAG, "onWebPageEnded() url = " + url);
    }

    @Override
    public void onWebProgressChanged(WebView view, int progress) {
    }

    @Override
    public void onWebReceivedError(String failingUrl) {
        Logger2.e(TAG, "onWebReceivedError() failingUrl = " + failingUrl);
    }

    @Override
    public void onWebHistoryBack() {
        onBackPressed();
    }

    @Override
    public void onWebPageClose() {
        closeVoiceOrder();
    }

    /**
     * Passes messages to the activity without keeping it alive.
     */
    private static class VoiceHandler extends Handler {
        private final WeakReference<WebVoiceOrderActivity> activityRef;

        VoiceHandler(WebVoiceOrderActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<WebVoiceOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebVoiceOrderActivity activity = activityRef.get();
            if (activity != null) {
                activity.onVoiceMessage(msg);
            }
        }
    }
}
