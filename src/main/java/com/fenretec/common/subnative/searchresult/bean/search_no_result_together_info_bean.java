package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class search_no_result_together_info_bean {

    @c_2( "title" )
    public String title ; 

    @c_2( "togetherList" )
    public ArrayList<search_no_result_together_item> togetherList;


    /**
     * Non-static, so each item needs an enclosing bean to be created.
     */
    public class search_no_result_together_item  {

        @c_2( "mallNm" )
        public String mallNm ; 

        /**
         * Count held as a String, not a number.
         */
        @c_2( "mallCnt" )
        public String mallCnt ; 
        
        @c_2( "mallUrl" )
        public String mallUrl ; 

        @c_2( "goodsList" )
        public ArrayList<product_info_bean> goodsList;
    }



}
