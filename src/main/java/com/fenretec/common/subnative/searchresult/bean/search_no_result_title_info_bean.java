/*
 * Gson target of three strings with the same keys as search_result_style_title_info_bean, so one
 * JSON shape fits both classes.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.google.gson.annotations.SerializedName;

public class search_no_result_title_info_bean {

    @SerializedName( "title" )
    public String title ; 

    @SerializedName( "highlight" )
    public String highlight ; 

    @SerializedName( "btn_yn" )
    public String btn_yn ; 
}
