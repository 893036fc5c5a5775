/*
 * One store banner in the drawer as Gson reads it: store name, image url, caption and link, all as
 * strings.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_spc_store_bean {
    
    @SerializedName("storeNm")
    public String storeNm;
    
    @SerializedName("bannerImgUrl")
    public String bannerImgUrl;
    
    @SerializedName("bannerTxt")
    public String bannerTxt;
    
    @SerializedName("linkUrl")
    public String linkUrl;
}
