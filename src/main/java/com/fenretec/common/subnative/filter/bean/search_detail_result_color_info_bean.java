/*
 * Gson-mapped model for the color filter section: a title and a list of colors, each with two
 * strings under the keys color_cd and color_code, where color_cd matches
 * FilterManager.PARAM_COLOR_KEY.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_color_info_bean extends common_weblog_bean {
    public class search_detail_result_color_info_inner extends common_weblog_bean {

        @SerializedName("color_cd")
        public String color_cd;

        @SerializedName("color_code")
        public String color_code;
    }

    @SerializedName("title")
    public String title;

    @SerializedName("colorList")
    public ArrayList<search_detail_result_color_info_inner> colorList;
}
