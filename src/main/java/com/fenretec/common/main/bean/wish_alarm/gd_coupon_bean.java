package com.fenretec.common.main.bean.wish_alarm;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the coupon download call. resultMsg is "Y" when the coupon was issued.
 */
public class gd_coupon_bean {

    @SerializedName("resultMsg")
    public String resultMsg;
}
