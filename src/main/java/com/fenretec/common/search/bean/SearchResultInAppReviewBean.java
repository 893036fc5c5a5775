package com.fenretec.common.search.bean;

import app.core.main.base.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Flat response with no body wrapper. isLogin is a string, not a boolean.
 */
public class SearchResultInAppReviewBean extends BaseBean {
    @SerializedName("result")
    public String result;
    @SerializedName("isLogin")
    public String isLogin;
    @SerializedName("gaStr")
    public String gaStr;
}
