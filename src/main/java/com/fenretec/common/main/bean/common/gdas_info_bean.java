/*
 * Serializable response whose body holds two lists, content entries and attribute name/value
 * pairs, plus button text, a URL and gaStr strings. Every nested type implements Serializable,
 * which Java serialization needs in order to write the whole object graph.
 */
package com.fenretec.common.main.bean.common;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class gdas_info_bean extends BaseResponse implements Serializable {
    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean implements Serializable {
        /**
         * Either list stays null when its key is absent from the JSON, so check it before
         * iterating.
         */
        @SerializedName("goodsGdasContsInfo")
        public ArrayList<goodsGdasContsInfo> goodsGdasContsInfo;
        @SerializedName("goodsGdasAttrInfo")
        public ArrayList<goodsGdasAttrInfo> goodsGdasAttrInfo;
        @SerializedName("btnTxt")
        public String btnTxt;
        @SerializedName("goodsGdasUrl")
        public String goodsGdasUrl;
        @SerializedName("gaStr1")
        public String gaStr1;
        @SerializedName("gaStr2")
        public String gaStr2;
        @SerializedName("gaStr3")
        public String gaStr3;
        @SerializedName("gaStr")
        public String gaStr;
    }

    public static class goodsGdasAttrInfo implements Serializable {
        @SerializedName("gdasAttrNoNm")
        public String gdasAttrNoNm;
        @SerializedName("gdasAttrNoVal")
        public String gdasAttrNoVal;
    }

    public static class goodsGdasContsInfo implements Serializable {
        @SerializedName("gaStr")
        public String gaStr;
        @SerializedName("gdasConts")
        public String gdasConts;
        @SerializedName("gdasMkDtime")
        public String gdasMkDtime;
        /**
         * Parsed as a float, so a fractional value such as 4.5 is kept; a missing key leaves the
         * value at 0.
         */
        @SerializedName("starCount")
        public float starCount;


    }


}
