/*
 * Gson target with one tabList whose entries each hold a name, a count and a number, all strings,
 * on top of common_weblog_bean.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_tab_info_bean {

    @SerializedName( "tabList" )
    public ArrayList<search_result_tab_info_inner> tabList;


    public static class search_result_tab_info_inner extends common_weblog_bean {
        
        @SerializedName( "dpml_nm" )
        public String dpml_nm;

        /**
         * Count and number stay strings: parse them before arithmetic or numeric sorting, and
         * expect null when a key is absent.
         */
        @SerializedName( "dpml_cnt" )
        public String dpml_cnt;

        @SerializedName( "dpml_no" )
        public String dpml_no;
    }
}
