/*
 * A wide product bean that is itself a product_info_bean and also carries a list of goods_list
 * items, each a product_info_bean that can refer to a parent bean through parentBean.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_prd_wide_bean extends product_info_bean {
    /**
     * bdEndDt stays a String as sent, so comparing it as a date needs parsing.
     */
    @SerializedName("bdEndDt")
    public String bdEndDt;
    @SerializedName("list")
    public ArrayList<goods_list> list;
    @SerializedName("stapImgUrl")
    public String stapImgUrl;

    @SerializedName("tnkDealType")
    public String tnkDealType;

    public static class goods_list extends product_info_bean{
        public product_info_bean parentBean;
    }

}
