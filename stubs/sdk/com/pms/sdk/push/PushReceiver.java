// Stand-in for the PMS push SDK (not served by any registry): the SDK's push message receiver, to
// which the app hands received push intents. Message handling is not part of this stand-in yet.
package com.pms.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
