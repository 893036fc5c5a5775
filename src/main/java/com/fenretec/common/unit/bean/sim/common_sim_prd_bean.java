package com.fenretec.common.unit.bean.sim;

import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

/**
 * Base of f_sim_list_2_bean, f_sim_list_3_bean and f_sim_recom_shop_1_bean, and of
 * f_sim_recom_shop_2_bean through f_sim_list_2_bean. A field added here reaches all of them.
 */
public class common_sim_prd_bean extends product_info_bean {

	@c_2("tabNo")
	public String tabNo;

	@c_2("flagType")
	public String flagType;

	@c_2("flagMsg")
	public String flagMsg;

	@c_2("fundMsg")
	public String fundMsg;

	@c_2("goodsCopyNm")
	public String goodsCopyNm;

	//딜펀딩
	@c_2("fundGoodsNm")
	public String fundGoodsNm;

	/**
	 * Quantities and the rate are Strings, so they must be parsed before any arithmetic, allowing
	 * for null or non-numeric text.
	 */
	@c_2("fundAcvmQty")
	public String fundAcvmQty;
	
	@c_2("fundGoalQty")
	public String fundGoalQty;
	
	@c_2("fundPrgsRt")
	public String fundPrgsRt;

	/**
	 * Times are plain Strings; this class fixes no format for them.
	 */
	@c_2("fundEndDtime")
	public String fundEndDtime;

	@c_2("fundStrtDtime")
	public String fundStrtDtime;

	@c_2("fundTerm")
	public String fundTerm;

	@c_2("fundFrstYn")
	public String fundFrstYn;

	@c_2("ecrFlag")
	public String ecrFlag;

	@c_2("ecrUrl")
	public String ecrUrl;
	
	@c_2("fundSucsYn")
	public String fundSucsYn;
	
	@c_2("fundRsltMsg")
	public String fundRsltMsg;
	
}
