/*
 * Gson holder for the title text of the store section.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_spc_store_title_info_bean {

    @SerializedName("title")
    public String title;
}
