/*
 * Gson fills list with letit_recom_bean items. Each item carries two text lines, an image URL, a
 * description, a link and gaStr, all as Strings.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_bnr_letit_recom_1_bean {


	public static class letit_recom_bean {
		@SerializedName("bannerTxt1")           public String bannerTxt1;
		@SerializedName("bannerTxt2")           public String bannerTxt2;
		@SerializedName("bannerImgUrl")         public String bannerImgUrl;
		@SerializedName("bannerDesc")           public String bannerDesc;
		@SerializedName("linkUrl")              public String linkUrl;
		@SerializedName("gaStr")                public String gaStr;
	}
	
	/**
	 * Left without an initializer, so it is null rather than empty when list is absent from the
	 * JSON.
	 */
	@SerializedName("list")			public ArrayList<letit_recom_bean> list;
}
