package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class c_bnr_brnd_ctg_bean {
	@c_2("ctgNm")				public String ctgNm;

	/**
	 * Starts empty rather than null on a new instance.
	 */
	@c_2("brandList")           public ArrayList<common_banner_bean> brandList = new ArrayList<>();
}
