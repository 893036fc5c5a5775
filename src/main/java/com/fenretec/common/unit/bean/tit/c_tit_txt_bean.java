package com.fenretec.common.unit.bean.tit;

import e.b.d.y.c_2;

/**
 * Base of f_sim_recom_shop_bean; a field added here reaches it.
 */
public class c_tit_txt_bean {

	@c_2("txtBnrTit")
	public String txtBnrTit;

	@c_2("txtBnrSort")
	public String txtBnrSort;

	@c_2("txtBnrSub")
	public String txtBnrSub;


}
