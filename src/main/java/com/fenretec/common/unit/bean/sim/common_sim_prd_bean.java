/*
 * Extends product_info_bean with Gson-mapped String fields for a tab number, a flag type and
 * message, a copy name, and a block of fund-prefixed values. All are plain Strings with no
 * defaults, so any key the payload omits stays null.
 */
package com.fenretec.common.unit.bean.sim;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

public class common_sim_prd_bean extends product_info_bean {

	@SerializedName("tabNo")
	public String tabNo;

	@SerializedName("flagType")
	public String flagType;

	@SerializedName("flagMsg")
	public String flagMsg;

	@SerializedName("fundMsg")
	public String fundMsg;

	@SerializedName("goodsCopyNm")
	public String goodsCopyNm;

	//딜펀딩
	@SerializedName("fundGoodsNm")
	public String fundGoodsNm;

	/**
	 * The quantities and rate below arrive as Strings, so any arithmetic on them must parse them
	 * first and handle null or non-numeric text.
	 */
	@SerializedName("fundAcvmQty")
	public String fundAcvmQty;
	
	@SerializedName("fundGoalQty")
	public String fundGoalQty;
	
	@SerializedName("fundPrgsRt")
	public String fundPrgsRt;

	/**
	 * The start, end and term values stay raw Strings; no date parsing happens in this class.
	 */
	@SerializedName("fundEndDtime")
	public String fundEndDtime;

	@SerializedName("fundStrtDtime")
	public String fundStrtDtime;

	@SerializedName("fundTerm")
	public String fundTerm;

	@SerializedName("fundFrstYn")
	public String fundFrstYn;

	@SerializedName("ecrFlag")
	public String ecrFlag;

	@SerializedName("ecrUrl")
	public String ecrUrl;
	
	@SerializedName("fundSucsYn")
	public String fundSucsYn;
	
	@SerializedName("fundRsltMsg")
	public String fundRsltMsg;
	
}
