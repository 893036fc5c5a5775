package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

import java.io.Serializable;
import java.util.ArrayList;

public class f_prd_recom_gift_bean extends product_info_bean {
    @c_2("bannerTxt")
    public String bannerTxt;
    @c_2("bannerImg")
    public String bannerImg;
    /**
     * filter_ctg, filter_prc and productList have no initializer and stay null when not set.
     */
    @c_2("filter_ctg")
    public ArrayList<filter_ctg> filter_ctg;
    @c_2("filter_prc")
    public ArrayList<filter_prc> filter_prc;
    @c_2("textTitle")
    public String textTitle;
    @c_2("moreTxt")
    public String moreTxt;
    @c_2("productList")
    public ArrayList<f_prd_recom_gift_item_bean> productList;




    /**
     * Both filter types implement Serializable on their own. Every value, including prcNo, is a
     * string.
     */
    public static class filter_ctg implements Serializable {
        @c_2("stmp_cd")
        public String stmp_cd;
        @c_2("ctgTxt")
        public String ctgTxt;
        @c_2("gaStr")
        public String gaStr;
    }

    public static class filter_prc implements Serializable {
        @c_2("prcTxt")
        public String prcTxt;
        @c_2("prcNo")
        public String prcNo;
        @c_2("gaStr")
        public String gaStr;
    }
}
