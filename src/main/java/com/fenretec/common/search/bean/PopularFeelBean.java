/*
 * Gson response whose body bundles three payloads in one reply: a PopularBean under arktranspop, a
 * common_ga_bean under ga, and a FeelingBean under style.
 */
package com.fenretec.common.search.bean;

import common.network.api.response.BaseResponse;
import com.fenretec.common.main.bean.common.common_ga_bean;

import com.google.gson.annotations.SerializedName;

public class PopularFeelBean extends BaseResponse {

    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean {

    	@SerializedName("arktranspop")
        public PopularBean arktranspop;
    	@SerializedName("ga")
        public common_ga_bean ga;
        @SerializedName("style")
        public FeelingBean style;
    }
}
