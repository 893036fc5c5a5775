// Stand-in for the Visual-ARS SDK "ocs" (not served by any registry): the Visual-ARS push payload. Its
// format is the vendor's and not known here, so parsing finds no title or message.
package ocs;

import android.content.Intent;

public class PushMessage {

    public PushMessage(Intent intent) {
    }

    public void parse() {
    }

    public String getTitle() {
        return null;
    }

    public String getMessage() {
        return null;
    }
}
