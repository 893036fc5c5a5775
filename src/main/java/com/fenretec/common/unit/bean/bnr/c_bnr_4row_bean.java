/*
 * Holds a Gson-read list of banners; list is null when the JSON omits it.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_bnr_4row_bean {
	@SerializedName("list")						public ArrayList<common_banner_bean> list;
}
