/*
 * Gson-mapped shape of the best-brand module: a list whose entries each carry a brand number,
 * image URL, name and link URL, which the best-brand view reads by position.
 */
package com.fenretec.common.subnative.category.lcategory.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class l_category_best_brand_info_list_bean {

    /*
    모듈명: l_category_best_brand_info_list
    L 카테고리 2 (카테고리 상단 BEST 브랜드)
     */

    @SerializedName("list")
    public ArrayList<l_category_best_brand_info_list_inner> list;     //리스트

    public class l_category_best_brand_info_list_inner {

        @SerializedName("brandNo")
        public String brandNo;

        @SerializedName("brandImgUrl")
        public String brandImgUrl;

        @SerializedName("brandNm")
        public String brandNm;

        @SerializedName("brandLinkUrl")
        public String brandLinkUrl;

    }

}
