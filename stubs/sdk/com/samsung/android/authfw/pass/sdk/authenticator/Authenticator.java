// Stand-in for the Samsung Pass SDK (not served by any registry): a biometric authenticator whose
// identification can be cancelled.
package com.samsung.android.authfw.pass.sdk.authenticator;

public interface Authenticator {
    void cancelIdentify();
}
