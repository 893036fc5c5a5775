package com.pririra.util;

import android.content.Context;

/**
 * Looks up this app's resources by name.
 */
public class ResourceUtil {

    /**
     * Id of the resource name of type type (e.g. "string", "layout") in this app's package, 0 when
     * there is none.
     */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
