/*
 * A selectable banner list. Gson fills list with nested list entries, each with an image URL,
 * title, ctgNo, gaStr and link. The selection fields sit beside the JSON data as plain state.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_bnr_list_1_bean {

	public static class list {
		public boolean isSelect = false;

		@SerializedName("bannerImgUrl")        public String bannerImgUrl;
		@SerializedName("bannerTit")           public String bannerTit;
		@SerializedName("ctgNo")				public String ctgNo;
		@SerializedName("gaStr")               public String gaStr;
		@SerializedName("linkUrl")             public String linkUrl;
	}

	@SerializedName("list")					public ArrayList<list> list;

	public int selectIndex = 0;

	/**
	 * sel_row and sel_col start at -1, while selectIndex starts at 0.
	 */
	public int sel_row = -1;
	public int sel_col = -1;
}
