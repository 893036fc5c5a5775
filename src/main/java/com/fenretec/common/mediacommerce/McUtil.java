package com.fenretec.common.mediacommerce;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.util.Logger2;

import app.config.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the media panel screens (McMainFragment, MediaCommerceVideoFragment,
 * McShopLinkedActivity): server addresses for the relative links of the media answers, prices
 * split from their unit, the date the "hide today" popup flag is kept under, and a guard against
 * double taps.
 */
public class McUtil {

    private static final String TAG = "McUtil";

    /** Taps closer together than this (ms) count as one. */
    private static final long CLICK_INTERVAL = 1000;

    /**
     * Shared by every media screen of the process, so a tap on one screen blocks a repeat on
     * another.
     */
    private static long lastClickTime = 0;

    /**
     * A page, image or button link of a media item as an address on the web server. Links that
     * start with "http" (also "https") stay as they are, a path gets the web server in front
     * ("a" and "/a" both become server + "/a"), and an empty link gives "".
     */
    public static String resolveUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        return UrlUtils.getWebServerUrl() + (url.startsWith("/") ? url : "/" + url);
    }

    /**
     * A link of the media panel answer (popup image and link, video) as an address on the server
     * chosen by the stored control-server index. Links that start with "http" stay as they are, an
     * empty link gives "".
     */
    public static String convertUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        int server = AppPrefs.getInstance(context).get_control_Server();
        return UrlUtils.ServerHostLegacy.getValue(server) + (url.startsWith("/") ? url : "/" + url);
    }

    /**
     * The goods detail page of a linked goods row: a web page, on the web server.
     */
    public static String getMediaLinkUrl(Context context, String url) {
        return resolveUrl(context, url);
    }

    /**
     * The quick order page of a buy button, on the control server like the other native requests.
     */
    public static String getOrderLinkUrl(Context context, String url) {
        return convertUrl(context, url);
    }

    /**
     * Today as eight digits, year then month then day ("20240131"), in the device's time zone; ""
     * if formatting fails.
     */
    public static String getTodayDate() {
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * True for a tap less than a second after the one before. Every call counts as a tap, so
     * steady taps keep being blocked.
     */
    public static boolean isClickBlocked() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        lastClickTime = now;
        return elapsed < CLICK_INTERVAL;
    }

    /**
     * Splits a price at its first "원": "12,900원" shows "12,900" in priceView and "원" in
     * unitView. A text without a digit or without "원" stays whole in priceView and unitView is
     * emptied.
     */
    public static void setPriceText(TextView priceView, TextView unitView, String price) {
        if (price == null) {
            price = "";
        }
        int unitIndex = price.indexOf("원");
        if (unitIndex >= 0 && price.matches("(?s).*[0-9].*")) {
            priceView.setText(price.substring(0, unitIndex));
            unitView.setText(price.substring(unitIndex));
        } else {
            priceView.setText(price);
            unitView.setText("");
        }
    }

    /**
     * The same split for the rows of the linked goods list.
     */
    public static void setPrice(TextView priceView, TextView unitView, String price) {
        setPriceText(priceView, unitView, price);
    }
}
