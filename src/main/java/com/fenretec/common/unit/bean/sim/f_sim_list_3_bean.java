package com.fenretec.common.unit.bean.sim;

import com.google.gson.annotations.SerializedName;

/**
 * Adds two Gson-mapped text fields, txt and subTxt, to the common_sim_prd_bean fields.
 */
public class f_sim_list_3_bean extends common_sim_prd_bean {

	@SerializedName("txt")
	public String txt;

	@SerializedName("subTxt")
	public String subTxt;
	
}
