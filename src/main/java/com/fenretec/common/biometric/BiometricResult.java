/*
 * Reads a Gson-mapped resultCode and treats only the string 0 as success; a null or empty code
 * counts as failure.
 */
package com.fenretec.common.biometric;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BiometricResult {
    @SerializedName("resultCode")
    public String resultCode;

    public boolean isSuccess() {
        if (TextUtils.isEmpty(resultCode)) {
            return false;
        }

        return resultCode.equals("0");
    }
}
