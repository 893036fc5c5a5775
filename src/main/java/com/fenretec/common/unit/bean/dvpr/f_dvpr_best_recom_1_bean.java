/*
 * Category list that Gson fills from the list key; each item carries a number, name, image URL and
 * name, API URL, gaStr and a selectYn flag.
 */
package com.fenretec.common.unit.bean.dvpr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_dvpr_best_recom_1_bean {
    /**
     * Static, so Gson never sets it and every instance shares one selected index, starting at 0.
     */
    public static int selectIndex = 0;
    @SerializedName("list")
    public ArrayList<list> list;

    public static class list{
        @SerializedName("ctgNo")
        public String ctgNo;

        @SerializedName("ctgNm")
        public String ctgNm;

        @SerializedName("ctgImgUrl")
        public String ctgImgUrl;

        @SerializedName("ctgImgNm")
        public String ctgImgNm;

        @SerializedName("ctgApiUrl")
        public String ctgApiUrl;

        @SerializedName("gaStr")
        public String gaStr;

        /**
         * Defaults to an empty string, and a selectYn key in the JSON overrides it.
         */
        @SerializedName("selectYn")
        public String selectYn = "";
    }
}
