// Stand-in for the Visual-ARS SDK "ocs" (not served by any registry): the callback that ServiceController
// hands each service intent to.
package ocs;

import android.content.Intent;

public interface ServiceCallback {
    void onHandleIntent(Intent intent);
}
