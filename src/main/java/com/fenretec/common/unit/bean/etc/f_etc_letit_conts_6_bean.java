/*
 * Minimal Categorizable entry with a link URL, title and gaStr; its category value comes from
 * ctg_disp_no.
 */
package com.fenretec.common.unit.bean.etc;

import com.fenretec.common.main.category.Categorizable;

import com.google.gson.annotations.SerializedName;

public class f_etc_letit_conts_6_bean implements Categorizable {

    /**
     * 카테고리 정보
     */
    @SerializedName("ctg_disp_no")
    public String ctg_disp_no;

    @SerializedName("linkUrl")
    public String linkUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("gaStr")
    public String gaStr;

    @Override
    public String getCategoryValue() {
        // Returns ctg_disp_no as Gson read it, or null if the JSON had no such key.
        return ctg_disp_no;
    }
}
