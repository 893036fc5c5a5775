package com.fenretec.common.unit.bean.txt;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class c_txt_sns_bean {

	/**
	 * No initializer, so null until assigned, unlike c_txt_news_bean.
	 */
	@c_2("list")
	public ArrayList<common_txt_bean> list;

}
