/*
 * Adds review data to the two-row product bean: the gdasExpYn string, a summary object read from
 * JSON, a gdas_info body with no SerializedName, and per-item state for whether the review area is
 * open and which review page is selected, starting at false and 0.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.gdas_info_bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class c_prd_1row_bean extends c_prd_2row_bean {
    @SerializedName("gdasExpYn")
    public String gdasExpYn;
    @SerializedName("goodsGdasSumrInfo")
    public goodsGdasSumrInfo goodsGdasSumrInfo;
    public gdas_info_bean.BodyBean gdas_info;

    public boolean isPrevGoods = false;

    public boolean isOpen = false;       //구매평 열림여부
    public int selectGdasPage = 0;       //선택된 구매평 페이지

    public static class goodsGdasSumrInfo implements Serializable {
        @SerializedName("gdasAttrNoNm")
        public String gdasAttrNoNm;

        @SerializedName("gdasAttrValNm")
        public String gdasAttrValNm;

        @SerializedName("gdasUrl")
        public String gdasUrl;

        @SerializedName("moreTxt")
        public String moreTxt;

        @SerializedName("gaStr")
        public String gaStr;

    }
}
