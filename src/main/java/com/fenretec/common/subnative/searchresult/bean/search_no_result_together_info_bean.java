/*
 * Gson target with two levels of lists: the top holds a title and togetherList, and each item
 * names a mall with its count and URL plus its own product_info_bean goods list. Any list whose
 * key is absent stays null.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_no_result_together_info_bean {

    @SerializedName( "title" )
    public String title ; 

    @SerializedName( "togetherList" )
    public ArrayList<search_no_result_together_item> togetherList;


    /**
     * Non-static inner class, so new needs an enclosing instance; unlike
     * search_result_together_info_inner it carries a whole goods list.
     */
    public class search_no_result_together_item  {

        @SerializedName( "mallNm" )
        public String mallNm ; 

        /**
         * Count kept as a string.
         */
        @SerializedName( "mallCnt" )
        public String mallCnt ; 
        
        @SerializedName( "mallUrl" )
        public String mallUrl ; 

        @SerializedName( "goodsList" )
        public ArrayList<product_info_bean> goodsList;
    }



}
