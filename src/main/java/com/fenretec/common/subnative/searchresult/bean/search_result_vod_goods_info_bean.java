/*
 * Adds nothing, so it reads the same title and goodsList keys as
 * search_result_recomm_goods_info_bean.
 */
package com.fenretec.common.subnative.searchresult.bean;

public class search_result_vod_goods_info_bean extends search_result_recomm_goods_info_bean {


}
