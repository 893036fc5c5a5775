package com.fenretec.common.gnb;

import e.b.d.y.c_2;
import e.d.a.k.b_2;

import java.io.Serializable;

public class WebPageOpen extends b_2 implements Serializable {
    @c_2("body")
    public GnbMenuBean.BodyBean body;

    public static class BodyBean implements Serializable {
        @c_2("webPageOpen")
        public GnbMenuBean.WebPopupBean webPageOpen;
    }
}
