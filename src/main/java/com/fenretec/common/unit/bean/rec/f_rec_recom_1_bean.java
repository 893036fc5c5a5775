/*
 * Gson maps six JSON keys of the same names onto these public String fields; none has a default
 * value, so any key the payload omits stays null.
 */
package com.fenretec.common.unit.bean.rec;

import com.google.gson.annotations.SerializedName;

public class f_rec_recom_1_bean {

	@SerializedName("loginYn")
	public String loginYn;

	@SerializedName("loginTxt")
	public String loginTxt;

	@SerializedName("noLoginTxt1")
	public String noLoginTxt1;

	@SerializedName("noLoginTxt2")
	public String noLoginTxt2;

	@SerializedName("noLoginTxt3")
	public String noLoginTxt3;

	@SerializedName("linkUrl")
	public String linkUrl;

}
