/*
 * Gson-mapped model for the gender filter section: a title and a list of options, each pairing a
 * gender_cd code with a gender_nm name, where every type extends common_weblog_bean.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_gender_info_bean extends common_weblog_bean {
    public class search_detail_result_gender extends common_weblog_bean {

        @SerializedName("gender_cd")
        public String gender_cd;

        @SerializedName("gender_nm")
        public String gender_nm;
    }

    @SerializedName("title")
    public String title;

    @SerializedName("genderList")
    public ArrayList<search_detail_result_gender> genderList;

}
