package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

public class c_dvpr_txt_rocomm_gift_bean {

	@c_2("bannerImgUrl")		public String bannerImgUrl;
	/**
	 * The link key here is bannerUrl, not the linkUrl used by common_banner_bean.
	 */
	@c_2("bannerUrl")			public String bannerUrl;
	
}
