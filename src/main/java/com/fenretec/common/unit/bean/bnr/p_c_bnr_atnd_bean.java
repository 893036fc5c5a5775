/*
 * A banner title with txtList, a list of entries that hold only text. txtList is created empty, so
 * it stays non-null when omitted.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class p_c_bnr_atnd_bean {
	public static class bannerTxt_bean{
		@SerializedName("bannerTxt")   public String bannerTxt;
	}
	
	@SerializedName("bannerTit")		public String bannerTit;
	@SerializedName("txtList")			public ArrayList<bannerTxt_bean> txtList = new ArrayList<bannerTxt_bean>();
}
