// Stand-in for the Kakao SDK v1 (not served by any registry): tells which Kakao apps can sign the user in.
package com.kakao.auth.authorization.authcode;

public class AuthCodeManager {
    // Kakao login is not available here, through the apps or otherwise.
    public boolean isTalkLoginAvailable() {
        return false;
    }

    public boolean isStoryLoginAvailable() {
        return false;
    }
}
