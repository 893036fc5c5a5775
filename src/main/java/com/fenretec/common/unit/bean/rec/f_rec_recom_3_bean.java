package com.fenretec.common.unit.bean.rec;

import e.b.d.y.c_2;

/**
 * Same fields as f_rec_recom_4_bean plus linkUrl.
 */
public class f_rec_recom_3_bean {

	@c_2("txt1")
	public String txt1;

	@c_2("txt2")
	public String txt2;

	@c_2("emphasisTxt")
	public String emphasisTxt;

	@c_2("linkUrl")
	public String linkUrl;

}
