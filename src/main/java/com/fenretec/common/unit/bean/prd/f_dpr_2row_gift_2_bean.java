package com.fenretec.common.unit.bean.prd;

import e.b.d.y.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable only works if f_dpr_2row_gift_2_item_bean is serializable too, since list holds
 * those items.
 */
public class f_dpr_2row_gift_2_bean implements Serializable {
    @c_2("moreTxt")
    public String moreTxt;
    @c_2("list")
    public ArrayList<f_dpr_2row_gift_2_item_bean> list;
}
