package app.wise;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Web-log parameters for page URLs, so that the page logs the event when it loads. The code goes
 * in the parameter named by the log type ("slog" and other named types); a numbered or missing
 * type uses the click-log parameter "clog", as in the app's own "...lotte?clog=14215_2" URLs.
 */
public class WiseParams {

    private static final String CLICK_LOG = "clog";
    private static final String SELL_CODE = "sellCode";

    /**
     * Query text to append to a URL whose path is path: it starts with "&" when path already has
     * a query, "?" otherwise. "" when there is no code. For example ("/goods/recent.lotte", "1",
     * "1A_10_1_1", "") gives "?clog=1A_10_1_1".
     */
    public static String addWiseParams(String path, String type, String code, String sellCode) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(path != null && path.contains("?") ? "&" : "?");
        sb.append(Uri.encode(paramName(type))).append("=").append(Uri.encode(code));
        if (!TextUtils.isEmpty(sellCode)) {
            sb.append("&").append(SELL_CODE).append("=").append(Uri.encode(sellCode));
        }
        return sb.toString();
    }

    /**
     * For a URL that has no query yet.
     */
    public static String addWiseParams(String type, String code, String sellCode) {
        return addWiseParams(null, type, code, sellCode);
    }

    private static String paramName(String type) {
        if (TextUtils.isEmpty(type) || TextUtils.isDigitsOnly(type)) {
            return CLICK_LOG;
        }
        return type;
    }
}
