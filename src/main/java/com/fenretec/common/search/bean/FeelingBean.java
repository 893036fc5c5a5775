/*
 * Gson model holding two lists, level1 and level2, of keyword and value string pairs;
 * PopularFeelBean carries it under the JSON key style.
 */
package com.fenretec.common.search.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeelingBean {

    @SerializedName("level1")
    public ArrayList<Style> level1;
    @SerializedName("level2")
    public ArrayList<Style> level2;

    public static class Style {

        @SerializedName("keyword")
        public String keyword;
        @SerializedName("value")
        public String value;
    }
}
