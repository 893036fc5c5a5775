package com.fenretec.common.unit.bean.etc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Category tab list: Gson fills txtBnrTit, ctg_last_index and list, while currentSelectIndex and
 * each item's isSelect track which tab is selected.
 */
public class f_etc_letit_conts_1_bean {

    @SerializedName("txtBnrTit")
    public String txtBnrTit;

    /**
     * Read as an int from the JSON key ctg_last_index, and stays 0 if that key is absent.
     */
    @SerializedName("ctg_last_index")
    public int ctg_last_index;

    @SerializedName("list")
    public ArrayList<letit_ctg_list_inner> list;

    /**
     * Has no annotation and starts at 0, the first entry in list, unless the JSON sends
     * currentSelectIndex.
     */
    public int currentSelectIndex = 0;

    public static class letit_ctg_list_inner {

        @SerializedName("ctg_disp_no")
        public String ctg_disp_no;

        @SerializedName("ctgNm")
        public String ctgNm;

        @SerializedName("ctgImgUrl")
        public String ctgImgUrl;

        /**
         * A second image URL held alongside ctgImgUrl for the same category.
         */
        @SerializedName("ctgImgUrl2")
        public String ctgImgUrl2;

        @SerializedName("ctgBGColorOn")
        public String ctgBGColorOn;         // 배경색 선택

        @SerializedName("gaStr")
        public String gaStr;

        /**
         * Starts false for each item, and Gson changes it only when the JSON has an isSelect key.
         */
        public boolean isSelect = false;
    }
}
