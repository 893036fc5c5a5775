/*
 * Gson fills these four String fields from same-named JSON keys; a key missing from the payload
 * leaves its field null.
 */
package com.fenretec.common.unit.bean.rec;

import com.google.gson.annotations.SerializedName;

public class f_rec_recom_3_bean {

	@SerializedName("txt1")
	public String txt1;

	@SerializedName("txt2")
	public String txt2;

	@SerializedName("emphasisTxt")
	public String emphasisTxt;

	@SerializedName("linkUrl")
	public String linkUrl;

}
