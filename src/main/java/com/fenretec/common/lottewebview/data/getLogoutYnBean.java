/*
 * Gson model of a response whose body holds one boolean, logoutYn, which stays false when the key
 * is absent.
 */
package com.fenretec.common.lottewebview.data;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

public class getLogoutYnBean extends BaseResponse {
    @SerializedName("body")
    public LogoutYn body;

    public static class LogoutYn {
        @SerializedName("logoutYn")
        public boolean logoutYn;
    }
}
