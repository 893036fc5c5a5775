/*
 * Gson-mapped model for the condition filter section, made of a title and three separate lists for
 * the gdas, dlv and cpn options. Every option pairs a flag string with its display text, and every
 * type extends common_weblog_bean.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_condition_info_bean extends common_weblog_bean {
    /**
     * The flag keys of these three option types equal FilterManager's PARAM_GDAS_CNT_KEY,
     * PARAM_DLV_FREE_KEY and PARAM_INST_CPN_KEY constants.
     */
    public class search_detail_result_condition_gdas extends common_weblog_bean {
        @SerializedName("gdas_cnt_yn")
        public String gdas_cnt_yn;

        @SerializedName("gdas_cnt_txt")
        public String gdas_cnt_txt;
    }

    public class search_detail_result_condition_dlv extends common_weblog_bean {
        @SerializedName("dlv_free_yn")
        public String dlv_free_yn;

        @SerializedName("dlv_free_txt")
        public String dlv_free_txt;
    }

    public class search_detail_result_condition_cpn extends common_weblog_bean {
        @SerializedName("inst_cpn_yn")
        public String inst_cpn_yn;

        @SerializedName("inst_cpn_txt")
        public String inst_cpn_txt;
    }

    @SerializedName("title")
    public String title;

    /**
     * Each list comes from its own JSON array, and a key missing from the JSON leaves its field
     * null.
     */
    @SerializedName("gdasList")
    public ArrayList<search_detail_result_condition_gdas> gdasList;

    @SerializedName("dlvList")
    public ArrayList<search_detail_result_condition_dlv> dlvList;

    @SerializedName("cpnList")
    public ArrayList<search_detail_result_condition_cpn> cpnList;

}
