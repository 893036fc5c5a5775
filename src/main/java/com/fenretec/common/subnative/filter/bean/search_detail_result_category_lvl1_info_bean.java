/*
 * Gson-mapped first-level category entry with a number and name under both the lvl1_ keys and the
 * plain cate_ keys, plus secondCateList holding the second-level entries beneath it.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_category_lvl1_info_bean extends common_weblog_bean {

    @SerializedName("lvl1_cate_no")
    public String lvl1_cate_no;

    @SerializedName("lvl1_cate_nm")
    public String lvl1_cate_nm;

    @SerializedName("cate_no")
    public String cate_no;

    @SerializedName("cate_nm")
    public String cate_nm;

    @SerializedName("secondCateList")
    public ArrayList<search_detail_result_category_lvl2_info_bean> secondCateList;

}
