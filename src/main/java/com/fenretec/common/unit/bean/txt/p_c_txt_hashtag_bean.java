package com.fenretec.common.unit.bean.txt;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class p_c_txt_hashtag_bean {

	/**
	 * Starts as an empty list, not null.
	 */
	@c_2("list")
	public ArrayList<list> list = new ArrayList<>();

	public static class list {

		@c_2("txt")
		public String txt;

		@c_2("linkUrl")
		public String linkUrl;

		@c_2("gaStr")
		public String gaStr;

	}

}
