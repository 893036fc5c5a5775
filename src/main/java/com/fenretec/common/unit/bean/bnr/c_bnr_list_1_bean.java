package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class c_bnr_list_1_bean {

	public static class list {
		/**
		 * Unlike the fields below, isSelect has no key annotation. It starts false.
		 */
		public boolean isSelect = false;

		@c_2("bannerImgUrl")        public String bannerImgUrl;
		@c_2("bannerTit")           public String bannerTit;
		@c_2("ctgNo")				public String ctgNo;
		@c_2("gaStr")               public String gaStr;
		@c_2("linkUrl")             public String linkUrl;
	}

	/**
	 * The type here is the nested class list, not the field. There is no initializer, so the field
	 * is null until assigned.
	 */
	@c_2("list")					public ArrayList<list> list;

	public int selectIndex = 0;

	/**
	 * sel_row and sel_col start at -1, which lies outside any list index, while selectIndex starts
	 * at 0.
	 */
	public int sel_row = -1;
	public int sel_col = -1;
}
