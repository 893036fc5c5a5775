/*
 * Category text list that Gson fills from the list key, plus selection fields. firstPosIdx and
 * firstLeftPadding are static, so Gson skips them and every instance shares one value; sel_row and
 * sel_col start at -1.
 */
package com.fenretec.common.unit.bean.dvpr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class common_dvpr_txt_bean {
    public int selectIndex = 0;
    @SerializedName("list")
    public ArrayList<list> list;

    /* 첫번째 선택 값*/
    public static int firstPosIdx = - 1;

    /* 첫번째 선택 행*/
    public int sel_row = -1;

    /* 첫번째 선택 열*/
    public int sel_col = -1;

    // 첫번째 선택 값 정렬
    public static int firstLeftPadding = 0;

    public static class list{
        @SerializedName("ctgNo")
        public String ctgNo;
        @SerializedName("ctgTxt")
        public String ctgTxt;
        @SerializedName("ctgImgUrl")
        public String ctgImgUrl;
        @SerializedName("gaStr")
        public String gaStr;

        /**
         * A string flag that starts at "N", unlike the boolean isSelect in common_dvpr_img_1_bean.
         */
        public String selectYn = "N";
    }
}
