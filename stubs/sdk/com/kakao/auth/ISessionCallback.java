// Stand-in for the Kakao SDK v1 (not served by any registry): listener for session open results.
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
