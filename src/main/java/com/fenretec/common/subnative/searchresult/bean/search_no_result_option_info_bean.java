package com.fenretec.common.subnative.searchresult.bean;

import e.b.d.y.c_2;

public class search_no_result_option_info_bean {
    
    @c_2( "keyword" )
    public String keyword ;

    @c_2( "deleteKeyword" )
    public String deleteKeyword ;

    @c_2( "searchUrl" )
    public String searchUrl ;

    /**
     * Count is kept as a String; parse it before any arithmetic.
     */
    @c_2( "totCount" )
    public String totCount ;
}
