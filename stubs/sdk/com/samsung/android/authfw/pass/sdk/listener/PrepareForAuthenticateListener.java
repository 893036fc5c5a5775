// Stand-in for the Samsung Pass SDK (not served by any registry): result listener of a PassService request.
package com.samsung.android.authfw.pass.sdk.listener;

public interface PrepareForAuthenticateListener {
    void onFinished(int errorCode);
}
