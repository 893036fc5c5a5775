/*
 * Banner bean that extends common_banner_bean with three sub text lines and a main text; Gson
 * fills the inherited banner fields from the same JSON object.
 */
package com.fenretec.common.unit.bean.etc;

import com.fenretec.common.unit.bean.bnr.common_banner_bean;

import com.google.gson.annotations.SerializedName;

public class f_etc_letit_main_bean extends common_banner_bean {

    @SerializedName("subText1")
    public String subText1;

    @SerializedName("subText2")
    public String subText2;

    @SerializedName("subText3")
    public String subText3;

    @SerializedName("mainText")
    public String mainText;
}
