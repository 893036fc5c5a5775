// Stand-in for the Kakao SDK v1 (not served by any registry): KakaoLink sharing. Sharing is not available:
// every send reports a failure to its callback.
package com.kakao.kakaolink.v2;

import android.content.Context;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.Map;

public class KakaoLinkService {
    private static final int ERROR_NOT_AVAILABLE = -1;
    private static final KakaoLinkService instance = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return instance;
    }

    public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        notAvailable(callback);
    }

    public void sendCustom(Context context, String templateId, Map<String, String> templateArgs,
                           ResponseCallback<KakaoLinkResponse> callback) {
        notAvailable(callback);
    }

    private void notAvailable(ResponseCallback<KakaoLinkResponse> callback) {
        if (callback != null) {
            callback.onFailure(new ErrorResult(ERROR_NOT_AVAILABLE, "KakaoLink is not available"));
        }
    }
}
