// Stand-in for the Samsung Pass SDK (not served by any registry): the result of a bind or
// authenticate request.
package com.samsung.android.authfw.pass.common.args;

public class AuthenticateResult {
    private final String svcAuthToken;

    public AuthenticateResult(String svcAuthToken) {
        this.svcAuthToken = svcAuthToken;
    }

    public String getSvcAuthToken() {
        return svcAuthToken;
    }
}
