/*
 * Gson model of the recommended-video reply: body holds listBean, a list of RecItem, each with a
 * wide thumbnail, play time, title, service name, link and a gaStr string.
 */
package com.fenretec.common.player;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Recommended videos shown when a player finishes (PlayInfo.recomPlayListUrl).
 */
public class RecResponse {

    /**
     * Null when the reply has no body key, since Gson leaves absent fields null.
     */
    @SerializedName("body")
    public Body body;

    public static class Body {
        @SerializedName("listBean")
        public ArrayList<RecItem> listBean;
    }

    public static class RecItem {
        @SerializedName("wideImgUrl")
        public String wideImgUrl;
        @SerializedName("playTime")
        public String playTime;
        @SerializedName("playTitle")
        public String playTitle;
        @SerializedName("playServiceNm")
        public String playServiceNm;
        @SerializedName("url")
        public String url;
        @SerializedName("gaStr")
        public String gaStr;
    }
}
