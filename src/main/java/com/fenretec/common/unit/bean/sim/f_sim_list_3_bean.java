package com.fenretec.common.unit.bean.sim;

import e.b.d.y.c_2;

/**
 * Adds txt and subTxt to the shared product fields.
 */
public class f_sim_list_3_bean extends common_sim_prd_bean {

	@c_2("txt")
	public String txt;

	@c_2("subTxt")
	public String subTxt;
	
}
