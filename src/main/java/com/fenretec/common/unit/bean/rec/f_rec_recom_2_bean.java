package com.fenretec.common.unit.bean.rec;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The three int fields carry no SerializedName annotation, unlike the rest, and start from the values given
 * here.
 */
public class f_rec_recom_2_bean {
	public int selectIndex = 0;
	/**
	 * -1 can never be a list index, so it cannot be mistaken for a real position.
	 */
	public int firstPosIdx = -1;
	public int firstLeftPadding = 0;

	@SerializedName("txtBnrTit")
	public String txtBnrTit;

	/**
	 * The initializer gives an empty list, not null, so an instance built without data can still
	 * be iterated.
	 */
	@SerializedName("list")
	public ArrayList<list> list = new ArrayList<>();

	public static class list{
 		/**
 		 * Every item starts unselected even though selectIndex starts at 0.
 		 */
 		public boolean isSelect = false;

		@SerializedName("tabTxt")
		public String tabTxt;

		@SerializedName("tabSubTxt")
		public String tabSubTxt;

		@SerializedName("imgUrl")
		public String imgUrl;

		@SerializedName("linkUrl")
		public String linkUrl;
		
		@SerializedName("gaStr")
		public String gaStr;

	}

}
