/*
 * Gson-mapped hashtag list whose entries each hold a text, link URL and gaStr; the list starts
 * empty, not null.
 */
package com.fenretec.common.unit.bean.txt;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class p_c_txt_hashtag_bean {

	@SerializedName("list")
	public ArrayList<list> list = new ArrayList<>();

	/**
	 * The entry type shares the name list with the field that holds it.
	 */
	public static class list {

		@SerializedName("txt")
		public String txt;

		@SerializedName("linkUrl")
		public String linkUrl;

		@SerializedName("gaStr")
		public String gaStr;

	}

}
