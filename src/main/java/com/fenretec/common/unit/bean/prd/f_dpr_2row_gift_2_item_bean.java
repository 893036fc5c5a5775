/*
 * Product bean for one gift list entry, adding the rnk string and a giftBtnUrl.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

public class f_dpr_2row_gift_2_item_bean extends product_info_bean {
    @SerializedName("rnk")
    public String rnk;

    @SerializedName("giftBtnUrl")
    public String giftBtnUrl;



}
