/*
 * A Gson-mapped list of common_txt_bean entries that starts as an empty list, not null, when the
 * key is absent.
 */
package com.fenretec.common.unit.bean.txt;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_txt_news_bean {
	
	@SerializedName("list")
	public ArrayList<common_txt_bean> list = new ArrayList<>();

}
