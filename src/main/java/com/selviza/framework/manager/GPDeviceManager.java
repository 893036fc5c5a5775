/*
 * A lazily created singleton holding the application context, used to read the device's ANDROID_ID
 * setting.
 */
package com.selviza.framework.manager;

import android.content.Context;
import android.provider.Settings;

/**
 * Ghost+ Framework Device Manager
 */
public class GPDeviceManager {
    private Context context;

    private static volatile GPDeviceManager instance;

    public static GPDeviceManager sharedManager(final Context context) {
        // The first caller's context builds the instance; later contexts are ignored.
        if (instance == null) instance = new GPDeviceManager(context);
        return instance;
    }

    private GPDeviceManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Settings.Secure.ANDROID_ID, or "" when the device has none.
     */
    public String getAndroidId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes "", so callers need no null check.
        return androidId != null ? androidId : "";
    }
}
