// Stand-in for the Visual-ARS SDK "ocs" (not served by any registry): the SDK's stored key and value.
// Nothing is stored by this stand-in, so both are absent.
package ocs;

import android.content.Context;

public class KeyValueStore {

    public KeyValueStore(Context context) {
    }

    public String getKey() {
        return null;
    }

    public String getValue() {
        return null;
    }
}
