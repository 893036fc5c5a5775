/*
 * Keeps one WebView with no on-screen role that loads a control-server page and serves as a bridge
 * for analytics and log scripts. Tracking methods build a JSON payload and pass a javascript:
 * string to callScript. callScript runs it at once only when the WebView shows the main URL and
 * has finished loading; otherwise it queues the script, and onPageFinished sends the queue in
 * order, adding the ad id to screen-tracking calls. The WebViewClient catches the app's
 * custom-scheme URLs from the page to store an SSO token, post toast events, start orders or open
 * deep links. init must run before any script can execute, and after onDestroy scripts only queue.
 */
package com.fenretec.common.lottewebview.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.main.bean.wish_alarm.DirectCartBean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.CustomWebView;

import de.greenrobot.event.EventBus;

import app.config.UrlUtils;
import app.wise.GaEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebManager {
    private static final String TAG = "WebManager";

    /**
     * Null until init runs and again after onDestroy, so each use checks it first.
     */
    private CustomWebView mWebView;
    private CustomWebViewClient mWebViewClient;

    private String mSubTabName;
    private String mTabIndex;
    private String mTabName;
    /**
     * Set false on page start and true on page finish. Together with the main-URL check in
     * runAvailable, it decides whether scripts run or queue.
     */
    private boolean mPageFinished = false;
    /**
     * Starts false, so the GA tracking methods drop their calls until setGAEnable(true).
     * sendWiseLog and addUnitGaWebLogTracking do not check this flag.
     */
    private boolean ga_enable = false;
    /**
     * Holds scripts that arrived while the page was not ready, in arrival order. Nothing limits
     * its size.
     */
    private ArrayList<String> gaGnbList;
    private AdidInfo mAdId;

    /**
     * Lazily created by sharedManager. The constructor is public, so a separately built instance
     * has its own WebView and queue.
     */
    private static volatile WebManager instance;
    public WebManager() {
        Logger2.d(TAG, "WebManager Constructor");
        gaGnbList = new ArrayList();
        mAdId = new AdidInfo();
    }

    /**
     * Both conditions must hold. A finished page on any other URL still counts as not ready.
     */
    private boolean runAvailable(){
        if(mWebView == null) {
            Logger2.d(TAG, "runAvailable webview is null ");
            return false;
        }
        boolean available = UrlUtils.isMainUrl(mWebView.getUrl()) && mPageFinished;
        Logger2.d(TAG, "available = " + available + ", isMainUrl(" + UrlUtils.isMainUrl(mWebView.getUrl()) + ") , pageFinished(" + mPageFinished + ")");
        return available;
    }

    public static synchronized WebManager sharedManager() {
        if (instance == null) {
            instance = new WebManager();
        }
        return instance;
    }

    /**
     * Returns early when context is null or a WebView already exists, so repeated calls never
     * reload the page. The start URL depends on the stored control-server setting. A failure while
     * reading the ad id is logged and does not undo the WebView setup.
     */
    public void init (Context context) {
        if(context == null || mWebView != null) return;

        mWebView = new CustomWebView(context);
        mWebViewClient = new CustomWebViewClient();
        mWebView.setWebChromeClient(new CustomWebviewChromeClient());
        mWebView.setWebViewClient(mWebViewClient);

        String serverUrl = UrlUtils.ServerHostLegacy.getValue(AppPrefs.getInstance(context).get_control_Server());
        mWebView.loadUrl(serverUrl);

        try {
            if (mAdId != null) {
                mAdId.setGoogleADID(context);
            } else {
                mAdId = new AdidInfo();
                mAdId.setGoogleADID(context);
            }
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
        }
    }

    /**
     * Loads a blank page before destroying the WebView. Once the field is null, runAvailable is
     * false and every later callScript only queues.
     */
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
            mWebView = null;
        }
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri urlInfo = Uri.parse(url);

            Logger2.i(TAG, "shouldOverrideUrlLoading url : " +url);

            if (urlInfo != null) {

                try {
                    if (urlInfo.getScheme() != null &&
                            urlInfo.getScheme().equals("lotteunityapp")) {
                        if (urlInfo.getHost() != null) {
                            String scheme = urlInfo.getHost();

                            //CASE 1 SSOTOKEN
                            if (scheme.equals("setSsoTkn")) {
                                // A missing or empty token is not stored, but the control-server
                                // page is still reloaded.
                                String ssotoken = urlInfo.getQueryParameter("ssoTkn");
                                if (!TextUtils.isEmpty(ssotoken)) {
                                    Logger2.d(TAG, "WebManager setSSOToken " + ssotoken);
                                    CommonApplication.setSSOToken(ssotoken);
                                }

                                // 컨트롤 서버 바꾸기
                                int type = AppPrefs.getInstance(view.getContext()).get_control_Server();
                                if (mWebView != null)
                                    mWebView.loadUrl(UrlUtils.ServerHostLegacy.getValue(type));

                            } else if (scheme.equals("showToast")) {
                                // Copies the message, btnTxt and linkUrl query parameters into a
                                // DirectCartBean and posts it on the default EventBus for a
                                // subscriber to show. A parameter that is absent becomes null.
                                DataEvent event = new DataEvent(DataEvent.Type.TYPE_SHOW_TOAST);

                                DirectCartBean toast = new DirectCartBean();
                                toast.toastMsg = urlInfo.getQueryParameter("message");
                                toast.buttonTitle = urlInfo.getQueryParameter("btnTxt");
                                toast.link = urlInfo.getQueryParameter("linkUrl");

                                event.setObject(toast);
                                EventBus.getDefault().post(event);
                            } else if(scheme.equals("baroOrder")) {
                                String oUrl = urlInfo.getQueryParameter("url");

                                // An order is started only when a url parameter is present.
                                if(!TextUtils.isEmpty(oUrl)) {
                                    EventUtil.runBaroOrder(mWebView.getContext(), oUrl);
                                }
                            } else if (scheme.toLowerCase(Locale.ENGLISH).indexOf("shortcuturi") != -1) {
                                //딥링크
                                try {
                                    // The host matches case-insensitively when it contains
                                    // shortcuturi. If it is exactly shortcutUri, the query string
                                    // is used as the payload; otherwise the host itself, minus a
                                    // leading shortcutUri?, is used. checkTabScheme expects the
                                    // result to be JSON.
                                    String query = (urlInfo.getHost().equals("shortcutUri")) ? urlInfo.getQuery() : urlInfo.getHost().replaceFirst("shortcutUri\\?", "");

                                    checkTabScheme(view.getContext(), query);
                                } catch (Exception e) {
                                    Logger2.e(TAG, e.getMessage());
                                }
                            }
                        }
                        // Returned for every host under the custom scheme, including unknown or
                        // missing ones.
                        return true;
                    }
                } catch (Exception se) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * type, param and callback must all be present, because getString throws JSONException on
         * a missing key; a payload without callback is only logged, even though its value is never
         * used. Only type URL acts: {"type":"URL","param":"x","callback":""} opens x.
         */
        private void checkTabScheme(Context context, String query) {
            try {
                JSONObject json = new JSONObject(query);

                String type = json.getString("type");
                String param = json.getString("param");
                json.getString("callback");

                if (TextUtils.isEmpty(type))
                    return;
                if (type.equals("URL")) {
                    EventUtil.openUrl(context, param);
                }
            } catch (JSONException e) {
                Logger2.e(TAG, e.getMessage());
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.d(TAG, "onPageStarted " + url);
            // Scripts sent while a page is loading are queued.
            mPageFinished = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger2.d(TAG, "onPageFinished " + url);
            // Marks the page ready and then sends the queue only when this page is the main URL.
            mPageFinished = true;

            try {
                if (runAvailable()) {
                    if (gaGnbList != null && gaGnbList.size() > 0) {
                        for (Iterator<String> iterator = gaGnbList.iterator(); iterator.hasNext(); ) {

                            String request = iterator.next();
                            if (request != null) {
                                try {
                                    // Adds the ad id to a screen-tracking call that lacks one by
                                    // rewriting its closing "});". For example,
                                    // fnGaScreenTracking({"a":1}); becomes
                                    // fnGaScreenTracking({"a":1,"adid":"ID"});.
                                    if (request.contains("javascript:fnGaScreenTracking") && !request.contains("adid")) {
                                        request = request.replace("});", ",\"adid\":\"" + mAdId.getmAdid() + "\"});");
                                    }
                                } catch (Exception e) {
                                    Logger2.i(TAG, e.toString());
                                }
                            }

                            // callScript checks runAvailable again, which has just passed, so the
                            // script runs at once instead of being added to the list being
                            // iterated. Each entry is removed after it is sent.
                            callScript(request); // 쌓여있는 요청 전송
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }

            // Cookies are flushed after every finished page, whether or not it is the main URL.
            android.webkit.CookieManager.getInstance().flush();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    private class CustomWebviewChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Each JavaScript alert is confirmed at once without showing anything. Returning true
            // tells the WebView the alert has been handled.
            result.confirm();
            return true;
        }
    }

    public void setGAEnable (boolean ga_enable) {
        this.ga_enable = ga_enable;
    }

    /**
     * When url is empty, the tab name, index and sub-tab are remembered; the seven-argument
     * addGARequest later reports them. The ad id is added when available, and any failure is
     * logged rather than thrown.
     */
    public void addGAScreenRequest(String dataAction, String tabName, String subTabName, String tabIndex, String url) {
        try {

            Logger2.d(TAG, "addGARequest() "+ ga_enable+" , tabName = "+tabName+" , tabIndex = "+tabIndex);
            if(!ga_enable) {
                return;
            }

            if(TextUtils.isEmpty(url)) {
                mTabName = tabName;
                mTabIndex = tabIndex;
                mSubTabName = subTabName;
            }

            Logger2.d(TAG, "addGARequest dataAction = "+dataAction+" , tabName = "+tabName+" , tabIndex = "+tabIndex);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataAction", dataAction);
            jsonObject.put("tabName", tabName);
            jsonObject.put("subTabName", subTabName);
            jsonObject.put("tabIndex", tabIndex);
            jsonObject.put("url",url);
            try {
                jsonObject.put("adid", mAdId.getmAdid());

            }catch (Exception e){
                Logger2.i(TAG, e.toString());
            }

            callScript("javascript:fnGaScreenTracking("+jsonObject.toString()+");");
        }catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Item tracking with only the tab name and list data filled in; every other field is sent
     * empty.
     */
    public void addGARequest(String dataAction, String tabName, String prList, String prName) {
        if(!ga_enable) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataAction", dataAction);
            jsonObject.put("tabName", tabName);
            jsonObject.put("subTabName", "");
            jsonObject.put("tabIndex", "");
            jsonObject.put("prList", prList);
            jsonObject.put("prName", prName);
            jsonObject.put("prId", "");
            jsonObject.put("prPr", "");
            jsonObject.put("prPs", "");
        } catch (JSONException e) {
            Logger2.e(TAG, e.getMessage());
        }

        callScript("javascript:fnGaItemTracking("+jsonObject.toString()+");");
    }

    /**
     * Skipped when all five product fields are null. An empty prList is replaced by subject, and
     * the tab fields come from the last screen request that had an empty url.
     */
    public void addGARequest(String dataAction, String prList, String prName, String prId, String prPr, String prPs, String subject) {
        if(!ga_enable || gaNull(prList, prName, prId, prPr, prPs))
            return;

        JSONObject jsonObject = new JSONObject();
        try {
            if(TextUtils.isEmpty(prList)) {
                prList = subject;
            }

            // 편성표 바로가기는 서브탭에 따라 이름 대체
            if ("편성표 바로가기".equals(prList) && !TextUtils.isEmpty(mSubTabName)) {
                // This list name is rewritten according to the remembered sub-tab: LIVE gets one
                // prefix, any other sub-tab gets the other.
                try {
                    if (mSubTabName.equals("LIVE")) {
                        prList="바로TV_편성표 바로가기";
                    } else {
                        prList="원티비_편성표 바로가기";
                    }
                }catch(Exception e){
                    Logger2.e(TAG,e.toString());
                }
            }

            jsonObject.put("dataAction", dataAction);
            jsonObject.put("tabName", mTabName);
            jsonObject.put("subTabName", mSubTabName);
            jsonObject.put("tabIndex", mTabIndex);
            jsonObject.put("prList", prList);
            jsonObject.put("prName", prName);
            jsonObject.put("prId", prId);
            jsonObject.put("prPr", prPr);
            jsonObject.put("prPs", prPs);
        } catch (JSONException e) {
            Logger2.e(TAG, e.getMessage());
        }

        callScript("javascript:fnGaItemTracking("+jsonObject.toString()+");");
    }

    /**
     * The type falls back to getTypeLog when getType is null. String.valueOf turns a null into the
     * text null, and JSONObject.quote then wraps each value as a JS string literal.
     */
    public void sendWiseLog(GaEvent event) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:fn_weblogRequest(");
        sb.append(JSONObject.quote(String.valueOf(event.getType() != null ? event.getType() : event.getTypeLog()))).append(",");
        sb.append(JSONObject.quote(String.valueOf(event.getCode()))).append(",");
        sb.append(JSONObject.quote(String.valueOf(event.getSellCode())));
        sb.append(");");
        callScript(sb.toString());
    }
    public void addGAMediaRequest(String dataAction, String prList, String eventAction, String prId, String prName) {
        // Sends empty strings for prPr and prPs.
        addGAMediaRequest(dataAction, prList, eventAction, prId, prName, "", "");
    }

    /**
     * prList is built as eventCategory_eventAction; for example, video and play give video_play.
     * The call goes to a different page function from the other GA methods.
     */
    public void addGAMediaRequest(String dataAction, String eventCategory, String eventAction, String prId, String prName, String prPr, String prPs) {
        if(!ga_enable) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataAction", dataAction);
            jsonObject.put("eventCategory", eventCategory);
            jsonObject.put("eventAction", eventAction);
            jsonObject.put("prList", eventCategory+"_"+eventAction);
            jsonObject.put("prId", prId);
            jsonObject.put("prName", prName);
            jsonObject.put("prPr", prPr);
            jsonObject.put("prPs", prPs);
        } catch (JSONException e) {
            Logger2.e(TAG, e.getMessage());
        }

        callScript("javascript:main.menu.fn_gaTracking("+jsonObject.toString()+");");
    }

    public void addUnitGaWebLogTracking(String prList) {
        // Null or empty input is ignored.
        if(TextUtils.isEmpty(prList)) return;
        // 스크립트 문자열 리터럴로 안전하게 이스케이프
        callScript("javascript:fn_unitGaWebLogTracking("+JSONObject.quote(prList)+");");
    }
    /**
     * True only when all five are null; an empty string counts as a present value.
     */
    private boolean gaNull(String prList, String prName, String prId, String prPr, String prPs) {
        return (prList == null && prName == null && prId == null && prPr == null && prPs == null);
    }

    /**
     * The script either runs now or waits in the queue until the next finished main-URL page,
     * which sends it in order. The evaluation result is not read.
     */
    public void callScript(String script) {
        Logger2.d(TAG, "request script >>>>>> "+script);
        if (runAvailable()) {
            if (mWebView != null) {
                mWebView.evaluateJavascript(script, null);
            }
        } else {
            gaGnbList.add(script);
        }
    }

    /**
     * Loading this URL fires onPageStarted and clears the ready flag, so scripts queue until a
     * main-URL page finishes again. Before init, or after onDestroy, it does nothing.
     */
    public void getSSOTkn() {
        Logger2.d(TAG, "SSO TOKEN url = "+ UrlUtils.UrlPath.WEB_SSOTOKEN.getUrl());
        if(mWebView != null)
            mWebView.loadUrl(UrlUtils.UrlPath.WEB_SSOTOKEN.getUrl());
    }
}
