// Stand-in for the Ghost+ framework's entry point (SelviZa, a vendor framework): its licence check is never granted.
package com.selviza.framework;

import android.content.Context;

/**
 * Ghost+ framework entry point: start-up with the app key, the authorization state and the
 * framework's log.
 * <p>
 * Authorization is the framework's licence check against its server, which this build does not
 * have, so it is never granted: the managers that require it (GPVolleyManager, GPOkHttpManager,
 * GPOnllineTraceManager) stay unavailable, and online tracing stays off.
 */
public class SelviZa {

    public static final Logger log = new Logger();

    /**
     * The licence check this would start with the key is not available, so the framework stays
     * unauthorized.
     */
    public static void initializeWithKey(String key, Context context) {
        log.i("initializeWithKey: licence check not available, not authorized");
    }

    public static boolean getAuthorized() {
        return false;
    }

    /**
     * Online tracing is part of the authorized framework.
     */
    public static boolean getUseOnlineTrace() {
        return getAuthorized();
    }

    public static class Logger {
        private static final String TAG = "SelviZa";

        public void i(String msg) {
            android.util.Log.i(TAG, String.valueOf(msg));
        }
    }
}
