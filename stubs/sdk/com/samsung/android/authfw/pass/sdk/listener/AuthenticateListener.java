// Stand-in for the Samsung Pass SDK (not served by any registry): result listener of a PassService request.
package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

public interface AuthenticateListener {
    void onFinished(int errorCode, AuthenticateResult result);
}
