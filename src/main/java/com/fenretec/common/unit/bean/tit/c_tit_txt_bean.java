/*
 * Gson maps txtBnrTit, txtBnrSort and txtBnrSub onto these Strings; f_sim_recom_shop_bean extends
 * this type.
 */
package com.fenretec.common.unit.bean.tit;

import com.google.gson.annotations.SerializedName;

public class c_tit_txt_bean {

	@SerializedName("txtBnrTit")
	public String txtBnrTit;

	@SerializedName("txtBnrSort")
	public String txtBnrSort;

	@SerializedName("txtBnrSub")
	public String txtBnrSub;


}
