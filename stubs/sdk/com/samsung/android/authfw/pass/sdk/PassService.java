// Stand-in for the Samsung Pass SDK (not served by any registry): the Pass service. Samsung Pass is
// not available: initialize reports an unsupported device, no authenticator is supported or enrolled,
// the licence check always refuses and every request finishes with an error.
package com.samsung.android.authfw.pass.sdk;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;

public class PassService {
    /** State and result code: Samsung Pass is not available. */
    public static final int NOT_AVAILABLE = -1;
    /** Result code of a licence activation that was refused. */
    public static final int LICENSE_REFUSED = -2;

    private PassService() {
    }

    public static PassService getInstance(Context context) {
        return new PassService();
    }

    public static void updateSamsungPass(Activity activity) {
    }

    public void initialize() throws PassUnsupportedException {
        throw new PassUnsupportedException("Samsung Pass is not available",
                PassUnsupportedException.DEVICE_NOT_SUPPORTED);
    }

    public int getState() {
        return NOT_AVAILABLE;
    }

    public int getVersion() {
        return 0;
    }

    public boolean isSupportedAuthenticator(String type) {
        return false;
    }

    public boolean isEnabledAuthenticator(String type) {
        return false;
    }

    public void registerAuthenticator(String type) {
    }

    /** There is no challenge without the service. */
    public byte[] getChallenge() {
        return null;
    }

    public boolean hasPassLicense() {
        return false;
    }

    public void activateLicense(ActivateLicenseListener listener) {
        if (listener != null) {
            listener.onFinished(LICENSE_REFUSED);
        }
    }

    public void confirmSamsungAccount(SAConfirmListener listener) {
        if (listener != null) {
            listener.onFinished(NOT_AVAILABLE, "Samsung Pass is not available");
        }
    }

    public void prepareForBind(AuthenticateArgs args, PrepareForBindListener listener) {
        if (listener != null) {
            listener.onFinished(NOT_AVAILABLE);
        }
    }

    public void bind(BindListener listener, byte[] authData) {
        if (listener != null) {
            listener.onFinished(NOT_AVAILABLE, null);
        }
    }

    public void prepareForAuthenticate(AuthenticateArgs args, PrepareForAuthenticateListener listener) {
        if (listener != null) {
            listener.onFinished(NOT_AVAILABLE);
        }
    }

    public void authenticate(String purpose, AuthenticateListener listener, byte[] authData) {
        if (listener != null) {
            listener.onFinished(NOT_AVAILABLE, null);
        }
    }
}
