/*
 * Gson target for one list of keyword entries, each giving the keyword text and its URL on top of
 * what common_weblog_bean declares.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_ark_trans_keyword_info_bean {

    @SerializedName( "keywordList" )
    public ArrayList<search_result_ark_trans_keyword_info_inner> keywordList;

    /**
     * Non-static, so constructing one with new needs an outer instance. A missing keywordList key
     * leaves the list null, so callers check it before iterating.
     */
    public class search_result_ark_trans_keyword_info_inner extends common_weblog_bean {
        
        @SerializedName( "keyword" )
        public String keyword ;

        @SerializedName( "keywordUrl" )
        public String keywordUrl ;
    }
}
