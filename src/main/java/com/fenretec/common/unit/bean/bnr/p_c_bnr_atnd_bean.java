package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class p_c_bnr_atnd_bean {
	public static class bannerTxt_bean{
		@c_2("bannerTxt")   public String bannerTxt;
	}
	
	@c_2("bannerTit")		public String bannerTit;
	/**
	 * Each line is wrapped in its own bannerTxt_bean. The list starts empty on a new instance.
	 */
	@c_2("txtList")			public ArrayList<bannerTxt_bean> txtList = new ArrayList<bannerTxt_bean>();
}
