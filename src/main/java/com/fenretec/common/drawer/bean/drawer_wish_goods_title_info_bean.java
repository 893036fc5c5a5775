/*
 * Gson holder for the title text of the wished goods section.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_wish_goods_title_info_bean {

    @SerializedName("title")
    public String title;
}
