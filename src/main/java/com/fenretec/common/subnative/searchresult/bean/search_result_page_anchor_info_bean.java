/*
 * Gson target for paging: three lists of page entries, each entry a page label and URL on top of
 * common_weblog_bean, plus objectToString, which turns one chosen list into text. isBind is a
 * plain flag with no JSON key annotation.
 */
package com.fenretec.common.subnative.searchresult.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class search_result_page_anchor_info_bean {

    /**
     * Starts false; no code in this class reads or sets it.
     */
    public boolean isBind = false;


    @SerializedName( "prevPageList" )
    public ArrayList<search_result_page_anchor_info_inner> prevPageList;

    @SerializedName( "pageList" )
    public ArrayList<search_result_page_anchor_info_inner> pageList;

    @SerializedName( "nextPageList" )
    public ArrayList<search_result_page_anchor_info_inner> nextPageList;
    

    /**
     * Non-static inner class shared by all three lists; new needs an enclosing instance.
     */
    public class search_result_page_anchor_info_inner extends common_weblog_bean{
        
        @SerializedName( "page" )
        public String page;

        @SerializedName( "pageUrl" )
        public String pageUrl;
    }

    // Text of the first list that is set: pageList, then nextPageList, then prevPageList.
    public String objectToString(){
        // Starts empty so that, when all three lists are null, the method returns an empty string
        // rather than null.
        String result = "";

        // Checks only for null: an empty pageList still wins and yields "[]", and the other lists
        // are then ignored. Example: pageList null and nextPageList with two entries a and b gives
        // "[a, b]", where a and b stand for each entry's toString.
        if(pageList  != null){
            result += pageList.toString();
        } else if(nextPageList  != null){
            result += nextPageList.toString();
        } else if(prevPageList  != null){
            result += prevPageList.toString();
        }

        return result;
    }
}
