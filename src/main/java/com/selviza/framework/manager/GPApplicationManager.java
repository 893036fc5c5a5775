/*
 * A lazily created, process-wide singleton that keeps the application context and uses it to hand
 * out this app's package manager, application info and own package info, plus a check of whether a
 * named package is installed.
 */
package com.selviza.framework.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Ghost+ Framework Application Manager: this app's package data and installed-app checks.
 */
public class GPApplicationManager {
    private Context context;

    private static volatile GPApplicationManager instance;

    public static GPApplicationManager sharedManager(final Context context) {
        // Only the first caller's context is used to build the instance; later calls get the same
        // instance and their context is ignored.
        if (instance == null) instance = new GPApplicationManager(context);
        return instance;
    }

    private GPApplicationManager(Context context) {
        Context app = context.getApplicationContext();
        // The application context is kept so the singleton holds no Activity; the given context is
        // the fallback when that is null.
        this.context = app != null ? app : context;
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public ApplicationInfo getApplicationInfo() {
        return context.getApplicationInfo();
    }

    public PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * True when a package of that name is installed (and visible to this app).
     */
    public boolean isAppInstalled(Context context, String packageName) {
        // Uses the context passed in, not the stored one; a NameNotFoundException from the lookup
        // is the not-installed answer.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
