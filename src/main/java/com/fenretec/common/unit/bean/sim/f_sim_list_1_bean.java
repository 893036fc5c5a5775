package com.fenretec.common.unit.bean.sim;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_sim_list_1_bean {
	/**
	 * Starts at 0 even when sortList is null or empty, so check the list before using this index.
	 */
	public int selectIndex = 0;

	@c_2("title")
	public String title;

	@c_2("totalCnt")
	public String totalCnt;

	@c_2("totalMsg")
	public String totalMsg;

	/**
	 * No initializer, so this is null until assigned.
	 */
	@c_2("sortList")
	public ArrayList<sortList> sortList;

	public static class sortList {

		@c_2("sortTitle")
		public String sortTitle;

		@c_2("sortUrl")
		public String sortUrl;

	}


}
