// Stand-in for the Visual-ARS SDK "ocs" (not served by any registry): the Visual-ARS push payload. The
// vendor's format is not known here; the stand-in reads a plain "title" and "message" from the
// intent's extras, and finds neither in any other intent.
package ocs;

import android.content.Intent;

public class PushMessage {
    private final Intent intent;
    private String title;
    private String message;

    public PushMessage(Intent intent) {
        this.intent = intent;
    }

    public void parse() {
        if (intent != null) {
            title = intent.getStringExtra("title");
            message = intent.getStringExtra("message");
        }
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
