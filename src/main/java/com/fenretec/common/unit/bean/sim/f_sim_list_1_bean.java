/*
 * Gson-mapped list header with a title, a total count and message, and sort entries that each pair
 * a title with a URL.
 */
package com.fenretec.common.unit.bean.sim;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_sim_list_1_bean {
	/**
	 * Not annotated, so it starts at 0 unless the JSON carries a selectIndex key.
	 */
	public int selectIndex = 0;

	@SerializedName("title")
	public String title;

	@SerializedName("totalCnt")
	public String totalCnt;

	@SerializedName("totalMsg")
	public String totalMsg;

	/**
	 * No initializer, so this stays null when the payload lacks sortList.
	 */
	@SerializedName("sortList")
	public ArrayList<sortList> sortList;

	public static class sortList {

		@SerializedName("sortTitle")
		public String sortTitle;

		@SerializedName("sortUrl")
		public String sortUrl;

	}


}
