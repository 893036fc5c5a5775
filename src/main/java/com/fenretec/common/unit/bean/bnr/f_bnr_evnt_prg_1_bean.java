package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class f_bnr_evnt_prg_1_bean {
	
	public static class f_bnr_evnt_prg_1_list{
		@c_2("ctgNo")			public String ctgNo;
		@c_2("ctgTxt")			public String ctgTxt;
		@c_2("gaStr")			public String gaStr;
	}
	
	@c_2("list")			public ArrayList<f_bnr_evnt_prg_1_list> list = new ArrayList<f_bnr_evnt_prg_1_list>();
	/**
	 * curIndex has no key annotation and starts at -1, which lies outside any list index.
	 */
	public int curIndex = -1;
}
