package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

/**
 * Also the full shape of search_result_vod_goods_info_bean, which extends it.
 */
public class search_result_recomm_goods_info_bean {

    @c_2( "title" )
    public String title ;


    @c_2( "goodsList" )
    public ArrayList<product_info_bean> goodsList ;
}
