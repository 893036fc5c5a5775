/*
 * Two strings, bannerImgUrl and bannerUrl, read by Gson. It has no base class.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

public class c_dvpr_txt_rocomm_gift_bean {

	@SerializedName("bannerImgUrl")		public String bannerImgUrl;
	@SerializedName("bannerUrl")			public String bannerUrl;
	
}
