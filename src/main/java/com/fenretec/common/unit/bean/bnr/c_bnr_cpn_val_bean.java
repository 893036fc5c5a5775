/*
 * The same shape as c_bnr_cpn_per_bean, except that it holds cpnVal where that class holds cpnPer.
 * All fields are Strings.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

public class c_bnr_cpn_val_bean {
	@SerializedName("cpn_issu_no")				public String cpn_issu_no;
	@SerializedName("cpnDnUrl")				public String cpnDnUrl;
	@SerializedName("cpnNm")					public String cpnNm;
	@SerializedName("cpnVal")					public String cpnVal;
	@SerializedName("gaStr")					public String gaStr;
}
