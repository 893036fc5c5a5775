/*
 * Gson fills list with entries of txt, ImgUrl, userId and gaStr. The list is created empty, so a
 * missing key leaves it non-null.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class p_c_bnr_gdas_bean {

	public static class list {
		@SerializedName("txt")               public String txt;
		/**
		 * The key starts with a capital letter, and it must match the JSON exactly.
		 */
		@SerializedName("ImgUrl")            public String ImgUrl;
		@SerializedName("userId")            public String userId;
		@SerializedName("gaStr")             public String gaStr;
	}
	
	@SerializedName("list")				public ArrayList<list> list = new ArrayList<list>();
}
