// Stand-in for the Samsung Pass SDK (not served by any registry): thrown when this device or its
// Samsung Pass version cannot be used.
package com.samsung.android.authfw.pass.sdk;

public class PassUnsupportedException extends Exception {
    public static final int DEVICE_NOT_SUPPORTED = 0;
    public static final int VERSION_NOT_SUPPORTED = 1;

    private final int errorType;

    public PassUnsupportedException(String message, int errorType) {
        super(message);
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
