/*
 * Gson target with a popup URL, a headerQuery string, and a list of entries each holding a text, a
 * code and a URL string.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_satisfied_info_bean {

    @SerializedName( "satisfied_popup_url" )
    public String satisfied_popup_url ;

    @SerializedName( "headerQuery" )
    public String headerQuery ;

    @SerializedName( "satisfiedList" )
    public ArrayList<search_result_satisfied_inner> satisfiedList;

    /**
     * Non-static inner class, so new needs an enclosing search_result_satisfied_info_bean.
     */
    public class search_result_satisfied_inner {

        @SerializedName( "satisfied_txt" )
        public String satisfied_txt ;

        /**
         * Code kept as text; compare it as a string.
         */
        @SerializedName( "satisfied_code" )
        public String satisfied_code ;

        @SerializedName( "satisfied_url" )
        public String satisfied_url ;
    }
}
