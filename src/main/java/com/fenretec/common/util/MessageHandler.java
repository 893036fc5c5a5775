package com.fenretec.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that hands each message to a Handler.Callback, usually the fragment that
 * owns it. The callback is held weakly, so pending messages do not keep a closed screen alive;
 * once it is gone, messages are dropped.
 */
public class MessageHandler extends Handler {

    private final WeakReference<Handler.Callback> callbackRef;

    public MessageHandler(Context context, Handler.Callback callback) {
        super(context != null ? context.getMainLooper() : Looper.getMainLooper());
        callbackRef = new WeakReference<Handler.Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
