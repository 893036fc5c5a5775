/*
 * Gson model of a keyword response: the body holds a status string, the input keyword and a list
 * of result groups. Each group has a total count and a list of items with keyword, hkeyword, link
 * and type strings.
 */
package com.fenretec.common.search.bean;

import common.network.api.response.BaseResponse;
import com.fenretec.common.search.RecentItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AutoBean extends BaseResponse {

    @SerializedName("body")
    public BodyBean body;

    /**
     * Non-static inner class, so each instance belongs to an enclosing AutoBean; the other nested
     * beans are static.
     */
    public class BodyBean {

        @SerializedName("responsestatus")
        public String responsestatus;
        @SerializedName("inputkeyword")
        public String inputkeyword;
        @SerializedName("result")
        public ArrayList<ResultBean> result;
    }

    public static class ResultBean {

        @SerializedName("totalcount")
        public String totalcount;
        @SerializedName("items")
        public ArrayList<ItemsBean> items;
    }

    public static class ItemsBean {

        @SerializedName("count")
        public String count;
        @SerializedName("hkeyword")
        public String hkeyword;
        @SerializedName("keyword")
        public String keyword;
        @SerializedName("linkname")
        public String linkname;
        @SerializedName("linkurl")
        public String linkurl;
        @SerializedName("type")
        public String type;
        
        public String inputKeyWord;
        public RecentItem recentItem;
        public boolean isDevided;
        public int itemType;
        public int brandSubType;
    }
}
