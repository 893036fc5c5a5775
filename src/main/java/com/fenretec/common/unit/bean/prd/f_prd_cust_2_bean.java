package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_prd_cust_2_bean {

    /**
     * No initializer, so list stays null when not set.
     */
    @c_2("list")
    public ArrayList<product_info_bean> list;

}
