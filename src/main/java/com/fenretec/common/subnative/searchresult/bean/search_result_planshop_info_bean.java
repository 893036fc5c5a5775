/*
 * Gson target combining an image, title and link with a list of entries that have the same three
 * fields; the outer class and its entries both extend common_ga_bean.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.common_ga_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_planshop_info_bean  extends common_ga_bean {

    @SerializedName( "imgUrl" )
    public String imgUrl ;

    @SerializedName( "title" )
    public String title ;

    @SerializedName( "linkUrl" )
    public String linkUrl ;


    public ArrayList<search_result_planshop_info_inner> banner_info;



    public static class search_result_planshop_info_inner extends common_ga_bean {

        @SerializedName( "imgUrl" )
        public String imgUrl ;

        @SerializedName( "title" )
        public String title ;

        @SerializedName( "linkUrl" )
        public String linkUrl ;
    }
}
