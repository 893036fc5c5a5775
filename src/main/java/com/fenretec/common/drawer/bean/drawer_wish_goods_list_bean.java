/*
 * One wished goods entry as Gson reads it: number, name, image, price fields, soldout and
 * recommendation flags and link, all strings, so readers compare them as text.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_wish_goods_list_bean {
    
    @SerializedName("goodsNo")
    public String goodsNo;
    
    @SerializedName("goodsNm")
    public String goodsNm;
    
    @SerializedName("goodsImgUrl")
    public String goodsImgUrl;
    
    @SerializedName("benefitPrc")
    public String benefitPrc;
    
    @SerializedName("prcSwungDash")
    public String prcSwungDash;
    
    @SerializedName("isSoldout")
    public String isSoldout;
    
    @SerializedName("recommYn")
    public String recommYn;
    
    @SerializedName("goodsUrl")
    public String goodsUrl;
}
