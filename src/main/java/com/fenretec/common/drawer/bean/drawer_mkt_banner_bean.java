/*
 * A marketing drawer banner, plus the fields that decide how its link is opened on tap.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_mkt_banner_bean {
    
    @SerializedName("bannerTxt")
    public String bannerTxt;
    
    @SerializedName("bannerImgUrl")
    public String bannerImgUrl;
    
    @SerializedName("linkUrl")
    public String linkUrl;
    
    @SerializedName("browser")
    public String browser; // "y"일경우 브라우저로 연다
    
    /**
     * A non-empty scheme, when browser is not y, sends the tap through the scheme and pkgName.
     */
    @SerializedName("scheme")
    public String scheme;
    
    @SerializedName("pkgName")
    public String pkgName;
    
    @SerializedName("storeUrl")
    public String storeUrl;
}
