package com.fenretec.common.subnative.searchresult.bean;

import e.b.d.y.c_2;

/**
 * Same three fields and keys as search_no_result_title_info_bean.
 */
public class search_result_style_title_info_bean {

    @c_2( "title" )
    public String title ;

    @c_2( "highlight" )
    public String highlight ;

    @c_2( "btn_yn" )
    public String btn_yn ;
}
