/*
 * Gson-mapped model for the style filter section: a title and a list of options, each pairing a
 * style_cd code, the same key as FilterManager.PARAM_STYLE_KEY, with a style_nm name.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_style_info_bean extends common_weblog_bean {
    public class search_detail_result_style_info_inner extends common_weblog_bean {

        @SerializedName("style_cd")
        public String style_cd;

        @SerializedName("style_nm")
        public String style_nm;
    }
    @SerializedName("title")
    public String title;

    @SerializedName("styleList")
    public ArrayList<search_detail_result_style_info_inner> styleList;

}
