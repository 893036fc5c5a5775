/*
 * Gson model of a response whose body holds two booleans, loginYn and adultCertYn. Either one
 * stays false when its key is missing.
 */
package com.fenretec.common.lottewebview.data;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

public class getLoginYnBean extends BaseResponse {
    @SerializedName("body")
    public LoginYn body;
    public static class LoginYn {
        @SerializedName("loginYn")
        public boolean loginYn;
        @SerializedName("adultCertYn")
        public boolean adultCertYn;
    }
}
