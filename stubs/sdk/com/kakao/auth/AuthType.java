// Stand-in for the Kakao SDK v1 (not served by any registry): login types offered by a session.
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK,
    KAKAO_STORY,
    KAKAO_ACCOUNT,
    KAKAO_LOGIN_ALL
}
