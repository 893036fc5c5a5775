package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

public class c_prd_2row_bean extends product_info_bean {
    @c_2("stapImgUrl")
    public String stapImgUrl;

    @c_2("inputCartFunc")
    public String inputCartFunc;

    /**
     * Not annotated; it starts false, unlike the string fields above.
     */
    public boolean isEmpty;
}
