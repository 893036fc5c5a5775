package com.fenretec.common.main.bean;

import e.b.d.o;
import e.b.d.y.c_2;
import e.d.a.k.b_2;

import java.util.List;

public class MainListBean extends b_2 {

    @c_2("body")
    public List<o> body;

    /**
     * These holders let meta be read on its own and data be read as one o value or as a list of
     * them.
     */
    public static class ParseMetaBean {
        @c_2("meta")
        public MetaBean meta;
    }

    public static class ParseObjectDataBean {
        @c_2("data")
        public o data;
    }


    public static class ParseArrayDataBean {
        @c_2("data")
        public List<o> data;
    }
}
