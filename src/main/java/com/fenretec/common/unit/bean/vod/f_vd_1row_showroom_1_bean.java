/*
 * Adds viewCnt and likeCnt to product_info_bean as Strings, so the counts need parsing before any
 * arithmetic.
 */
package com.fenretec.common.unit.bean.vod;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

public class f_vd_1row_showroom_1_bean extends product_info_bean {

	@SerializedName("viewCnt")
	public String viewCnt;

	@SerializedName("likeCnt")
	public String likeCnt;

}
