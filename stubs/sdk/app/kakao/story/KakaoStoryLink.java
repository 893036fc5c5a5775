// Stand-in for the KakaoStory link helper of the Kakao SDK samples (not served by any registry):
// posting to KakaoStory is not available.
package app.kakao.story;

import android.content.ActivityNotFoundException;
import android.content.Context;

import java.util.Map;

public class KakaoStoryLink {
    public static KakaoStoryLink getLink(Context context) {
        return new KakaoStoryLink();
    }

    public boolean isAvailableIntent() {
        return false;
    }

    public void openKakaoLink(Context context, String post, String appId, String appVer, String appName,
                              String encoding, Map<String, Object> urlInfo) {
        throw new ActivityNotFoundException("KakaoStory link is not available");
    }
}
