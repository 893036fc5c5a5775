/*
 * Gson target of four plain strings, each null when its key is missing from the JSON.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.google.gson.annotations.SerializedName;

public class search_no_result_option_info_bean {
    
    @SerializedName( "keyword" )
    public String keyword ;

    @SerializedName( "deleteKeyword" )
    public String deleteKeyword ;

    @SerializedName( "searchUrl" )
    public String searchUrl ;

    /**
     * Kept as a String, as in search_result_option_info_bean, so a caller must parse it before
     * comparing or adding counts.
     */
    @SerializedName( "totCount" )
    public String totCount ;
}
