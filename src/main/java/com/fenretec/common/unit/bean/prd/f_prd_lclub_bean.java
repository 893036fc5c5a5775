package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_prd_lclub_bean {

    /**
     * The list starts empty rather than null.
     */
    @c_2("list")
    public ArrayList<product_info_bean> list = new ArrayList<>();                  // 상품리스트

    @c_2("linkUrl") public String linkUrl;              //프리미엄 롯데클럽 url

    @c_2("gaStr") public String gaStr;
}
