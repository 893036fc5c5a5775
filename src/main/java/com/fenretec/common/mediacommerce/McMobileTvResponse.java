package com.fenretec.common.mediacommerce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Media panel answer for the mobile TV broadcasts.
 */
public class McMobileTvResponse {

    @SerializedName("body")
    public Body body;

    public static class Body {
        @SerializedName("mobileTvInfoObjList")
        public ArrayList<McMobileTvInfo> mobileTvInfoObjList;
    }
}
