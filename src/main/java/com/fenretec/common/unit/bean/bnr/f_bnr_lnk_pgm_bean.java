/*
 * A list of link entries read by Gson. Each lnk_pgm_bean carries a link, gaStr and gaStr1, classNm
 * and ttlId, a banner image and text, noteCont, the alarm popup URL and setting, and spdpNo.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_bnr_lnk_pgm_bean {
	public static class lnk_pgm_bean{
		@SerializedName("linkUrl")			public String linkUrl;
		@SerializedName("gaStr")			public String gaStr;
		@SerializedName("gaStr1")			public String gaStr1;
		@SerializedName("classNm")			public String classNm;
		@SerializedName("ttlId")			public String ttlId;
		@SerializedName("bannerImgUrl")	public String bannerImgUrl;
		@SerializedName("bannerTxt")		public String bannerTxt;
		@SerializedName("noteCont")		public String noteCont;
		@SerializedName("bdAlarmPopUrl")	public String bdAlarmPopUrl;
		/**
		 * bdAlarmSetYn is a String, not a boolean, so callers compare its text.
		 */
		@SerializedName("bdAlarmSetYn")	public String bdAlarmSetYn;
		@SerializedName("spdpNo")			public String spdpNo;

	}

	/**
	 * Created empty, so it stays non-null when the JSON omits the key.
	 */
	@SerializedName("list")			public ArrayList<lnk_pgm_bean> list = new ArrayList<lnk_pgm_bean>();
}
