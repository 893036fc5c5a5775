package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;
import app.shop.core.net.BaseResponse;

public class ResponseBnrCoupon extends BaseResponse {
	/**
	 * This is the only field added to the BaseResponse fields.
	 */
	@c_2("ret_msg")				public String ret_msg;
}
