// Stand-in for the Kakao SDK v1 (not served by any registry): the app-side configuration handed to KakaoSDK.init.
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract ISessionConfig getSessionConfig();

    public abstract IApplicationConfig getApplicationConfig();
}
