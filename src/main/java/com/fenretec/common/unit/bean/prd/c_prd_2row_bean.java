/*
 * Extends the shared product bean with a stap image URL, a cart-input function string and an
 * isEmpty flag that has no SerializedName.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

public class c_prd_2row_bean extends product_info_bean {
    @SerializedName("stapImgUrl")
    public String stapImgUrl;

    @SerializedName("inputCartFunc")
    public String inputCartFunc;

    public boolean isEmpty;
}
