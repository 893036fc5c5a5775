package com.fenretec.common.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.fenretec.common.util.Logger2;

/**
 * The page's "android" object. Its calls arrive on the web view's JavaScript thread and are
 * passed on to the screen's {@link WebCallback} on the main thread: the given one, or the
 * context itself when it is one.
 */
public class AndroidJsInterface {

    private static final String TAG = "AndroidJsInterface";

    private final WebCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AndroidJsInterface(Context context) {
        this(context, context instanceof WebCallback ? (WebCallback) context : null);
    }

    public AndroidJsInterface(Context context, WebCallback callback) {
        this.callback = callback;
    }

    /** android.controlSwipe(enable): allow or stop the screen's own swipe. */
    @JavascriptInterface
    public void controlSwipe(final boolean enable) {
        Logger2.d(TAG, "controlSwipe() " + enable);
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.controlSwipe(enable);
            }
        });
    }

    /** android.isLeftTimer(shown): whether the page shows its timer. */
    @JavascriptInterface
    public void isLeftTimer(final boolean leftTimer) {
        Logger2.d(TAG, "isLeftTimer() " + leftTimer);
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.isLeftTimer(leftTimer);
            }
        });
    }
}
