/*
 * Five string fields that Gson fills from JSON, each bound to a key spelled like the field name;
 * any missing key leaves its field null. headerQuery uses the same key as
 * search_result_header_info_bean and search_result_satisfied_info_bean.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.google.gson.annotations.SerializedName;

public class search_no_result_area_info_bean {
    
    @SerializedName( "cate_nm" )
    public String cate_nm ;

    @SerializedName( "mainTxt" )
    public String mainTxt ;

    @SerializedName( "subTxt" )
    public String subTxt ;

    @SerializedName( "resetBtn" )
    public String resetBtn ;

    @SerializedName( "headerQuery" )
    public String headerQuery ;
}
