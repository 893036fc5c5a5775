// Stand-in for the Kakao SDK v1 (not served by any registry): the token of a session.
package com.kakao.auth.authorization.accesstoken;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
