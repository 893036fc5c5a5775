package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

/**
 * Most banner beans here extend this class, so changing a field or key affects all of them.
 */
public class common_banner_bean {

		@c_2("bannerImgUrl")	public String bannerImgUrl;
		@c_2("bannerTxt")		public String bannerTxt;
		@c_2("bannerTit")		public String bannerTit;
		@c_2("gaStr")			public String gaStr;
		@c_2("linkUrl")			public String linkUrl;
}
