package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class p_c_bnr_assoc_swp_bean {

	/**
	 * The nested class shares the name list with the field below. In type positions the name means
	 * this class.
	 */
	public static class list {
		@c_2("bannerImgUrl")   public String bannerImgUrl;
		@c_2("bannerTxt")      public String bannerTxt;
		@c_2("bannerTxt1")     public String bannerTxt1;
		@c_2("linkUrl")        public String linkUrl;
		@c_2("gaStr")          public String gaStr;
	}
	
	@c_2("txtBnrTit")				public String txtBnrTit;
	/**
	 * Starts empty rather than null on a new instance.
	 */
	@c_2("list")				public ArrayList<list> list = new ArrayList<list>();
}
