/*
 * Gson model of a response whose body gives the loginYn, lpointRegularYn and autoLoginYn flags and
 * the ssoTkn value as strings. The fields are private with getters only, so Gson fills them by
 * reflection and callers only read them.
 */
package com.fenretec.common.lottewebview.data;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

public class SsoUserInfoBean extends BaseResponse {
    @SerializedName("body")
    private BodyBean body;

    /**
     * Null when the response has no "body" key; check it before calling its getters.
     */
    public BodyBean getBody() {
        return this.body;
    }

    public static class BodyBean {
        @SerializedName("loginYn")
        private String loginYn;
        @SerializedName("lpointRegularYn")
        private String lpointRegularYn;
        @SerializedName("autoLoginYn")
        private String autoLoginYn;
        @SerializedName("ssoTkn")
        private String ssoTkn;

        public String getAutoLoginYn() {
            return this.autoLoginYn;
        }

        public String getLoginYn() {
            return this.loginYn;
        }

        public String getLpointRegularYn() {
            return this.lpointRegularYn;
        }

        public String getSsoTkn() {
            return this.ssoTkn;
        }
    }
}
