package com.fenretec.common.gnb;

import e.b.d.y.c_2;

import java.io.Serializable;

/**
 * With no serialVersionUID, the JVM derives one from the class shape. Adding or removing a field
 * changes it, and older serialized instances then fail to read.
 */
@SuppressWarnings("serial")
public class serverUrlBean implements Serializable {
    @c_2("webUrl")
    public String webUrl;
    @c_2("webSecureUrl")
    public String webSecureUrl;
    @c_2("uccUploadUrl")
    public String uccUploadUrl;
    @c_2("goodsImgUrl")
    public String goodsImgUrl;
    @c_2("goodsSecureImgUrl")
    public String goodsSecureImgUrl;
}
