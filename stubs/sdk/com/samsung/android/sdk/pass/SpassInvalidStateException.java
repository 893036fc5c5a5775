// Stand-in for the Samsung Pass SDK (not served by any registry): thrown when Pass is in a state
// that does not allow the request.
package com.samsung.android.sdk.pass;

public class SpassInvalidStateException extends IllegalStateException {
    private final int type;

    public SpassInvalidStateException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
