/*
 * Gson target with one list of entries, each giving a mall name, a count, an image URL and a goods
 * URL as strings.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_together_info_bean {

    @SerializedName( "togetherGoodsList" )
    public ArrayList<search_result_together_info_inner> togetherGoodsList;


    /**
     * Static nested, unlike search_no_result_together_item, and it holds a single image and link
     * rather than a goods list.
     */
    public static class search_result_together_info_inner {
        
        @SerializedName( "mallNm" )
        public String mallNm;

        @SerializedName( "mallCnt" )
        public String mallCnt;

        
        @SerializedName( "goodsImgUrl" )
        public String goodsImgUrl;

        @SerializedName( "goodsUrl" )
        public String goodsUrl;

    }

}
