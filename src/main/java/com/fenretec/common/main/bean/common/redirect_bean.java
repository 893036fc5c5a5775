package com.fenretec.common.main.bean.common;

import e.b.d.y.c_2;
import e.d.a.k.b_2;

import java.io.Serializable;

public class redirect_bean extends b_2 implements Serializable {

    @c_2("body")
    public BodyBean body;

    public static class BodyBean implements Serializable{
        @c_2("url")
        public String url;
    }
}
