// Stand-in for the IGAWorks AdBrix Remastered SDK (not served by any registry): SDK start-up. The SDK is not
// available, so nothing is started.
package com.igaworks.v2.core.application;

import android.content.Context;

public class AbxActivityHelper {

    public static void initializeSdk(Context context, String appKey, String secretKey) {
    }
}
