/*
 * Recommended-gift block that is itself a product_info_bean and adds banner text and image,
 * category and price filter lists, a title, a more label and the productList of gift items. The
 * two nested filter classes are Serializable, and each carries its own gaStr next to its label.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class f_prd_recom_gift_bean extends product_info_bean {
    @SerializedName("bannerTxt")
    public String bannerTxt;
    @SerializedName("bannerImg")
    public String bannerImg;
    @SerializedName("filter_ctg")
    public ArrayList<filter_ctg> filter_ctg;
    @SerializedName("filter_prc")
    public ArrayList<filter_prc> filter_prc;
    @SerializedName("textTitle")
    public String textTitle;
    @SerializedName("moreTxt")
    public String moreTxt;
    @SerializedName("productList")
    public ArrayList<f_prd_recom_gift_item_bean> productList;




    /**
     * Each category filter entry pairs the stmp_cd code string with ctgTxt.
     */
    public static class filter_ctg implements Serializable {
        @SerializedName("stmp_cd")
        public String stmp_cd;
        @SerializedName("ctgTxt")
        public String ctgTxt;
        @SerializedName("gaStr")
        public String gaStr;
    }

    /**
     * prcNo is a String like prcTxt, so ordering price filters numerically needs parsing.
     */
    public static class filter_prc implements Serializable {
        @SerializedName("prcTxt")
        public String prcTxt;
        @SerializedName("prcNo")
        public String prcNo;
        @SerializedName("gaStr")
        public String gaStr;
    }
}
