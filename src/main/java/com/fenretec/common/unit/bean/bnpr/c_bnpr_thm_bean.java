/*
 * Theme data that Gson fills from JSON: common_banner_bean's fields plus an extra gaStr1 string
 * and a list of product_info_bean goods.
 */
package com.fenretec.common.unit.bean.bnpr;

import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_bnpr_thm_bean extends common_banner_bean {
	@SerializedName("gaStr1")                      public String gaStr1;

	/**
	 * Starts as an empty list, so it stays non-null when the JSON leaves out goodsList.
	 */
	@SerializedName("goodsList")                   public ArrayList<product_info_bean> goodsList = new ArrayList<product_info_bean>();
}
