/*
 * Gson model of a server reply whose body carries result_yn, result_msg and pre_device as plain
 * strings under those JSON names.
 */
package com.fenretec.common.biometric;

import common.network.api.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class BiometricResponse extends BaseResponse {

    @SerializedName("body")
    public Body body;

    public class Body {
        @SerializedName("result_yn")
        public String result_yn ;
        @SerializedName("result_msg")
        public String result_msg ;
        @SerializedName("pre_device")
        public String pre_device ;
    }
}
