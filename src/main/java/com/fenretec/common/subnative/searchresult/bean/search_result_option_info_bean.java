/*
 * Gson target for search options: a total count, a benefit filter split into a coupon part and a
 * delivery part, a list of sort choices, and a URL plus two weblog beans for buttons.
 * search_result_main_option_info_bean extends it, so fields added or renamed here change that
 * class's JSON too. All nested types are static, so they can be built without an outer instance.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_option_info_bean {

    /**
     * Count as text; parse it before comparing.
     */
    @SerializedName( "totCount" )
    public String totCount ;


    /**
     * cpnMap and dlvMap each stay null when their keys are missing, so check each before reading
     * its text or flag.
     */
    @SerializedName( "benefitsFilter" )
    public search_result_option_fenefitsFilter benefitsFilter;

    @SerializedName( "sortList" )
    public ArrayList<search_result_option_sortlist> sortList;

    @SerializedName( "searchDetailBtnUrl" )
    public String searchDetailBtnUrl;

    /**
     * Two separate beans, one per button, each typed directly as common_weblog_bean.
     */
    @SerializedName( "searchDetailBtnWeblog" )
    public common_weblog_bean searchDetailBtnWeblog ;

    @SerializedName( "searchSortBtnWeblog" )
    public common_weblog_bean searchSortBtnWeblog ;


    /**
     * Holds only the two sub-objects and does not extend common_weblog_bean, unlike the parts it
     * contains.
     */
    public static class search_result_option_fenefitsFilter {
        
        @SerializedName( "cpnMap" )
        public search_result_option_benefitsFilter_cpnmap cpnMap;
    
        @SerializedName( "dlvMap" )
        public search_result_option_benefitsFilter_dlvmap dlvMap;
    }

   
    public static class search_result_option_benefitsFilter_cpnmap extends common_weblog_bean{
    

        @SerializedName( "inst_cpn_txt" )
        public String inst_cpn_txt;

        @SerializedName( "inst_cpn_yn" )
        public String inst_cpn_yn;

    
    }

   
    public static class search_result_option_benefitsFilter_dlvmap extends common_weblog_bean{
    
        @SerializedName( "dlv_free_txt" )
        public String dlv_free_txt;

        @SerializedName( "dlv_free_yn" )
        public String dlv_free_yn;

    
    }

    /**
     * Each sort entry carries a code, label, sub label and default_yn string; nothing here checks
     * that only one entry is marked default.
     */
    public static class search_result_option_sortlist extends common_weblog_bean{
        
        @SerializedName( "lst_sort_cd" )
        public String lst_sort_cd ;

        @SerializedName( "lst_sort_txt" )
        public String lst_sort_txt ;

        @SerializedName( "lst_sort_sub_txt" )
        public String lst_sort_sub_txt ;

        @SerializedName( "default_yn" )
        public String default_yn ;
    }
}
