/*
 * Gson fills list with product entries that extend product_info_bean and add one refresh URL
 * string.
 */
package com.fenretec.common.unit.bean.rec;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_rec_recom_5_bean {
	/**
	 * Starts at -1, a value no ArrayList position can equal.
	 */
	public int lastIndex = -1;

	public static class f_rec_recom_5_list extends product_info_bean {
		/**
		 * Has no SerializedName, so it starts false and is set only if the JSON has an isSelected
		 * key.
		 */
		public boolean isSelected = false;

		@SerializedName("swipeRefreshUrl")
		public String swipeRefreshUrl;

	}

	@SerializedName("list")
	public ArrayList<f_rec_recom_5_list> list = new ArrayList<>();

}
