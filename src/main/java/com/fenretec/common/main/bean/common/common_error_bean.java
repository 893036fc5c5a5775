/*
 * Holds an error string from the "error" key together with an isMain boolean flag.
 */
package com.fenretec.common.main.bean.common;

import com.google.gson.annotations.SerializedName;

public class common_error_bean {
    @SerializedName("error")
    public String error;

    public boolean isMain;
}
