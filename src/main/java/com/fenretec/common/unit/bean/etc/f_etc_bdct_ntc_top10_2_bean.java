/*
 * Gson-mapped header values, all held as strings, so bdAlarmCnt must be parsed before any numeric
 * use.
 */
package com.fenretec.common.unit.bean.etc;

import com.google.gson.annotations.SerializedName;

public class f_etc_bdct_ntc_top10_2_bean {

    @SerializedName("bdAlarmCnt")
    public String bdAlarmCnt;       // 미확인 알림 수

    @SerializedName("mbrNm")
    public String mbrNm;    // 회원명

    @SerializedName("linkUrl")
    public String linkUrl;      // 수신함 링크

    @SerializedName("gaStr")
    public String gaStr;
}
