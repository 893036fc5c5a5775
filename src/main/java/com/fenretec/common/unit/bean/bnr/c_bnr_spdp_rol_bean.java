/*
 * A banner whose list holds spdp_rol_item_bean entries. Each entry has its own link, spdpImgUrl,
 * spdpTit and gaStr, separate from the inherited common_banner_bean fields.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_bnr_spdp_rol_bean extends common_banner_bean {
	
	public static class spdp_rol_item_bean {
		@SerializedName("gaStr")				public String gaStr;
		@SerializedName("linkUrl")				public String linkUrl;
		@SerializedName("spdpImgUrl")			public String spdpImgUrl;
		@SerializedName("spdpTit")				public String spdpTit;
	}
	
	/**
	 * Created empty, so a missing list key gives zero items instead of null.
	 */
	@SerializedName("list")			public ArrayList<spdp_rol_item_bean> list = new ArrayList<spdp_rol_item_bean>();
}
