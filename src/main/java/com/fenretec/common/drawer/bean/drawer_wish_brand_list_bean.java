/*
 * One wished brand entry as Gson reads it: code, name, image url, link and a recommendation flag,
 * all strings.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_wish_brand_list_bean {
    
    @SerializedName("brandCd")
    public String brandCd;

    @SerializedName("brandNm")
    public String brandNm;

    @SerializedName("brandImgUrl")
    public String brandImgUrl;

    @SerializedName("linkUrl")
    public String linkUrl;

    @SerializedName("recommYn")
    public String recommYn;
}
