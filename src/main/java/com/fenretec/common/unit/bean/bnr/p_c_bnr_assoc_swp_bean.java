/*
 * A titled list of banner items. txtBnrTit names the group, and each nested list entry has an
 * image URL, two text fields, a link and gaStr.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class p_c_bnr_assoc_swp_bean {

	public static class list {
		@SerializedName("bannerImgUrl")   public String bannerImgUrl;
		@SerializedName("bannerTxt")      public String bannerTxt;
		@SerializedName("bannerTxt1")     public String bannerTxt1;
		@SerializedName("linkUrl")        public String linkUrl;
		@SerializedName("gaStr")          public String gaStr;
	}
	
	@SerializedName("txtBnrTit")				public String txtBnrTit;
	/**
	 * Created empty, so a missing key leaves zero entries instead of null.
	 */
	@SerializedName("list")				public ArrayList<list> list = new ArrayList<list>();
}
