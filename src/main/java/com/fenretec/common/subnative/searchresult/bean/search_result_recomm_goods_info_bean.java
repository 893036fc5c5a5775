/*
 * Gson target of a title and a product_info_bean list; search_result_vod_goods_info_bean reuses it
 * unchanged, so changes here apply there too.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_recomm_goods_info_bean {

    @SerializedName( "title" )
    public String title ;


    /**
     * Null when the key is missing, unlike the list in search_result_bdct_goods_info_bean, which
     * starts empty.
     */
    @SerializedName( "goodsList" )
    public ArrayList<product_info_bean> goodsList ;
}
