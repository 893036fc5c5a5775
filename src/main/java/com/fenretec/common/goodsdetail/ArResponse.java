/*
 * Gson model of a JSON reply split into a head and a body. The head holds status strings such as a
 * result code and message. The body holds three goods objects, each carrying only a goods number,
 * plus an image URL and link pair. Fields are public and matched to JSON keys through
 * SerializedName, and a key missing from the JSON leaves its field null.
 */
package com.fenretec.common.goodsdetail;

import com.google.gson.annotations.SerializedName;

public class ArResponse {
    @SerializedName("head")
    public ResponseHead head;
    @SerializedName("body")
    public ArBody body;

    public static class ArBody{
        @SerializedName("arObj")
        public ArGoods arObj;
        @SerializedName("arFittingObj")
        public ArGoods arFittingObj;
        @SerializedName("arBodyFittingObj")
        public ArGoods arBodyFittingObj;
        @SerializedName("recommendStyleObj")
        public ImageLink recommendStyleObj;
    }

    public static class ResponseHead{
        @SerializedName("resultCode")
        public String resultCode;
        @SerializedName("forwardUrl")
        public String forwardUrl;

        @SerializedName("resultMsg")
        public String resultMsg;
        @SerializedName("resTime")
        public String resTime;
        @SerializedName("trName")
        public String trName;
    }

    public static class ArGoods{
        @SerializedName("arGoodsNo")
        public String arGoodsNo;
    }

    public static class ImageLink{
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("linkUrl")
        public String linkUrl;
    }
}
