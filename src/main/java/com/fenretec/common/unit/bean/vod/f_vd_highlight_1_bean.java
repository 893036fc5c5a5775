package com.fenretec.common.unit.bean.vod;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

public class f_vd_highlight_1_bean extends product_info_bean {

	/**
	 * Counts are Strings; parse before numeric use.
	 */
	@c_2("likeCnt")
	public String likeCnt;

	@c_2("talkCnt")
	public String talkCnt;

}
