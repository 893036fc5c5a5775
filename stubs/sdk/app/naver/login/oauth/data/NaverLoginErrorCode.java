// Stand-in for the Naver login SDK (not served by any registry), used under the app's borrowed package:
// the error of the last login attempt.
package app.naver.login.oauth.data;

public enum NaverLoginErrorCode {
    NONE("none"),
    CLIENT_USER_CANCEL("user_cancel"),
    SERVER_ERROR_ACCESS_DENIED("access_denied"),
    NOT_AVAILABLE("not_available");

    private final String code;

    NaverLoginErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
