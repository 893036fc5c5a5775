package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_prd_bdct_bean {
    @c_2("list")
    public ArrayList<product_info_bean> list = new ArrayList<>();
    @c_2("strong1Txt")
    public String strong1Txt;
    @c_2("strong2Txt")
    public String strong2Txt;
    @c_2("linkUrl")
    public String linkUrl;

    /**
     * -1 is the starting value, outside any list index, meaning no position has been set.
     */
    public int onAirPosition = -1;
}
