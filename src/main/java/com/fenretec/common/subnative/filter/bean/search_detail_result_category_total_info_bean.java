/*
 * Gson-mapped entry of the flat category list, holding first- and second-level numbers, a display
 * name and a depth string, each read from the JSON as a string.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

public class search_detail_result_category_total_info_bean extends common_weblog_bean {

    @SerializedName("lvl1_cate_no")
    public String lvl1_cate_no;

    @SerializedName("lvl2_cate_no")
    public String lvl2_cate_no;

    @SerializedName("cate_nm")
    public String cate_nm;

    @SerializedName("cate_depth")
    public String cate_depth;
}
