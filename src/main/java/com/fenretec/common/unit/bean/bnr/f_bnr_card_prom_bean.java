/*
 * A card promotion list. Gson fills list with card_prom_bean entries, each holding the cardNm,
 * cardFvr, cardPromCond, cardImgUrl, linkUrl and gaStr strings.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_bnr_card_prom_bean {

	public static class card_prom_bean {
		@SerializedName("gaStr")             public String gaStr;
		@SerializedName("cardNm")            public String cardNm;
		@SerializedName("cardFvr")           public String cardFvr;
		@SerializedName("cardPromCond")      public String cardPromCond;
		@SerializedName("cardImgUrl")        public String cardImgUrl;
		@SerializedName("linkUrl")           public String linkUrl;
	}
	
	/**
	 * This field has no initializer, so list is null, not empty, when the JSON omits it; check it
	 * before iterating.
	 */
	@SerializedName("list")			public ArrayList<card_prom_bean> list;
}
