/*
 * Extends BaseResponse with one extra field, ret_msg, which Gson reads from the JSON key of the
 * same name.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

public class ResponseBnrCoupon extends BaseResponse {
	@SerializedName("ret_msg")				public String ret_msg;
}
