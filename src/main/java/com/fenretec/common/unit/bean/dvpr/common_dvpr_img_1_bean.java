/*
 * Category image list that Gson fills from the list key. selectIndex and each item's isSelect
 * carry no annotation, so they take same-named JSON keys when those are sent and otherwise keep 0
 * and false.
 */
package com.fenretec.common.unit.bean.dvpr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class common_dvpr_img_1_bean {
    public int selectIndex = 0;
    @SerializedName("list")
    public ArrayList<list> list;

    public static class list{
        @SerializedName("ctgNo")
        public String ctgNo;
        @SerializedName("ctgTxt")
        public String ctgTxt;

        @SerializedName("ctgImgUrl")
        public String ctgImgUrl;

        @SerializedName("gaStr")
        public String gaStr;

        public boolean isSelect = false;
    }
}
