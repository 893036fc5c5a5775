/*
 * Search data read by Gson: a list of srch_list entries, each a title text with its own gaStr,
 * plus one searchUrl for the whole block.
 */
package com.fenretec.common.unit.bean.etc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_etc_srch_bean {

    @SerializedName("list")
    public ArrayList<srch_list> list;

    @SerializedName("searchUrl")
    public String searchUrl;

    public static class srch_list {

        @SerializedName("txtBnrTit")
        public String txtBnrTit;

        @SerializedName("gaStr")
        public String gaStr;

    }
}
