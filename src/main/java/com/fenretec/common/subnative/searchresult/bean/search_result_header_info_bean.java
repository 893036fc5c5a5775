package com.fenretec.common.subnative.searchresult.bean;

import e.b.d.y.c_2;

/**
 * Holds only headerQuery; the area and satisfied beans use the same key.
 */
public class search_result_header_info_bean {

    @c_2( "headerQuery" )
    public String headerQuery ;
}
