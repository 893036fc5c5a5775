/*
 * A product_info_bean plus a giftBtnUrl string, used as one entry of goodsList in
 * c_prd_wide_swp_gift_bean.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

public class c_prd_wide_swp_gift_item_bean extends product_info_bean {

    @SerializedName("giftBtnUrl")
    public String giftBtnUrl;
}
