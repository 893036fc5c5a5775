/*
 * Banner list mapped from the JSON key list; each item holds a link URL, image URL, banner text
 * and gaStr.
 */
package com.fenretec.common.unit.bean.etc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_etc_letit_bnr_2row_bean {

    @SerializedName("list")
    public ArrayList<f_etc_letit_bnr_2row_item_bean> list;

    /**
     * Declared static nested, so Gson can build items without an enclosing bean instance.
     */
    public static class f_etc_letit_bnr_2row_item_bean{

        @SerializedName("linkUrl")
        public String linkUrl;

        @SerializedName("imgUrl")
        public String imgUrl;

        @SerializedName("bannerTxt")
        public String bannerTxt;

        @SerializedName("gaStr")
        public String gaStr;
    }

}
