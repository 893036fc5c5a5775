package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class search_result_tab_info_bean {

    @c_2( "tabList" )
    public ArrayList<search_result_tab_info_inner> tabList;


    /**
     * Static, so tab entries need no outer instance; each also inherits common_weblog_bean's
     * fields.
     */
    public static class search_result_tab_info_inner extends common_weblog_bean {
        
        @c_2( "dpml_nm" )
        public String dpml_nm;

        /**
         * Count held as a String.
         */
        @c_2( "dpml_cnt" )
        public String dpml_cnt;

        @c_2( "dpml_no" )
        public String dpml_no;
    }
}
