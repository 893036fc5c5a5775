/*
 * Gson-mapped model for a list of sub-categories, where each entry carries a display name and
 * number, a target URL and a tlwf_lf_yn value, all kept as strings exactly as the JSON gives them.
 */
package com.fenretec.common.subnative.category.mcategory.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class category_search_result_sub_category_info_bean {

    public class category_search_result_sub_category_item {

        @SerializedName("tlwf_lf_yn")
        public String tlwf_lf_yn;

        @SerializedName("disp_nm")
        public String disp_nm;

        @SerializedName("disp_no")
        public String disp_no;

        @SerializedName("categoryUrl")
        public String categoryUrl;
    }

    @SerializedName("categoryList")
    public ArrayList<category_search_result_sub_category_item> categoryList;
}
