// Stand-in for the PMS push SDK (not served by any registry): fetches a push token for a sender id.
// The push service is not available, so the callback is told that no token was obtained.
package com.pms.sdk.push;

import android.content.Context;

public class PushTokenTask {

    public interface TokenCallback {
        void callback(boolean result, String token);
    }

    private final TokenCallback callback;

    public PushTokenTask(Context context, String projectId, TokenCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        if (callback != null) {
            callback.callback(false, null);
        }
    }
}
