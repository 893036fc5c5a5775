package com.fenretec.common.main.bean.common;

import e.b.d.y.c_2;

public class common_weblog_bean {
    @c_2("webLogType")
    public String webLogType;

    @c_2("webLogCode")
    public String webLogCode;

    /**
     * A nested object here, while other beans use the name gaStr1 for a String.
     */
    @c_2("gaStr1")
    public common_ga_bean gaStr1;
}
