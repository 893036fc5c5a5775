package com.fenretec.common.web;

import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fenretec.common.util.Logger2;

import java.util.List;

/**
 * Runs the app's scripts in a page.
 */
public class WebScripts {

    private static final String TAG = "WebScripts";
    private static final String PREFIX = "javascript:";

    /**
     * Runs script in the page, with or without a leading "javascript:". Nothing happens for an
     * empty script. Callable from any thread.
     */
    public static void callScript(final WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }

        final String js = script.startsWith(PREFIX) ? script.substring(PREFIX.length()) : script;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger2.d(TAG, "callScript() " + js + " = " + value);
                    }
                });
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            webView.post(run);
        }
    }

    /** Runs the scripts one after the other. */
    public static void callScript(WebView webView, List<String> scripts) {
        if (scripts == null) {
            return;
        }
        for (String script : scripts) {
            callScript(webView, script);
        }
    }
}
