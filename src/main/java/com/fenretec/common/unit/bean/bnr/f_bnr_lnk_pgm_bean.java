package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_bnr_lnk_pgm_bean {
	public static class lnk_pgm_bean{
		@c_2("linkUrl")			public String linkUrl;
		@c_2("gaStr")			public String gaStr;
		@c_2("gaStr1")			public String gaStr1;
		@c_2("classNm")			public String classNm;
		@c_2("ttlId")			public String ttlId;
		@c_2("bannerImgUrl")	public String bannerImgUrl;
		@c_2("bannerTxt")		public String bannerTxt;
		@c_2("noteCont")		public String noteCont;
		@c_2("bdAlarmPopUrl")	public String bdAlarmPopUrl;
		/**
		 * bdAlarmSetYn is held as a String, not a boolean, so compare its text.
		 */
		@c_2("bdAlarmSetYn")	public String bdAlarmSetYn;
		@c_2("spdpNo")			public String spdpNo;

	}

	/**
	 * Starts empty rather than null on a new instance.
	 */
	@c_2("list")			public ArrayList<lnk_pgm_bean> list = new ArrayList<lnk_pgm_bean>();
}
