/*
 * Gson-mapped model for the category filter section: a title, a depth string, a flat
 * totalCateList, and a nested firstCateList whose entries each carry their own second-level list.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_category_info_bean extends common_weblog_bean {
    @SerializedName("title")
    public String title;

    @SerializedName("cate_depth")
    public String cate_depth;

    @SerializedName("totalCateList")
    public ArrayList<search_detail_result_category_total_info_bean> totalCateList;


    @SerializedName("firstCateList")
    public ArrayList<search_detail_result_category_lvl1_info_bean> firstCateList;
}
