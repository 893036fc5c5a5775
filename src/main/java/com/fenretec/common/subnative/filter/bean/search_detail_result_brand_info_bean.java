/*
 * Gson-mapped model for the brand filter section: a title, a list of brands each with a count,
 * name and number, and a brandBtn holding button text and a brand page value, where every type
 * extends common_weblog_bean.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_brand_info_bean extends common_weblog_bean {
    public class search_detail_result_brand_inner extends common_weblog_bean {
        @SerializedName("brand_cnt")
        public String brand_cnt;

        @SerializedName("brand_nm")
        public String brand_nm;

        @SerializedName("brand_no")
        public String brand_no;
    }

    public class search_detail_result_brand_more_inner extends common_weblog_bean {

        @SerializedName("btn_txt")
        public String btn_txt;

        /**
         * Kept as a string; its JSON key equals FilterManager.PARAM_BRAND_MORE_KEY.
         */
        @SerializedName("brand_page")
        public String brand_page;

    }

    @SerializedName("title")
    public String title;

    @SerializedName("brandList")
    public ArrayList<search_detail_result_brand_inner> brandList;

    @SerializedName("brandBtn")
    public search_detail_result_brand_more_inner brandBtn;

}
