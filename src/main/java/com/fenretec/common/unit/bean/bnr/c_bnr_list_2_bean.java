/*
 * A banner with a description and a category number. As a Categorizable, it reports ctgNo as its
 * category value.
 */
package com.fenretec.common.unit.bean.bnr;

import com.fenretec.common.main.category.Categorizable;

import com.google.gson.annotations.SerializedName;

public class c_bnr_list_2_bean extends common_banner_bean implements Categorizable{
	@SerializedName("bannerDesc")				public String bannerDesc;
	@SerializedName("ctgNo")					public String ctgNo;
	/**
	 * Returns ctgNo as it is, which is null when the JSON had none.
	 */
	@Override
	public String getCategoryValue() {
		return ctgNo;
	}
}
