package com.fenretec.common.unit.bean.vod;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

public class f_vd_1row_showroom_1_bean extends product_info_bean {

	/**
	 * Counts are Strings; parse before comparing or adding.
	 */
	@c_2("viewCnt")
	public String viewCnt;

	@c_2("likeCnt")
	public String likeCnt;

}
