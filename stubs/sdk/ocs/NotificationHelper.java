// Stand-in for the Visual-ARS SDK "ocs" (not served by any registry): notification channel set-up.
package ocs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationHelper {

    /** The SDK's own channels are not part of this stand-in; createChannel makes the one a caller names. */
    public static void initChannels(Context context) {
    }

    public static void createChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
        }
    }
}
