/*
 * Passes a web page's analytics events and user properties to Firebase Analytics. Both
 * JavaScript-facing methods ignore empty names, fetch the FirebaseAnalytics instance for the
 * stored context on each call, and log any failure instead of throwing back into the page.
 * logEvent first turns the page's JSON parameter string into a Bundle through toBundle.
 */
package com.fenretec.common.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.fenretec.common.util.Logger2;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The page's "AnalyticsWebInterface" object: the page's analytics events and user properties go
 * to Firebase Analytics, the same as the app's own.
 */
public class AnalyticsJsInterface {

    private static final String TAG = "AnalyticsJsInterface";

    private final Context context;

    public AnalyticsJsInterface(Context context) {
        this.context = context;
    }

    /**
     * @param jsonParams the event's parameters as a JSON object; strings, whole numbers and
     *                   decimals keep their type, anything else goes as its text
     */
    @JavascriptInterface
    public void logEvent(String name, String jsonParams) {
        // A null or empty name ends the call and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            FirebaseAnalytics analytics = analytics();
            if (analytics != null) {
                analytics.logEvent(name, toBundle(jsonParams));
            }
        } catch (Exception e) {
            Logger2.e(TAG, "logEvent() " + name + " : " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void setUserProperty(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            FirebaseAnalytics analytics = analytics();
            if (analytics != null) {
                analytics.setUserProperty(name, value);
            }
        } catch (Exception e) {
            Logger2.e(TAG, "setUserProperty() " + name + " : " + e.getMessage());
        }
    }

    private FirebaseAnalytics analytics() {
        // Null when built with a null context, which makes both public methods do nothing.
        return context != null ? FirebaseAnalytics.getInstance(context) : null;
    }

    private static Bundle toBundle(String json) throws Exception {
        Bundle bundle = new Bundle();
        // Null or empty JSON still yields a bundle, so the event is logged with no parameters.
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }

        // Malformed JSON throws here; logEvent catches it, so that event is not sent.
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer || value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else {
                // Booleans, nested objects, arrays and JSONObject.NULL go in as text, e.g. true
                // becomes "true".
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
