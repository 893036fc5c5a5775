package com.fenretec.common.unit.bean.rec;

import e.b.d.y.c_2;

/**
 * Every field is a String with no initializer, so each is null until set; callers must handle a
 * missing text or link.
 */
public class f_rec_recom_1_bean {

	@c_2("loginYn")
	public String loginYn;

	@c_2("loginTxt")
	public String loginTxt;

	@c_2("noLoginTxt1")
	public String noLoginTxt1;

	@c_2("noLoginTxt2")
	public String noLoginTxt2;

	@c_2("noLoginTxt3")
	public String noLoginTxt3;

	@c_2("linkUrl")
	public String linkUrl;

}
