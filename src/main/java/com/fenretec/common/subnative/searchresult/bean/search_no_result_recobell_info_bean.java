package com.fenretec.common.subnative.searchresult.bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class search_no_result_recobell_info_bean {

    @c_2( "title" )
    public String title ; 

     
    @c_2( "goodsList" )
    public ArrayList<search_no_result_recobell_inner> goodsList ; 


    /**
     * Non-static inner class: each item holds a reference to its enclosing bean and needs one to
     * be created.
     */
    public class search_no_result_recobell_inner  {

        
        @c_2( "goodsNo" )
        public String goodsNo ;

        @c_2( "goodsNm" )
        public String goodsNm ;

        @c_2( "goodsImgUrl" )
        public String goodsImgUrl ;

        @c_2( "goodsUrl" )
        public String goodsUrl ;

        @c_2( "benefitTxt" )
        public String benefitTxt ;

        @c_2( "normalPrc" )
        public String normalPrc ;

    }
}
