package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

public class c_bnr_cpn_per_bean{
	@c_2("cpn_issu_no")				public String cpn_issu_no;
	@c_2("cpnDnUrl")				public String cpnDnUrl;
	@c_2("cpnNm")					public String cpnNm;
	/**
	 * cpnPer is a String, not a number, so parse it before calculating with it.
	 */
	@c_2("cpnPer")					public String cpnPer;
	@c_2("gaStr")					public String gaStr;
}
