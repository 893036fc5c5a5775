package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

/**
 * Same as product_info_bean, plus giftBtnUrl for the gift button link.
 */
public class c_prd_wide_swp_gift_item_bean extends product_info_bean {

    @c_2("giftBtnUrl")
    public String giftBtnUrl;
}
