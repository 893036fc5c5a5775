/*
 * Extends search_result_option_info_bean, so Gson fills the inherited count, filters and sort list
 * from the same JSON object and adds a gender sort section. genderSort is a list of groups, each
 * with a display string, a sub text and its own list of gender sort options.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_main_option_info_bean extends search_result_option_info_bean {

    public boolean isShow = false;

    
    @SerializedName( "genderSort" )
    public ArrayList<search_result_option_gender_list_inner> genderSort;


    /**
     * Static nested, so it can be created without an outer instance.
     */
    public static class search_result_option_gender_list_inner extends common_weblog_bean{
        
        @SerializedName( "disp_yn" )
        public String disp_yn ;

        @SerializedName( "genderSortSubTxt" )
        public String genderSortSubTxt ;

        @SerializedName( "genderSortList" )
        public ArrayList<search_result_option_gender> genderSortList;
    }

    public static class search_result_option_gender extends common_weblog_bean{
        

        @SerializedName( "gender_sort_cd" )
        public String gender_sort_cd ;

        @SerializedName( "gender_sort_nm" )
        public String gender_sort_nm ;

        /**
         * Also present on search_result_option_sortlist; it is only a string, and no code here
         * picks or checks the default entry.
         */
        @SerializedName( "default_yn" )
        public String default_yn ;
    }

}
