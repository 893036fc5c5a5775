/*
 * Gson target holding one product_info_bean list that starts empty rather than null.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_bdct_goods_info_bean {

    @SerializedName( "bdctGoodsList" )
    public ArrayList<product_info_bean> bdctGoodsList ;

    /**
     * Gson calls this no-arg constructor when it builds the object, so if bdctGoodsList is absent
     * from the JSON the list stays empty and loops over it need no null check.
     */
    public search_result_bdct_goods_info_bean (){
        bdctGoodsList = new ArrayList<product_info_bean>() ;
    }
}
