/*
 * A category group as Gson reads it: icon base url and icon name, display group number and name, a
 * link, and the subcategories handed to the drawer callback when the group expands.
 */
package com.fenretec.common.drawer.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class drawer_category_info_bean {
    @SerializedName("ctgImgUrl")
    public String ctgImgUrl;

    @SerializedName("ctgImgNm")
    public String ctgImgNm;

    @SerializedName("dispGrpNo")
    public String dispGrpNo;

    @SerializedName("dispGrpNm")
    public String dispGrpNm;

    @SerializedName("linkUrl")
    public String linkUrl;

    @SerializedName("subCategoryList")
    public ArrayList<drawer_category_info_inner> subCategoryList;
    /**
     * Item index of the group at its first bind; -1 means it is not set yet.
     */
    public int originNm = -1;

    public static class drawer_category_info_inner extends common_weblog_bean {
        @SerializedName("dispNo")
        public String dispNo;

        @SerializedName("dispNm")
        public String dispNm;

        @SerializedName("linkUrl")
        public String linkUrl;
    }
}
