/*
 * Content block that is not itself a product bean: it holds its own link, gaStr, titles, a
 * sub-product list and tag links, and uses ctg_disp_no as its category.
 */
package com.fenretec.common.unit.bean.etc;

import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.category.Categorizable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Only the fields declared here are deserialized, since no product_info_bean fields are inherited.
 */
public class f_etc_letit_conts_3_bean implements Categorizable {
    @SerializedName("ctg_disp_no")
    public String ctg_disp_no;

    @SerializedName("gaStr")
    public String gaStr;

    @SerializedName("linkUrl")
    public String linkUrl;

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
        // Returns the ctg_disp_no string exactly as Gson read it.
        return ctg_disp_no;
    }

    /**
     * Unlike the sub items in f_etc_letit_conts_2_bean, these also carry isSoldOut, held as a
     * string rather than a boolean.
     */
    public static class subList_inner extends product_info_bean {
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("goodsPrice")
        public String goodsPrice;
        @SerializedName("isSoldOut")
        public String isSoldOut;
    }

    /**
     * Has the same three fields as the other tag entries in a different order; Gson maps by key,
     * so the order does not matter.
     */
    public static class kitTagList_inner {
        @SerializedName("kitTagText")
        public String kitTagText;
        @SerializedName("gaStr")
        public String gaStr;
        @SerializedName("kitTagLinkUrl")
        public String kitTagLinkUrl;
    }
}
