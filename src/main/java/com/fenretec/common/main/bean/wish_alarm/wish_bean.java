package com.fenretec.common.main.bean.wish_alarm;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the wish (찜) toggle call.
 */
public class wish_bean {

    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean {
        @SerializedName("result_cd")
        public String result_cd;        //00: 찜 성공, 10: 찜 삭제, 90: 로그인 필요
        @SerializedName("button_title")
        public String button_title;
        @SerializedName("toast_msg")
        public String toast_msg;
        @SerializedName("link")
        public String link;
    }
}
