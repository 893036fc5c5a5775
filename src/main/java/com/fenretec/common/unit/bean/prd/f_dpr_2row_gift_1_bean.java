package com.fenretec.common.unit.bean.prd;

import e.b.d.y.c_2;

/**
 * Carries a single title string, which is null when not set.
 */
public class f_dpr_2row_gift_1_bean {

    @c_2("txtBnrTit")
    public String txtBnrTit;

}
