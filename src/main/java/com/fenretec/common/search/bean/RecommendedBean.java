/*
 * Gson response whose body holds a ga object, the inputTxt string and a data block with a total
 * count, a result code and a list of word strings.
 */
package com.fenretec.common.search.bean;

import common.network.api.response.BaseResponse;
import com.fenretec.common.main.bean.common.common_ga_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecommendedBean extends BaseResponse {

	@SerializedName("body")
	public BodyBean body;

	public static class BodyBean {

		@SerializedName("ga")
		public common_ga_bean ga;
		@SerializedName("data")
		public DataBean data;
		@SerializedName("inputTxt")
		public String inputTxt;
	}

	public static class DataBean {

		/**
		 * totalcount and resultcode are strings, not numbers, so callers parse or compare them as
		 * text.
		 */
		@SerializedName("totalcount")
		public String totalcount;
		@SerializedName("resultcode")
		public String resultcode;
		@SerializedName("word")
		public ArrayList<String> word;
	}
}
