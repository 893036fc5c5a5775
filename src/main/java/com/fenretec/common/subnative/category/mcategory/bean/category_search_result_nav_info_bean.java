/*
 * Gson-mapped model for a breadcrumb path: categoryList keeps its entries in order, and each entry
 * carries a display name, display number, depth number and target URL, which
 * category_search_result_nav_info turns into clickable crumbs.
 */
package com.fenretec.common.subnative.category.mcategory.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class category_search_result_nav_info_bean {

    public class category_search_result_nav_item{

        @SerializedName("disp_nm")
        public String disp_nm;

        @SerializedName("disp_no")
        public String disp_no;

        @SerializedName("dpth_no")
        public String dpth_no;

        @SerializedName("categoryUrl")
        public String categoryUrl;
    }

    @SerializedName("categoryList")
    public ArrayList<category_search_result_nav_item> categoryList;
}
