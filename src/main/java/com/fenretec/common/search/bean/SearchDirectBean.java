/*
 * Gson response whose body gives a boolean result_cd and two redirect URLs, one for the app and
 * one for the web. BodyBean here is a non-static inner class.
 */
package com.fenretec.common.search.bean;

import common.network.api.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class SearchDirectBean extends BaseResponse {

    @SerializedName("body")
    public BodyBean body;

    public class BodyBean {

        @SerializedName("result_cd")
        public boolean result_cd;
        @SerializedName("redirectURL_App")
        public String redirectURL_App;
        @SerializedName("redirectURL_Web")
        public String redirectURL_Web;
    }
}
