/*
 * A list of category entries (ctgNo, ctgTxt, gaStr), created empty, together with a curIndex held
 * apart from the JSON keys.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_bnr_evnt_prg_1_bean {
	
	public static class f_bnr_evnt_prg_1_list{
		@SerializedName("ctgNo")			public String ctgNo;
		@SerializedName("ctgTxt")			public String ctgTxt;
		@SerializedName("gaStr")			public String gaStr;
	}
	
	@SerializedName("list")			public ArrayList<f_bnr_evnt_prg_1_list> list = new ArrayList<f_bnr_evnt_prg_1_list>();
	/**
	 * Starts at -1, which is below any valid index of list.
	 */
	public int curIndex = -1;
}
