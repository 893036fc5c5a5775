package com.fenretec.common.unit.bean.prd;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class c_prd_wide_swp_gift_bean {

    /**
     * No initializer, so goodsList stays null when not set.
     */
    @c_2("goodsList")
    public ArrayList<c_prd_wide_swp_gift_item_bean> goodsList;
}
