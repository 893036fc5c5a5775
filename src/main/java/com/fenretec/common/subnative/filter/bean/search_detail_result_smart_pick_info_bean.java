/*
 * Gson-mapped model for the smart pick filter section, made of a title and three lists. smtpList
 * and stpupList hold flag-and-text options, while storeList holds store number and name pairs.
 * Unlike the other two inner types, the store type does not extend common_weblog_bean.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_detail_result_smart_pick_info_bean extends common_weblog_bean {
    public class search_detail_result_smtp_bean extends common_weblog_bean {
        /**
         * The flag keys smtp_yn and stpup_yn are the same strings as FilterManager's
         * PARAM_SMTP_KEY and PARAM_STPUP_KEY.
         */
        @SerializedName("smtp_yn")
        public String smtp_yn;

        @SerializedName("smtp_txt")
        public String smtp_txt;
    }

    public class search_detail_result_stpup_bean extends common_weblog_bean {
        @SerializedName("stpup_yn")
        public String stpup_yn;

        @SerializedName("stpup_txt")
        public String stpup_txt;
    }

    public class search_detail_result_smart_pick_store {
        /**
         * This JSON key equals FilterManager.PARAM_STPUP_STORE_KEY.
         */
        @SerializedName("stpup_entr_contr_no")
        public String stpup_entr_contr_no;

        @SerializedName("stpup_entr_contr_nm")
        public String stpup_entr_contr_nm;
    }

    @SerializedName("title")
    public String title;

    @SerializedName("smtpList")
    public ArrayList<search_detail_result_smtp_bean> smtpList;

    @SerializedName("stpupList")
    public ArrayList<search_detail_result_stpup_bean> stpupList;

    @SerializedName("storeList")
    public ArrayList<search_detail_result_smart_pick_store> storeList;
}
