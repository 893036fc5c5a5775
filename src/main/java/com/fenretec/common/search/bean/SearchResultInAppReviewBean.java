/*
 * Gson response with three top-level strings: result, isLogin and gaStr. isLogin is kept as text
 * rather than a boolean.
 */
package com.fenretec.common.search.bean;

import common.network.api.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class SearchResultInAppReviewBean extends BaseResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("isLogin")
    public String isLogin;
    @SerializedName("gaStr")
    public String gaStr;
}
