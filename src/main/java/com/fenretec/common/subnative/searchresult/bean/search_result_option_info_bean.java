package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class search_result_option_info_bean {

    /**
     * Total count kept as a String; parse it before comparing or adding.
     */
    @c_2( "totCount" )
    public String totCount ;


    /**
     * Holds the coupon map and the delivery map under the keys cpnMap and dlvMap.
     */
    @c_2( "benefitsFilter" )
    public search_result_option_fenefitsFilter benefitsFilter;

    @c_2( "sortList" )
    public ArrayList<search_result_option_sortlist> sortList;

    @c_2( "searchDetailBtnUrl" )
    public String searchDetailBtnUrl;

    @c_2( "searchDetailBtnWeblog" )
    public common_weblog_bean searchDetailBtnWeblog ;

    @c_2( "searchSortBtnWeblog" )
    public common_weblog_bean searchSortBtnWeblog ;


    /**
     * Static nested classes here need no outer instance; each filter map and sort entry also
     * inherits common_weblog_bean.
     */
    public static class search_result_option_fenefitsFilter {
        
        @c_2( "cpnMap" )
        public search_result_option_benefitsFilter_cpnmap cpnMap;
    
        @c_2( "dlvMap" )
        public search_result_option_benefitsFilter_dlvmap dlvMap;
    }

   
    public static class search_result_option_benefitsFilter_cpnmap extends common_weblog_bean{
    

        @c_2( "inst_cpn_txt" )
        public String inst_cpn_txt;

        @c_2( "inst_cpn_yn" )
        public String inst_cpn_yn;

    
    }

   
    public static class search_result_option_benefitsFilter_dlvmap extends common_weblog_bean{
    
        @c_2( "dlv_free_txt" )
        public String dlv_free_txt;

        @c_2( "dlv_free_yn" )
        public String dlv_free_yn;

    
    }

    public static class search_result_option_sortlist extends common_weblog_bean{
        
        @c_2( "lst_sort_cd" )
        public String lst_sort_cd ;

        @c_2( "lst_sort_txt" )
        public String lst_sort_txt ;

        @c_2( "lst_sort_sub_txt" )
        public String lst_sort_sub_txt ;

        /**
         * Kept as a String flag, like inst_cpn_yn and dlv_free_yn.
         */
        @c_2( "default_yn" )
        public String default_yn ;
    }
}
