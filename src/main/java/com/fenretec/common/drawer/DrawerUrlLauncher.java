/*
 * Opens a URL string or a UrlPath through EventUtil, then finishes the calling screen; the context
 * passed in must be an Activity, or the cast throws ClassCastException.
 */
package com.fenretec.common.drawer;

import android.app.Activity;
import android.content.Context;

import app.config.UrlUtils;

import com.fenretec.common.util.EventUtil;

public class DrawerUrlLauncher
{
    public static void openUrl(Context context, String url)
    {
        EventUtil.openUrl(context, url);

        Activity activity = (Activity) context;
        activity.finish();
    }

    public static void openUrl(Context context, UrlUtils.UrlPath urlPath)
    {
        EventUtil.openUrl(context, urlPath);

        Activity activity = (Activity) context;
        activity.finish();
    }
}
