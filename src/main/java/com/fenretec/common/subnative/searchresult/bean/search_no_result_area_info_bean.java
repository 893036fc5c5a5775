package com.fenretec.common.subnative.searchresult.bean;

import e.b.d.y.c_2;

/**
 * Plain holder of String fields, each tied to the key in its annotation.
 */
public class search_no_result_area_info_bean {
    
    @c_2( "cate_nm" )
    public String cate_nm ;

    @c_2( "mainTxt" )
    public String mainTxt ;

    @c_2( "subTxt" )
    public String subTxt ;

    @c_2( "resetBtn" )
    public String resetBtn ;

    @c_2( "headerQuery" )
    public String headerQuery ;
}
