/*
 * Drawer account summary: three counters that Gson reads from their JSON keys and keeps as raw
 * strings.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_account_info_bean {

    @SerializedName("saveAmt")
    public String saveAmt; // 적립금
    @SerializedName("cpnCnt")
    public String cpnCnt; // 쿠폰
    @SerializedName("ordCnt")
    public String ordCnt; // 주문내역
}
