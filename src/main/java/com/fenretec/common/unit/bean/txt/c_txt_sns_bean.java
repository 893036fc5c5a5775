/*
 * Same list as c_txt_news_bean, but with no initializer, so it is null when absent.
 */
package com.fenretec.common.unit.bean.txt;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_txt_sns_bean {

	@SerializedName("list")
	public ArrayList<common_txt_bean> list;

}
