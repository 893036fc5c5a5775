package com.fenretec.common.intro;

import e.b.d.y.c_2;
import e.d.a.k.b_2;

public class IntroLoginInfoBean extends b_2 {

    /**
     * Holds only the member name under the body key.
     */
    public static class BodyBean{
        @c_2("mbrName")
        public String mbrName;
    }
    @c_2("body")
    public BodyBean body;
}
