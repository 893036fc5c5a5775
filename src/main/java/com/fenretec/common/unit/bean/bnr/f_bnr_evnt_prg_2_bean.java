/*
 * A single banner entry tied to a category. Its JSON fields describe the banner and an evtDtime
 * string. getCategoryValue exposes ctgNo to Categorizable users.
 */
package com.fenretec.common.unit.bean.bnr;

import com.fenretec.common.main.category.Categorizable;

import com.google.gson.annotations.SerializedName;

public class f_bnr_evnt_prg_2_bean implements Categorizable{
		@SerializedName("ctgNo")			public String ctgNo;
		@SerializedName("ctgTxt")			public String ctgTxt;
		@SerializedName("bannerImgUrl")	public String bannerImgUrl;
		@SerializedName("bannerTxt")		public String bannerTxt;
		@SerializedName("linkUrl")			public String linkUrl;
		@SerializedName("gaStr")			public String gaStr;
		@SerializedName("evtDtime")		public String evtDtime;

		/**
		 * A plain flag that defaults to false.
		 */
		public boolean isEmpty;
	/**
	 * Returns ctgNo unchanged, or null if the JSON lacked it.
	 */
	@Override
	public String getCategoryValue() {
		return ctgNo;
	}
}
