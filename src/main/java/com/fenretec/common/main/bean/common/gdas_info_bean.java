package com.fenretec.common.main.bean.common;

import e.b.d.y.c_2;
import e.d.a.k.b_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every nested class is Serializable so the whole bean can be serialized. Any new nested type
 * needs the same.
 */
public class gdas_info_bean extends b_2 implements Serializable {
    @c_2("body")
    public BodyBean body;

    public static class BodyBean implements Serializable {
        @c_2("goodsGdasContsInfo")
        public ArrayList<goodsGdasContsInfo> goodsGdasContsInfo;
        @c_2("goodsGdasAttrInfo")
        public ArrayList<goodsGdasAttrInfo> goodsGdasAttrInfo;
        @c_2("btnTxt")
        public String btnTxt;
        @c_2("goodsGdasUrl")
        public String goodsGdasUrl;
        @c_2("gaStr1")
        public String gaStr1;
        @c_2("gaStr2")
        public String gaStr2;
        @c_2("gaStr3")
        public String gaStr3;
        @c_2("gaStr")
        public String gaStr;
    }

    public static class goodsGdasAttrInfo implements Serializable {
        @c_2("gdasAttrNoNm")
        public String gdasAttrNoNm;
        @c_2("gdasAttrNoVal")
        public String gdasAttrNoVal;
    }

    public static class goodsGdasContsInfo implements Serializable {
        @c_2("gaStr")
        public String gaStr;
        @c_2("gdasConts")
        public String gdasConts;
        @c_2("gdasMkDtime")
        public String gdasMkDtime;
        /**
         * A float, unlike the other fields here; it stays 0 when no value is set.
         */
        @c_2("starCount")
        public float starCount;


    }


}
