/*
 * Gson-mapped tab strip: a list of tabs, each with a name, link URL and gaStr, plus a selectIndex
 * that starts at 0.
 */
package com.fenretec.common.unit.bean.sim;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_sim_list_bean {

	public int selectIndex = 0;

	/**
	 * Left null when the payload has no list key.
	 */
	@SerializedName("list")
	public ArrayList<tab_list> list;

	public static class tab_list{

		@SerializedName("tabNm")
		public String tabNm;

		@SerializedName("linkUrl")
		public String linkUrl;

		@SerializedName("gaStr")
		public String gaStr;

	}
}
