package com.fenretec.common.subnative.searchresult.bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class search_result_together_info_bean {

    @c_2( "togetherGoodsList" )
    public ArrayList<search_result_together_info_inner> togetherGoodsList;


    /**
     * Static, unlike search_no_result_together_item, so no outer bean is needed to create one.
     */
    public static class search_result_together_info_inner {
        
        @c_2( "mallNm" )
        public String mallNm;

        @c_2( "mallCnt" )
        public String mallCnt;

        
        @c_2( "goodsImgUrl" )
        public String goodsImgUrl;

        @c_2( "goodsUrl" )
        public String goodsUrl;

    }

}
