/*
 * Product bean that adds titles, sub text, a sub-product list and tag links, and reports
 * ctg_disp_no as its category.
 */
package com.fenretec.common.unit.bean.etc;

import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.category.Categorizable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Extending product_info_bean means Gson also fills the inherited product fields from the same
 * JSON object.
 */
public class f_etc_letit_conts_2_bean extends product_info_bean implements Categorizable {
    @SerializedName("ctg_disp_no")
    public String ctg_disp_no;
    @SerializedName("title")
    public String title;
    @SerializedName("title2")
    public String title2;
    @SerializedName("subtxt")
    public String subtxt;
    @SerializedName("subList")
    public ArrayList<subList_inner> subList;
    @SerializedName("kitTagList")
    public ArrayList<kitTagList_inner> kitTagList;

    @Override
    public String getCategoryValue() {
        // The category value is the ctg_disp_no string exactly as read from the JSON key of the
        // same name.
        return ctg_disp_no;
    }


    /**
     * Each sub item is a product_info_bean with imgUrl and goodsPrice added; goodsPrice is held as
     * a string.
     */
    public static class subList_inner extends product_info_bean {
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("goodsPrice")
        public String goodsPrice;
    }

    /**
     * Tag link entries carry only text, a link URL and gaStr, with no product fields.
     */
    public static class kitTagList_inner {
        @SerializedName("gaStr")
        public String gaStr;
        @SerializedName("kitTagText")
        public String kitTagText;
        @SerializedName("kitTagLinkUrl")
        public String kitTagLinkUrl;
    }
}
