/*
 * One bottom drawer banner as Gson reads it: a caption, an image url and the link opened on tap,
 * all strings.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_bottom_banner_bean {
    
    @SerializedName("bannerTxt")
    public String bannerTxt;
    
    @SerializedName("bannerImgUrl")
    public String bannerImgUrl;
    
    @SerializedName("linkUrl")
    public String linkUrl;
}
