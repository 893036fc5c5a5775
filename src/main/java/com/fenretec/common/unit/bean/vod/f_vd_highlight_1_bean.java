/*
 * Extends product_info_bean with likeCnt and talkCnt, kept as Gson-mapped Strings rather than
 * numbers.
 */
package com.fenretec.common.unit.bean.vod;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

public class f_vd_highlight_1_bean extends product_info_bean {

	@SerializedName("likeCnt")
	public String likeCnt;

	@SerializedName("talkCnt")
	public String talkCnt;

}
