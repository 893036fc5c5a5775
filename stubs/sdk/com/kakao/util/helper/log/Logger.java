// Stand-in for the Kakao SDK v1 (not served by any registry): the SDK's log helper.
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "KakaoSDK";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
