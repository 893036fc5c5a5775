package com.fenretec.common.subnative.searchresult.bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class search_result_satisfied_info_bean {

    @c_2( "satisfied_popup_url" )
    public String satisfied_popup_url ;

    /**
     * Same headerQuery key as the header and area beans.
     */
    @c_2( "headerQuery" )
    public String headerQuery ;

    @c_2( "satisfiedList" )
    public ArrayList<search_result_satisfied_inner> satisfiedList;

    /**
     * Non-static, so each choice needs an enclosing bean to be created.
     */
    public class search_result_satisfied_inner {

        @c_2( "satisfied_txt" )
        public String satisfied_txt ;

        @c_2( "satisfied_code" )
        public String satisfied_code ;

        @c_2( "satisfied_url" )
        public String satisfied_url ;
    }
}
