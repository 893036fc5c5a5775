package com.fenretec.common.mediacommerce;

import com.google.gson.annotations.SerializedName;

/**
 * Media panel answer for the TV live and the one-TV broadcast that are on now.
 */
public class McLiveTvResponse {

    @SerializedName("body")
    public Body body;

    public static class Body {
        @SerializedName("liveTvInfoObj")
        public McMobileTvInfo liveTvInfoObj;
        @SerializedName("oneTvInfoObj")
        public McMobileTvInfo oneTvInfoObj;
    }
}
