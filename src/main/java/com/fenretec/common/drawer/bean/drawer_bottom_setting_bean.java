/*
 * Gson holder for the bottom settings row, carrying one space string.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_bottom_setting_bean {
    
    @SerializedName("space")
    public String space;
}
