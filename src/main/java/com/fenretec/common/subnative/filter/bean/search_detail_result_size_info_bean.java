/*
 * Gson-mapped model for the size filter section: a title and a list of options, each pairing a
 * size_cd code, the same key as FilterManager.PARAM_SIZE_KEY, with a size_nm name.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_size_info_bean extends common_weblog_bean {
    public class search_detail_result_size extends common_weblog_bean {

        @SerializedName("size_cd")
        public String size_cd;

        @SerializedName("size_nm")
        public String size_nm;
    }

    @SerializedName("title")
    public String title;

    @SerializedName("sizeList")
    public ArrayList<search_detail_result_size> sizeList;

}
