package com.fenretec.common.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import app.config.UrlUtils;

/**
 * Reads the cookies that the web view holds for the shop's web server, so native requests carry
 * the same login session as the web pages.
 */
public class CookieUtil {

    private static final String TAG = "CookieUtil";

    /**
     * The web view's cookie header for the web server, such as "MBRNO=123; CARTQTY=2".
     *
     * @return "" when there is none
     */
    public static String readCookie() {
        try {
            String cookie = CookieManager.getInstance().getCookie(getCookieUrl());
            return cookie != null ? cookie : "";
        } catch (Exception e) {
            Logger2.e(TAG, "readCookie() " + e.getMessage());
            return "";
        }
    }

    /**
     * The value of the cookie called name.
     *
     * @return "" when there is no such cookie
     */
    public static String getCookie(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        for (String pair : readCookie().split(";")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).trim().equals(name)) {
                return pair.substring(equals + 1).trim();
            }
        }
        return "";
    }

    /**
     * The web server's address as set for this app (secure one first, since secure cookies are
     * only given for https), else the shop's domain.
     */
    private static String getCookieUrl() {
        String url = "";
        try {
            url = UrlUtils.getWebServerUrl(UrlUtils.UrlProtocol.HTTPS);
            if (TextUtils.isEmpty(url)) {
                url = UrlUtils.getWebServerUrl(UrlUtils.UrlProtocol.HTTP);
            }
        } catch (Exception e) {
            Logger2.e(TAG, "getCookieUrl() " + e.getMessage());
        }
        if (TextUtils.isEmpty(url)) {
            String domain = UrlUtils.getDomain();
            while (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            url = "https://" + domain;
        }
        return url;
    }
}
