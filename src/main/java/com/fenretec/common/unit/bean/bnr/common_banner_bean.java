/*
 * The base record that many banner beans here extend. Gson maps the image URL, text, title, gaStr
 * and link URL from JSON keys of the same names. All fields are public Strings.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

public class common_banner_bean {

		@SerializedName("bannerImgUrl")	public String bannerImgUrl;
		@SerializedName("bannerTxt")		public String bannerTxt;
		@SerializedName("bannerTit")		public String bannerTit;
		@SerializedName("gaStr")			public String gaStr;
		@SerializedName("linkUrl")			public String linkUrl;
}
