package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

public class c_bnr_content_bean extends common_banner_bean {
	/**
	 * The view count is held as text, so parse it before any arithmetic.
	 */
	@c_2("viewCnt")				public String viewCnt;
}
