/*
 * Gson reads the response's body into a nested bean that carries only the mbrName string,
 * alongside the inherited BaseResponse fields.
 */
package com.fenretec.common.intro;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

public class IntroLoginInfoBean extends BaseResponse {

    public static class BodyBean{
        @SerializedName("mbrName")
        public String mbrName;
    }
    @SerializedName("body")
    public BodyBean body;
}
