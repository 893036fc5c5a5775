// Stand-in for the Visual-ARS SDK "ocs" (not served by any registry): the Visual-ARS service callback.
// Visual ARS is not available, so the service is stopped once it has an intent to handle.
package ocs;

import android.app.Service;
import android.content.Intent;

public class VARSServiceCallback implements ServiceCallback {
    private final Service service;

    public VARSServiceCallback(Service service) {
        this.service = service;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        service.stopSelf();
    }
}
