// Stand-in for the Kakao SDK v1 (not served by any registry): the login session. No session ever opens:
// an open request reports "not available" to the registered callbacks.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.auth.authorization.authcode.AuthCodeManager;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final Session currentSession = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<ISessionCallback>();
    private final AuthCodeManager authCodeManager = new AuthCodeManager();
    private final AccessToken tokenInfo = new AccessToken(null);

    public static Session getCurrentSession() {
        return currentSession;
    }

    public synchronized void addCallback(ISessionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    /** There is no stored token to open with, so nothing opens. */
    public boolean checkAndImplicitOpen() {
        return false;
    }

    public void open(AuthType authType, Activity activity) {
        List<ISessionCallback> targets;
        synchronized (this) {
            targets = new ArrayList<ISessionCallback>(callbacks);
        }
        KakaoException exception = new KakaoException(KakaoException.ErrorType.NOT_AVAILABLE,
                "Kakao login is not available");
        for (ISessionCallback callback : targets) {
            callback.onSessionOpenFailed(exception);
        }
    }

    public void close() {
    }

    /** No login activity is ever started, so no result belongs to the session. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public AuthCodeManager getAuthCodeManager() {
        return authCodeManager;
    }

    public AccessToken getTokenInfo() {
        return tokenInfo;
    }
}
