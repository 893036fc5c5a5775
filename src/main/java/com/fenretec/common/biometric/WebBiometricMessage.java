/*
 * Holds one biometric message from the web page, with Gson mapping each JSON key to the field of
 * the same name.
 */
package com.fenretec.common.biometric;

import com.google.gson.annotations.SerializedName;

public class WebBiometricMessage {

    @SerializedName("mbrno")
    public String mbrno;

    @SerializedName("loginid")
    public String loginid;

    @SerializedName("biometric")
    public String biometric;

    @SerializedName("flag")
    public String flag;
}
