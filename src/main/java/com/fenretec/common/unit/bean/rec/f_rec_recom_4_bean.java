/*
 * Gson maps three same-named JSON keys onto these String fields; missing keys leave them null.
 */
package com.fenretec.common.unit.bean.rec;

import com.google.gson.annotations.SerializedName;

public class f_rec_recom_4_bean {

	@SerializedName("txt1")
	public String txt1;

	@SerializedName("txt2")
	public String txt2;

	@SerializedName("emphasisTxt")
	public String emphasisTxt;

}
