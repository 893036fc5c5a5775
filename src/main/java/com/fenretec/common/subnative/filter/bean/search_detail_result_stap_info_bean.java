/*
 * Gson-mapped model for the stap filter section: a title, an rgbColor string, an image URL, and a
 * list of options each pairing a stap_cd code with a stap_nm name. All of these values stay
 * strings, and nothing here parses the color.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_stap_info_bean extends common_weblog_bean {
    public class search_detail_result_stap extends common_weblog_bean {
        @SerializedName("stap_cd")
        public String stap_cd;

        @SerializedName("stap_nm")
        public String stap_nm;
    }
    @SerializedName("title")
    public String title;

    @SerializedName("rgbColor")
    public String rgbColor;

    @SerializedName("stapImgUrl")
    public String stapImgUrl;

    @SerializedName("stapList")
    public ArrayList<search_detail_result_stap> stapList;

}
