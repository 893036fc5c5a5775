/*
 * A titled group of banners with its own gaStr. The list is created empty, so it is non-null when
 * the JSON omits it.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_bnr_gift_1_bean {
	@SerializedName("title")					public String title;
	@SerializedName("gaStr")					public String gaStr;

	@SerializedName("list")					public ArrayList<common_banner_bean> list = new ArrayList<common_banner_bean>();
}
