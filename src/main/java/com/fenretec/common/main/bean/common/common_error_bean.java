package com.fenretec.common.main.bean.common;

import e.b.d.y.c_2;

public class common_error_bean {
    @c_2("error")
    public String error;

    public boolean isMain;
}
