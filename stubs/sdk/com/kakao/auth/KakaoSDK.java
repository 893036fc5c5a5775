// Stand-in for the Kakao SDK v1 (not served by any registry): keeps the adapter given at start-up.
package com.kakao.auth;

public class KakaoSDK {
    private static KakaoAdapter adapter;

    public static void init(KakaoAdapter kakaoAdapter) {
        adapter = kakaoAdapter;
    }

    public static KakaoAdapter getAdapter() {
        return adapter;
    }
}
