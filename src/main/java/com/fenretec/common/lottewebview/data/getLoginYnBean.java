package com.fenretec.common.lottewebview.data;

import com.google.gson.annotations.SerializedName;
import e.d.a.k.b_2;

public class getLoginYnBean extends b_2 {
    @SerializedName("body")
    public LoginYn body;
    /**
     * Primitive booleans, so a missing key reads as false.
     */
    public static class LoginYn {
        @SerializedName("loginYn")
        public boolean loginYn;
        @SerializedName("adultCertYn")
        public boolean adultCertYn;
    }
}
