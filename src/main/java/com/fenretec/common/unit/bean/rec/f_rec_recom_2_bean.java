package com.fenretec.common.unit.bean.rec;

import e.b.d.y.c_2;

import java.util.ArrayList;

/**
 * The three int fields carry no c_2 annotation, unlike the rest, and start from the values given
 * here.
 */
public class f_rec_recom_2_bean {
	public int selectIndex = 0;
	/**
	 * -1 can never be a list index, so it cannot be mistaken for a real position.
	 */
	public int firstPosIdx = -1;
	public int firstLeftPadding = 0;

	@c_2("txtBnrTit")
	public String txtBnrTit;

	/**
	 * The initializer gives an empty list, not null, so an instance built without data can still
	 * be iterated.
	 */
	@c_2("list")
	public ArrayList<list> list = new ArrayList<>();

	public static class list{
 		/**
 		 * Every item starts unselected even though selectIndex starts at 0.
 		 */
 		public boolean isSelect = false;

		@c_2("tabTxt")
		public String tabTxt;

		@c_2("tabSubTxt")
		public String tabSubTxt;

		@c_2("imgUrl")
		public String imgUrl;

		@c_2("linkUrl")
		public String linkUrl;
		
		@c_2("gaStr")
		public String gaStr;

	}

}
