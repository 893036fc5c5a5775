package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_bnr_card_prom_bean {

	/**
	 * One card entry. Its keys differ from common_banner_bean, so it does not extend that class.
	 */
	public static class card_prom_bean {
		@c_2("gaStr")             public String gaStr;
		@c_2("cardNm")            public String cardNm;
		@c_2("cardFvr")           public String cardFvr;
		@c_2("cardPromCond")      public String cardPromCond;
		@c_2("cardImgUrl")        public String cardImgUrl;
		@c_2("linkUrl")           public String linkUrl;
	}
	
	/**
	 * There is no initializer, so list stays null until assigned. Check it before iterating.
	 */
	@c_2("list")			public ArrayList<card_prom_bean> list;
}
