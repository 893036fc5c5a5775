/*
 * Product bean for a kit block with titles, sub text, a kit image and its kitImgGifYn flag, a kit
 * link and tag links, categorized by ctg_disp_no; it has no sub-product list.
 */
package com.fenretec.common.unit.bean.etc;

import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.category.Categorizable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_etc_letit_conts_4_bean extends product_info_bean implements Categorizable {
    @SerializedName("ctg_disp_no")
    public String  ctg_disp_no;
    @SerializedName("title")
    public String  title;
    @SerializedName("title2")
    public String  title2;
    @SerializedName("subtxt")
    public String  subtxt;
    @SerializedName("kitImgUrl")
    public String  kitImgUrl;
    /**
     * A string flag from JSON, not a boolean, so checks must compare the string value.
     */
    @SerializedName("kitImgGifYn")
    public String  kitImgGifYn;
    @SerializedName("kitLinkUrl")
    public String  kitLinkUrl;
    @SerializedName("kitTagList")
    public ArrayList<kitTagList_inner> kitTagList;

    @Override
    public String getCategoryValue() {
        // The category value comes from ctg_disp_no, read from the JSON key of the same name.
        return ctg_disp_no;
    }

    /**
     * Tag link entries carry only gaStr, text and a link URL.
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
