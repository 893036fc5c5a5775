package com.fenretec.common.unit.bean.bnr;

import com.fenretec.common.main.category.Categorizable;

import e.b.d.y.c_2;

public class c_bnr_list_2_bean extends common_banner_bean implements Categorizable{
	@c_2("bannerDesc")				public String bannerDesc;
	@c_2("ctgNo")					public String ctgNo;
	/**
	 * The category value is ctgNo itself, so it is null whenever ctgNo was never set.
	 */
	@Override
	public String getCategoryValue() {
		return ctgNo;
	}
}
