// Stand-in for the Samsung Pass SDK (not served by any registry): fingerprint identification. No
// fingerprint sensor is available through Pass here: identification reports "hardware not present".
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

public class FingerprintManager implements Authenticator {

    public interface FingerprintAuthenticateListener {
        void onAuthenticationError(int errorCode, CharSequence errorString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpId, CharSequence helpString);

        void onAuthenticationSucceeded();
    }

    public static FingerprintManager getInstance(Context context) {
        return new FingerprintManager();
    }

    public boolean isSupported() {
        return false;
    }

    public void startIdentify(CancellationSignal cancel, FingerprintAuthenticateListener listener) {
        if (listener != null) {
            listener.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT,
                    "Fingerprint is not available");
        }
    }

    @Override
    public void cancelIdentify() {
    }
}
