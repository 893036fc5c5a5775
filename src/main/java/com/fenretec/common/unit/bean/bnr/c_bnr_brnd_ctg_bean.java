/*
 * Groups banners under a category name, ctgNm. brandList starts empty, so it stays non-null when
 * the JSON leaves it out.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_bnr_brnd_ctg_bean {
	@SerializedName("ctgNm")				public String ctgNm;

	@SerializedName("brandList")           public ArrayList<common_banner_bean> brandList = new ArrayList<>();
}
