/*
 * Gson-mapped answer of the crowd-funding encore request: the body object carries the result code,
 * message, button title and toast text as strings, each null when absent from the JSON.
 */
package com.fenretec.common.main.bean.crdfund;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the crowd-funding encore (re-open alarm) request.
 */
public class crdfund_encore_bean {

    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean {
        @SerializedName("result_cd")
        public String result_cd;        //00, 10: 신청, 90: 로그인 필요
        @SerializedName("result_msg")
        public String result_msg;
        @SerializedName("button_title")
        public String button_title;
        @SerializedName("toast_msg")
        public String toast_msg;
    }
}
