package com.fenretec.common.main.bean.common;

import e.b.d.y.c_2;

/**
 * Not Serializable, unlike most beans in this package.
 */
public class SauceLiveMem_bean{
    @c_2("sauceLiveMemEncoder")
    public String sauceLiveMemEncoder;
}
