// Stand-in for the Naver login SDK (not served by any registry), used under the app's borrowed package:
// the login client. Naver login is not available: a login attempt fails with NOT_AVAILABLE and no
// token is ever held.
package app.naver.login.oauth;

import android.app.Activity;
import android.content.Context;

import app.naver.login.oauth.data.NaverLoginErrorCode;

public class NaverLoginClient {
    private static final NaverLoginClient instance = new NaverLoginClient();

    private NaverLoginErrorCode lastErrorCode = NaverLoginErrorCode.NONE;

    public static NaverLoginClient getInstance() {
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
    }

    public String getAccessToken(Context context) {
        return null;
    }

    public NaverLoginErrorCode getLastErrorCode(Context context) {
        return lastErrorCode;
    }

    public void logout(Context context) {
    }

    public void startOauthLoginActivity(Activity activity, NaverLoginHandler handler) {
        lastErrorCode = NaverLoginErrorCode.NOT_AVAILABLE;
        if (handler != null) {
            handler.run(false);
        }
    }
}
