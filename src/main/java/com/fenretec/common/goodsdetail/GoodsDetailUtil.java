/*
 * Static helpers for goods-detail screens. They build absolute URLs from relative paths, produce a
 * date stamp, debounce taps through one shared timestamp, flatten JSON objects to string maps and
 * split a price into number and currency text. Two helpers launch the chat-bot and voice-order web
 * activities for result with request codes 304 and 305. The chat-bot helper first redirects
 * logged-out users to login with code 306.
 */
package com.fenretec.common.goodsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.WebChatBotActivity;
import com.fenretec.common.lottewebview.StoreConfig;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.voiceOrder.WebVoiceOrderActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.config.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GoodsDetailUtil {

    /**
     * Shared by every caller in the process, so a tap on one control counts against a tap on any
     * other within the debounce window.
     */
    protected static long lastClickTime = 0;

    /**
     * A URL that does not start with "http" (which also covers "https") gets the legacy host for
     * the configured control server prepended, with no slash added. A URL starting with "/a"
     * becomes that host followed by "/a".
     */
    protected static String buildUrlFromControlServer(Context context, String url) {
        int server = AppPrefs.getInstance(context).get_control_Server();
        StringBuilder sb = new StringBuilder();
        if (!url.startsWith("http")) {
            sb.append(UrlUtils.ServerHostLegacy.getValue(server));
        }
        sb.append(url);
        return sb.toString();
    }

    /**
     * A relative URL is prefixed with UrlUtils.getWebServerUrl(), with no slash inserted. Absolute
     * http and https URLs pass through unchanged.
     */
    protected static String buildWebServerUrl(Context context, String url) {
        AppPrefs.getInstance(context).get_control_Server();
        StringBuilder sb = new StringBuilder();
        if (!url.startsWith("http")) {
            sb.append(UrlUtils.getWebServerUrl());
        }
        sb.append(url);
        return sb.toString();
    }

    /**
     * Formats the current time as yyyyMMdd in the device's default time zone. It returns an empty
     * string if formatting throws.
     */
    protected static String getTodayDate() {
        String today = "";
        try {
            long now = System.currentTimeMillis();
            Date date = new Date(now);
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd");
            today = simpleFormat.format(date);
        } catch (Exception e) {
            Logger2.e("GoodsDetailUtil", e.getMessage());
        }
        return today;
    }

    /**
     * Uses elapsedRealtime, so wall-clock changes do not affect it. The timestamp is updated even
     * when a tap is rejected, so steady tapping keeps extending the window. For example, a
     * previous tap at 5000 ms and this one at 5800 ms give 800 ms elapsed, which is at most 1000
     * ms, so the result is true.
     */
    protected static boolean isDoubleClick() {
        boolean isDup = false;
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;
        lastClickTime = currentClickTime;

        if (elapsedTime <= 1000) {
            isDup = true;
        }
        return isDup;
    }

    /**
     * JSON null becomes a null map value. Primitives become their string form, and nested objects
     * or arrays become their JSON text. For example, {"a":1,"b":{"c":2}} gives a="1" and
     * b="{\"c\":2}".
     */
    protected static HashMap<String, String> parseJsonToMap(JsonObject jsonObject) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    protected static void openWebChatBot(Context context, String url, String comBannerType) {
        // When logged out, this opens the login page with request code 306 and returns without
        // opening the chat.
        if (!CommonApplication.getGlobalApplicationContext().gLogin) {
            EventUtil.openUrlWithActivityResult(context, UrlUtils.UrlPath.WEB_LOGIN.getUrl(), 306);
            return;
        }

        if (TextUtils.isEmpty(url)) return;
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        // The isFirst flag is appended and then cleared. As a result, only the first chat launch
        // after the flag is set sends true.
        sb.append("isFirst=").append(StoreConfig.isChatFirstRequest);
        url = sb.toString();
        StoreConfig.isChatFirstRequest = false;

        Intent intent = new Intent(context, WebChatBotActivity.class);
        intent.putExtra("url", url);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        if (!TextUtils.isEmpty(comBannerType)) intent.putExtra("callback", comBannerType);
        ((Activity) context).startActivityForResult(intent, 304);
    }

    protected static void setPriceText(TextView priceView, TextView currencyView, String salePrice) {
        // The price is split at the first "원" when the text also contains a digit. For example,
        // "12,900원" gives "12,900" and "원". Text without a digit or without "원" goes whole into
        // priceView, and the currency view is cleared.
        if (salePrice.matches(".*[0-9].*") && salePrice.contains("원")) {
            priceView.setText(salePrice.substring(0, salePrice.indexOf("원")));
            currencyView.setText(salePrice.substring(salePrice.indexOf("원")));
        } else {
            priceView.setText(salePrice);
            currencyView.setText("");
        }
    }

    // 음성주문 웹뷰 띄우는 함수...
    public static void openVoiceOrder(Context context, String url) {
        // The scheme check here ignores case. A relative URL gets the web server URL and a "/" if
        // missing, so "voice/order" becomes the server URL followed by "/voice/order".
        if (!url.toLowerCase().startsWith("http")) {
            StringBuilder sb = new StringBuilder();
            String serverLocation = UrlUtils.getWebServerUrl();
            sb.append(serverLocation);
            if (!url.startsWith("/")) {
                sb.append("/");
            }
            sb.append(url);
            url = sb.toString();
        }
        Logger2.d("GoodsDetailUtil", "VOICEORDER URL " + url);

        // This is started for result with request code 305, and the context must be an Activity.
        Intent voiceOrderIntent = new Intent(context, WebVoiceOrderActivity.class);
        voiceOrderIntent.putExtra("url", url);
        ((Activity) context).startActivityForResult(voiceOrderIntent, 305);
    }
}
