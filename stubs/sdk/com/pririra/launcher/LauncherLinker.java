package com.pririra.launcher;

import android.content.Context;
import android.content.Intent;

import com.fenretec.common.util.Logger2;

/**
 * Stand-in for the Pririra (Visual-ARS) launcher SDK's entry point. The SDK and its server are
 * not part of this build, so the launcher answers "not available": initialisation reports that
 * status to the listener, no push message is taken as a Pririra message (every message stays with
 * the app's own receiver), and a Pririra service is never started.
 */
public class LauncherLinker {
    private static final String TAG = "LauncherLinker";

    /** Status given to the listener when the SDK is not available. */
    private static final int RESULT_NOT_AVAILABLE = -1;
    private static final String MSG_NOT_AVAILABLE = "Pririra SDK not available";

    private final LauncherListener listener;

    public LauncherLinker(Context context) {
        this(context, null);
    }

    public LauncherLinker(Context context, LauncherListener listener) {
        this.listener = listener;
    }

    /**
     * Always false: with no SDK, no message belongs to Pririra.
     */
    public boolean isCloudMessageForFCC(Intent intent) {
        return false;
    }

    public void runPririraService(Intent intent) {
        notAvailable("runPririraService");
    }

    public void initializeSDK(String fcmId, int server) {
        notAvailable("initializeSDK");
    }

    /**
     * The same initialisation under the name the registration service uses.
     */
    public void initPririraSDK(String fcmId, int server) {
        initializeSDK(fcmId, server);
    }

    private void notAvailable(String call) {
        Logger2.i(TAG, call + ": " + MSG_NOT_AVAILABLE);
        if (listener != null) {
            listener.recvLauncherResult(RESULT_NOT_AVAILABLE, MSG_NOT_AVAILABLE);
        }
    }
}
