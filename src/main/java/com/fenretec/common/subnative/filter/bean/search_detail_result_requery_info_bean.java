/*
 * Gson-mapped requery section: a title, a list of entries each holding one requery string, and a
 * separate common_weblog_bean for the requery button, where the entry type alone does not extend
 * common_weblog_bean.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_requery_info_bean extends common_weblog_bean {
    public class search_detail_result_requery_inner{
        @SerializedName("requery")
        public String requery;
    }
    @SerializedName("title")
    public String title;

    @SerializedName("requeryList")
    public ArrayList<search_detail_result_requery_inner> requeryList;

    @SerializedName("searchReQueryBtnWeblog")
    public common_weblog_bean searchReQueryBtnWeblog;
}
