package com.fenretec.common.lottewebview.data;

import com.google.gson.annotations.SerializedName;
import e.d.a.k.b_2;

public class getLogoutYnBean extends b_2 {
    @SerializedName("body")
    public LogoutYn body;

    /**
     * Primitive boolean, so a missing "logoutYn" reads as false.
     */
    public static class LogoutYn {
        @SerializedName("logoutYn")
        public boolean logoutYn;
    }
}
