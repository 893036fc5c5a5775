package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class c_bnr_spdp_rol_bean extends common_banner_bean {
	
	/**
	 * Items use the spdp keys for image and title instead of the banner keys.
	 */
	public static class spdp_rol_item_bean {
		@c_2("gaStr")				public String gaStr;
		@c_2("linkUrl")				public String linkUrl;
		@c_2("spdpImgUrl")			public String spdpImgUrl;
		@c_2("spdpTit")				public String spdpTit;
	}
	
	/**
	 * Holds spdp_rol_item_bean items, not banners, and starts empty on a new instance.
	 */
	@c_2("list")			public ArrayList<spdp_rol_item_bean> list = new ArrayList<spdp_rol_item_bean>();
}
