/*
 * Gson holder for one string read from the "sauceLiveMemEncoder" key.
 */
package com.fenretec.common.main.bean.common;

import com.google.gson.annotations.SerializedName;

public class SauceLiveMem_bean{
    @SerializedName("sauceLiveMemEncoder")
    public String sauceLiveMemEncoder;
}
