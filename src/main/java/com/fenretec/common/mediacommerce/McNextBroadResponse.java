package com.fenretec.common.mediacommerce;

import com.google.gson.annotations.SerializedName;

/**
 * The next broadcasts of the media panel, used to time its refresh and the live toast. Start and
 * end times are epoch milliseconds sent as digit strings.
 */
public class McNextBroadResponse {

    @SerializedName("body")
    public Body body;

    public static class Body {
        @SerializedName("nextLiveTvInfo")
        public McNextLiveInfo nextLiveTvInfo;
        @SerializedName("nextOneTvInfo")
        public McNextOneInfo nextOneTvInfo;
        @SerializedName("nextMobileTvInfo")
        public McNextMobileInfo nextMobileTvInfo;
    }

    public static class McNextLiveInfo {
        @SerializedName("bd_start_dt")
        public String bd_start_dt;
    }

    public static class McNextOneInfo {
        @SerializedName("otv_start_dt")
        public String otv_start_dt;
    }

    public static class McNextMobileInfo {
        @SerializedName("mtv_prgm_id")
        public String mtv_prgm_id;
        @SerializedName("mtv_prgm_nm")
        public String mtv_prgm_nm;
        @SerializedName("mtv_link_url")
        public String mtv_link_url;
        @SerializedName("mtv_goods_title")
        public String mtv_goods_title;
        @SerializedName("mtv_goods_img_url")
        public String mtv_goods_img_url;
        @SerializedName("mtv_start_dt")
        public String mtv_start_dt;
        /**
         * The live toast window is timed from this (it opens 5 minutes before it).
         */
        @SerializedName("mtv_front_dt")
        public String mtv_front_dt;
        @SerializedName("mtv_end_dt")
        public String mtv_end_dt;
    }
}
