/*
 * Gson-mapped unit header with a name, display number, sequence, column count and async URL, all
 * kept as Strings that stay null when absent.
 */
package com.fenretec.common.unit.bean.tit;

import com.google.gson.annotations.SerializedName;

public class f_tit_txt_gift_bean {

	//제목 정보
	@SerializedName("unitNm")
	public String unitNm;

	@SerializedName("unitDispNo")
	public String unitDispNo;

	@SerializedName("unitSeq")
	public String unitSeq;

	@SerializedName("colCnt")
	public String colCnt;

	@SerializedName("asyncUrl")
	public String asyncUrl;

}
