package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class c_prd_wide_bean extends product_info_bean {
    @c_2("bdEndDt")
    public String bdEndDt;
    @c_2("list")
    public ArrayList<goods_list> list;
    @c_2("stapImgUrl")
    public String stapImgUrl;

    @c_2("tnkDealType")
    public String tnkDealType;

    /**
     * parentBean is not annotated and stays null until code sets it, so check it before use.
     */
    public static class goods_list extends product_info_bean{
        public product_info_bean parentBean;
    }

}
