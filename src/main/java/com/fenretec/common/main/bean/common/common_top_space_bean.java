package com.fenretec.common.main.bean.common;

import e.b.d.y.c_2;

public class common_top_space_bean {
    /**
     * Kept as a String that may be null or empty. Check it before converting it to a number.
     */
    @c_2("space")
    public String space;
}
