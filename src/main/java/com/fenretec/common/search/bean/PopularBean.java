/*
 * Gson model with capitalized keys: Data wraps a MakeTime string and a Query list. Each Query
 * entry carries goods, image, content, id, updown and count values.
 */
package com.fenretec.common.search.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PopularBean {

    @SerializedName("Data")
    public PopularData Data;

    public static class PopularData {

        @SerializedName("MakeTime")
        public String MakeTime;
        @SerializedName("Query")
        public ArrayList<QueryData> Query;
    }

    public static class QueryData {

        @SerializedName("goods_no")
        public String goods_no;
        @SerializedName("img_no")
        public String img_no;
        @SerializedName("content")
        public String content;
        @SerializedName("id")
        public String id;
        /**
         * Every field arrives as a string, so updown and count must be parsed by callers before
         * any numeric comparison.
         */
        @SerializedName("updown")
        public String updown;
        @SerializedName("count")
        public String count;
    }
}
