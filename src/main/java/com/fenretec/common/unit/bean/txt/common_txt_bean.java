/*
 * One text banner entry with a title, subtitle, link URL and gaStr, each a Gson-mapped String;
 * c_txt_news_bean and c_txt_sns_bean hold lists of it.
 */
package com.fenretec.common.unit.bean.txt;

import com.google.gson.annotations.SerializedName;

public class common_txt_bean {
	@SerializedName("txtBnrTit")
	public String txtBnrTit;

	@SerializedName("txtBnrSub")
	public String txtBnrSub;

	@SerializedName("linkUrl")
	public String linkUrl;

	@SerializedName("gaStr")
	public String gaStr;

}
