package com.fenretec.common.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenretec.common.util.Logger2;

/**
 * Hands the web view's navigation to the screen's {@link WebViewListener}. The page commands that
 * concern every screen are taken here first:
 * <ul>
 * <li>lotteunityapp://historyBack, lotteunityapp://pageClose and
 * lotteunityapp://moveTabPosition?from=..&amp;to=.. go to the listener;</li>
 * <li>the header commands (see {@link WebHeaderCallback}) go to the header callback, when the
 * screen has one.</li>
 * </ul>
 * Everything else goes to WebViewListener.onWebOverrideUrl. A lotteunityapp:// url that nobody
 * took is dropped, since it is no page to load.
 */
public class CustomWebViewClient extends WebViewClient {

    private static final String TAG = "CustomWebViewClient";

    public static final String APP_SCHEME = "lotteunityapp";

    private final WebViewListener listener;
    private final WebHeaderCallback headerCallback;
    private final Handler handler;

    public CustomWebViewClient() {
        this(null, null, null);
    }

    public CustomWebViewClient(WebViewListener listener) {
        this(listener, null, null);
    }

    /**
     * @param headerCallback takes the page's header commands
     * @param handler        the screen's handler; the header commands run through it
     */
    public CustomWebViewClient(WebViewListener listener, WebHeaderCallback headerCallback, Handler handler) {
        this.listener = listener;
        this.headerCallback = headerCallback;
        this.handler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.d(TAG, "shouldOverrideUrlLoading() url = " + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        boolean appScheme = APP_SCHEME.equalsIgnoreCase(uri.getScheme());

        if (appScheme && handleCommand(uri)) {
            return true;
        }

        if (listener != null && listener.onWebOverrideUrl(view, url)) {
            return true;
        }

        return appScheme;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onWebPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Native requests read the login cookies from the cookie store (CookieUtil).
        try {
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            Logger2.e(TAG, "flush: " + e.getMessage());
        }

        if (listener != null) {
            listener.onWebPageEnded(view, url);
        }
    }

    /** Main page errors only: the newer onReceivedError passes just those on to this one. */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger2.e(TAG, "onReceivedError() " + errorCode + " " + description + " : " + failingUrl);
        if (listener != null) {
            listener.onWebReceivedError(failingUrl);
        }
    }

    /**
     * @return true when uri was one of the commands taken here
     */
    private boolean handleCommand(final Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }

        if (listener != null) {
            if (host.equals("historyBack")) {
                listener.onWebHistoryBack();
                return true;
            }
            if (host.equals("pageClose")) {
                listener.onWebPageClose();
                return true;
            }
            if (host.equals("moveTabPosition")) {
                listener.moveTabPositionFrom(uri.getQueryParameter("from"), uri.getQueryParameter("to"));
                return true;
            }
        }

        if (headerCallback == null) {
            return false;
        }

        final WebHeaderCallback callback = headerCallback;
        Runnable command;
        switch (host) {
            case "pageName":
                command = new Runnable() {
                    @Override
                    public void run() {
                        callback.pageName(uri.getQueryParameter("title"), uri.getQueryParameter("headerType"));
                    }
                };
                break;
            case "showHideTitle":
                command = new Runnable() {
                    @Override
                    public void run() {
                        callback.showHideTitle(isTrue(uri.getQueryParameter("show")));
                    }
                };
                break;
            case "showActionBar":
                command = new Runnable() {
                    @Override
                    public void run() {
                        callback.showActionBar(isTrue(uri.getQueryParameter("show")));
                    }
                };
                break;
            case "openCategory":
                command = new Runnable() {
                    @Override
                    public void run() {
                        callback.openCategory();
                    }
                };
                break;
            case "hideNativeArea":
                command = new Runnable() {
                    @Override
                    public void run() {
                        callback.hideNativeArea(isTrue(uri.getQueryParameter("hide")));
                    }
                };
                break;
            case "addTitleIcon":
                command = new Runnable() {
                    @Override
                    public void run() {
                        callback.addTitleIcon(uri.getQueryParameter("type"), uri.getQueryParameter("callback"));
                    }
                };
                break;
            default:
                return false;
        }

        if (handler != null) {
            handler.post(command);
        } else {
            command.run();
        }
        return true;
    }

    /** "true", "Y" or "1", in any case. */
    private static boolean isTrue(String value) {
        return value != null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("y") || value.equals("1"));
    }
}
