/*
 * Holds one Gson-mapped String, bannerImgUrl, which stays null if the key is absent.
 */
package com.fenretec.common.unit.bean.tit;

import com.google.gson.annotations.SerializedName;

public class c_tit_img_bean {

	@SerializedName("bannerImgUrl")
	public String bannerImgUrl;

}
