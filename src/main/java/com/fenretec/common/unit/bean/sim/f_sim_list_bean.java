package com.fenretec.common.unit.bean.sim;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_sim_list_bean {

	/**
	 * Starts at 0 while list starts null; check the list before indexing.
	 */
	public int selectIndex = 0;

	@c_2("list")
	public ArrayList<tab_list> list;

	public static class tab_list{

		@c_2("tabNm")
		public String tabNm;

		@c_2("linkUrl")
		public String linkUrl;

		@c_2("gaStr")
		public String gaStr;

	}
}
