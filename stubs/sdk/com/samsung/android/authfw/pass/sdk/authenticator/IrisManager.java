// Stand-in for the Samsung Pass SDK (not served by any registry): iris identification. No iris
// scanner is available here: identification reports "hardware not present".
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.util.Size;
import android.view.View;

public class IrisManager implements Authenticator {
    public interface IrisAuthenticateListener {
        void onAuthenticationError(int errorCode, CharSequence errorString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationSucceeded(byte[] encData);
    }

    public static IrisManager getInstance(Context context) {
        return new IrisManager();
    }

    /** Without a scanner there is no preview area. */
    public Size getMinimumIrisViewSize() {
        return new Size(0, 0);
    }

    public void startIdentify(View irisView, IrisAuthenticateListener listener) {
        if (listener != null) {
            listener.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT, "Iris is not available");
        }
    }

    @Override
    public void cancelIdentify() {
    }
}
