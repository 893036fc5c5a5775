// Stand-in for the Visual-ARS SDK "ocs" (not served by any registry): passes a service intent to its callback.
package ocs;

import android.content.Context;
import android.content.Intent;

public class ServiceController {
    private ServiceCallback callback;

    public ServiceController(Context context) {
    }

    public void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    public void handleIntent(Intent intent) {
        if (callback != null) {
            callback.onHandleIntent(intent);
        }
    }
}
