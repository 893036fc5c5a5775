/*
 * Base URLs from the serverUrl key of GnbMenuBean.BodyBean; the web and goods image URLs each come
 * as a plain and a secure pair.
 */
package com.fenretec.common.gnb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding a field
 * changes it.
 */
@SuppressWarnings("serial")
public class serverUrlBean implements Serializable {
    @SerializedName("webUrl")
    public String webUrl;
    @SerializedName("webSecureUrl")
    public String webSecureUrl;
    @SerializedName("uccUploadUrl")
    public String uccUploadUrl;
    @SerializedName("goodsImgUrl")
    public String goodsImgUrl;
    @SerializedName("goodsSecureImgUrl")
    public String goodsSecureImgUrl;
}
