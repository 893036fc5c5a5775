// Stand-in for the Pririra (Visual-ARS) launcher SDK (not served by any registry): its entry point.
// A push that carries the extra "visual_ars" (the stand-in's mark) is the SDK's own: runPririraService
// starts VARSService with it. The SDK's server is not available, so initialisation reports that status.
package com.pririra.launcher;

import android.content.Context;
import android.content.Intent;

import com.fenretec.common.util.Logger2;
import com.pririra.launcher.visualars.VARSService;

public class LauncherLinker {
    private static final String TAG = "LauncherLinker";

    /** Status given to the listener when the SDK is not available. */
    private static final int RESULT_NOT_AVAILABLE = -1;
    private static final String MSG_NOT_AVAILABLE = "Pririra SDK not available";

    /** The extra that marks a push as a Visual-ARS message. */
    private static final String VISUAL_ARS = "visual_ars";

    private final Context context;
    private final LauncherListener listener;

    public LauncherLinker(Context context) {
        this(context, null);
    }

    public LauncherLinker(Context context, LauncherListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isCloudMessageForFCC(Intent intent) {
        return intent != null && intent.hasExtra(VISUAL_ARS);
    }

    public void runPririraService(Intent intent) {
        context.startService(new Intent(intent).setClass(context, VARSService.class));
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
