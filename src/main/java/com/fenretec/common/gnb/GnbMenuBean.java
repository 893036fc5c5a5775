/*
 * Gson maps a JSON response whose body carries menu lists, server URLs, footer data, a GA flag and
 * a web popup onto these public fields, each matched by its @SerializedName key. BodyBean groups
 * the parts: its two menu lists hold menuListBean entries and its footer is a footer_bean.
 */
package com.fenretec.common.gnb;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GnbMenuBean extends BaseResponse implements Serializable{
    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean implements Serializable{
        @SerializedName("ga_flag")
        public GAFlag ga_flag;

        @SerializedName("menuList")
        public List<menuListBean> menuList;

        @SerializedName("serverUrl")
        public serverUrlBean serverUrl;

        @SerializedName("footer_201812")
        public footer_bean footer_201812;

        @SerializedName("mediapanMenuList")
        public List<menuListBean> mediapanMenuList;

        /**
         * WebPageOpen reuses BodyBean and WebPopupBean, so a change to either type alters both
         * responses.
         */
        @SerializedName("webPageOpen")
        public WebPopupBean webPageOpen;
    }

    public static class WebPopupBean implements Serializable{
        @SerializedName("openFlag")
        public String openFlag;
        @SerializedName("url")
        public String url;
    }

    public static class GAFlag implements Serializable{
        @SerializedName("ga_enabled")
        public String ga_enabled;
    }
}
