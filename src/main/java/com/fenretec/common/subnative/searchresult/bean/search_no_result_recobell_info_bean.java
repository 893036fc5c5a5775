/*
 * Gson target pairing a title with a list of goods entries, each entry holding six strings, among
 * them a price and a benefit text. Absent keys leave fields null, goodsList included, so callers
 * check the list before iterating.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_no_result_recobell_info_bean {

    @SerializedName( "title" )
    public String title ; 

     
    @SerializedName( "goodsList" )
    public ArrayList<search_no_result_recobell_inner> goodsList ; 


    /**
     * Non-static inner class, so building one with new needs an enclosing
     * search_no_result_recobell_info_bean instance.
     */
    public class search_no_result_recobell_inner  {

        
        @SerializedName( "goodsNo" )
        public String goodsNo ;

        @SerializedName( "goodsNm" )
        public String goodsNm ;

        @SerializedName( "goodsImgUrl" )
        public String goodsImgUrl ;

        @SerializedName( "goodsUrl" )
        public String goodsUrl ;

        @SerializedName( "benefitTxt" )
        public String benefitTxt ;

        /**
         * Price kept as text; callers format or parse it themselves.
         */
        @SerializedName( "normalPrc" )
        public String normalPrc ;

    }
}
