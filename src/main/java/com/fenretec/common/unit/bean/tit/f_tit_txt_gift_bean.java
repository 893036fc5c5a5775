package com.fenretec.common.unit.bean.tit;

import e.b.d.y.c_2;

public class f_tit_txt_gift_bean {

	//제목 정보
	@c_2("unitNm")
	public String unitNm;

	@c_2("unitDispNo")
	public String unitDispNo;

	@c_2("unitSeq")
	public String unitSeq;

	/**
	 * colCnt is a String; parse it before using it as a number.
	 */
	@c_2("colCnt")
	public String colCnt;

	@c_2("asyncUrl")
	public String asyncUrl;

}
