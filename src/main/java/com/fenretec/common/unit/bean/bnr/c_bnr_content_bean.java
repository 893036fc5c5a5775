/*
 * A banner with an extra viewCnt value, which is kept as a String.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

public class c_bnr_content_bean extends common_banner_bean {
	@SerializedName("viewCnt")				public String viewCnt;
}
