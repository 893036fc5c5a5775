package com.fenretec.common.unit.bean.etc;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_etc_srch_bean {

    /**
     * No initializer, so list stays null when not set; check it before iterating.
     */
    @c_2("list")
    public ArrayList<srch_list> list;

    @c_2("searchUrl")
    public String searchUrl;

    public static class srch_list {

        @c_2("txtBnrTit")
        public String txtBnrTit;

        @c_2("gaStr")
        public String gaStr;

    }
}
