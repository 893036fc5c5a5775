/*
 * Serializable response whose body carries a single url string; body stays null when the "body"
 * key is missing.
 */
package com.fenretec.common.main.bean.common;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.Serializable;

public class redirect_bean extends BaseResponse implements Serializable {

    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean implements Serializable{
        @SerializedName("url")
        public String url;
    }
}
