package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

public class f_dpr_2row_gift_2_item_bean extends product_info_bean {
    /**
     * rnk is a string; parse it before comparing ranks numerically.
     */
    @c_2("rnk")
    public String rnk;

    @c_2("giftBtnUrl")
    public String giftBtnUrl;



}
