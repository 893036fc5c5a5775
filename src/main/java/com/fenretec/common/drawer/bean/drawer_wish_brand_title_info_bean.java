/*
 * Gson holder for the title text of the wished brand section.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_wish_brand_title_info_bean {

    @SerializedName("title")
    public String title;
}
