/*
 * Holds one string that Gson fills from the headerQuery key; it is null if that key is absent.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.google.gson.annotations.SerializedName;

public class search_result_header_info_bean {

    @SerializedName( "headerQuery" )
    public String headerQuery ;
}
