/*
 * Holds a banner list that is created empty, so it stays non-null if the key is absent.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_bnr_main_rol_bean {
	@SerializedName("list")				public ArrayList<common_banner_bean> list = new ArrayList<common_banner_bean>();
}
