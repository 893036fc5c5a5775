package com.fenretec.common.unit.bean.prd;

import e.b.d.y.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this also serializes list, whose items extend c_prd_2row_bean, so those must be
 * serializable.
 */
public class f_prd_best_2row_bean implements Serializable {
    @c_2("txtBnrTit")
    public String txtBnrTit;

    @c_2("txtBnrSub")
    public String txtBnrSub;

    @c_2("txtBnrSort")
    public String txtBnrSort;

    @c_2("list")
    public ArrayList<f_prd_click_best_2row_bean> list;
    @c_2("moreTxt")
    public String moreTxt;

    @c_2("moreGaStr")
    public String moreGaStr;
    @c_2("closeGaStr")
    public String closeGaStr;
}
