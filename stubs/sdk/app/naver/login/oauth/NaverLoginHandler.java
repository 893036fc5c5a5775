// Stand-in for the Naver login SDK (not served by any registry), used under the app's borrowed package:
// receives the result of a login attempt.
package app.naver.login.oauth;

public abstract class NaverLoginHandler {
    public abstract void run(boolean success);
}
