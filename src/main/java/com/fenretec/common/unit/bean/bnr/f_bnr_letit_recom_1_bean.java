package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_bnr_letit_recom_1_bean {


	/**
	 * Each entry carries two text keys, bannerTxt1 and bannerTxt2, instead of the single
	 * bannerTxt.
	 */
	public static class letit_recom_bean {
		@c_2("bannerTxt1")           public String bannerTxt1;
		@c_2("bannerTxt2")           public String bannerTxt2;
		@c_2("bannerImgUrl")         public String bannerImgUrl;
		@c_2("bannerDesc")           public String bannerDesc;
		@c_2("linkUrl")              public String linkUrl;
		@c_2("gaStr")                public String gaStr;
	}
	
	/**
	 * There is no initializer, so list stays null until assigned. Check it before iterating.
	 */
	@c_2("list")			public ArrayList<letit_recom_bean> list;
}
