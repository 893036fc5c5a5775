/*
 * Bridges the web view's chrome callbacks to the screen. Progress and window closing go to the
 * WebViewListener, file chooser requests go to the WebHeaderCallback, and the page's alert() and
 * confirm() become non-cancelable dialogs on a host activity. The host is the activity given, or
 * else one found by unwrapping the context of the given context or web view. Every public
 * constructor funnels into the private one, and a null argument only turns off the feature that
 * needs it. setOrientation is called from outside, not by the web view.
 */
package com.fenretec.common.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenretec.common.util.Logger2;

import java.util.Locale;

/**
 * Hands the web view's progress and window closing to the screen's {@link WebViewListener}, file
 * inputs to its {@link WebHeaderCallback}, and shows the page's alert() and confirm() as dialogs
 * of the screen's activity.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private static final String TAG = "CustomWebChromeClient";

    private final WebViewListener listener;
    /**
     * When null, dialogs and orientation look the activity up from a web view's context on each
     * call.
     */
    private final Activity activity;
    private final WebHeaderCallback headerCallback;
    /**
     * When null, the closing of any window is reported.
     */
    private final WebView webView;

    public CustomWebChromeClient() {
        this(null, null, null, null);
    }

    public CustomWebChromeClient(WebViewListener listener) {
        this(null, null, null, listener);
    }

    public CustomWebChromeClient(WebViewListener listener, Activity activity) {
        this(activity, null, null, listener);
    }

    /**
     * @param headerCallback takes the page's file inputs
     */
    public CustomWebChromeClient(Activity activity, WebHeaderCallback headerCallback, WebViewListener listener) {
        this(activity, headerCallback, null, listener);
    }

    /**
     * @param webView the screen's web view: only its own window.close() closes the screen
     */
    public CustomWebChromeClient(Context context, Activity activity, WebHeaderCallback headerCallback, CustomWebView webView, WebViewListener listener) {
        // An explicit activity wins; otherwise the context is unwrapped, which can still give
        // null.
        this(activity != null ? activity : findActivity(context), headerCallback, webView, listener);
    }

    private CustomWebChromeClient(Activity activity, WebHeaderCallback headerCallback, WebView webView, WebViewListener listener) {
        this.activity = activity;
        this.headerCallback = headerCallback;
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.onWebProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // Keeps a popup or child window closing from closing the whole screen.
        if (listener != null && (webView == null || window == webView)) {
            listener.onWebPageClose();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (headerCallback == null) {
            // The web view then answers the input itself, with nothing chosen.
            return false;
        }

        String acceptTypes = "";
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
            acceptTypes = TextUtils.join(",", fileChooserParams.getAcceptTypes());
        }
        Logger2.d(TAG, "onShowFileChooser() acceptTypes = " + acceptTypes);
        headerCallback.openWebFileChoosers(filePathCallback, acceptTypes);
        // True hands filePathCallback to the header callback, which then has to answer it.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Activity host = hostActivity(view);
        if (host == null) {
            // False leaves the alert to the web view's default handling.
            return false;
        }
        // No dialog goes on a finishing activity; cancelling the result keeps the page's script
        // from waiting on an answer.
        if (host.isFinishing()) {
            result.cancel();
            return true;
        }

        // Non-cancelable, so back or outside touches cannot close it without answering result.
        new AlertDialog.Builder(host)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Activity host = hostActivity(view);
        if (host == null) {
            return false;
        }
        if (host.isFinishing()) {
            result.cancel();
            return true;
        }

        // OK answers the page's confirm() with true, Cancel with false.
        new AlertDialog.Builder(host)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .show();
        return true;
    }

    /**
     * The page's video asks for a screen orientation: a url naming "landscape" turns the screen
     * sideways (following the sensor), one naming "portrait" turns it back upright.
     */
    public void setOrientation(String url) {
        // Same lookup as hostActivity, but it starts from the stored web view because no view is
        // passed in.
        Activity host = activity != null ? activity : (webView != null ? findActivity(webView.getContext()) : null);
        if (host == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Locale.ROOT keeps lowercasing independent of the device language, e.g.
        // "...mode=LANDSCAPE" becomes "...mode=landscape".
        String value = url.toLowerCase(Locale.ROOT);
        // Landscape is checked first, so a url naming both words turns the screen sideways.
        if (value.contains("landscape")) {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (value.contains("portrait")) {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            Logger2.w(TAG, "setOrientation() no orientation in " + url);
        }
    }

    private Activity hostActivity(WebView view) {
        if (activity != null) {
            return activity;
        }
        return view != null ? findActivity(view.getContext()) : null;
    }

    private static Activity findActivity(Context context) {
        // Walks the getBaseContext chain and returns the first Activity. It gives null once it
        // reaches a context that is not a wrapper, such as an application's base context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
