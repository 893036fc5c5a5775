/*
 * Pairs a web log type and code with a nested common_ga_bean read from "gaStr1".
 */
package com.fenretec.common.main.bean.common;

import com.google.gson.annotations.SerializedName;

public class common_weblog_bean {
    @SerializedName("webLogType")
    public String webLogType;

    @SerializedName("webLogCode")
    public String webLogCode;

    @SerializedName("gaStr1")
    public common_ga_bean gaStr1;
}
