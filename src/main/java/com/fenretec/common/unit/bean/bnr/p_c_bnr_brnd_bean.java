/*
 * Brand banner data: image and logo URLs, a title and a text. Gson maps each one from the JSON key
 * of the same name.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

public class p_c_bnr_brnd_bean {
	@SerializedName("brndImgUrl")        public String brndImgUrl; // 브랜드이미지
	@SerializedName("brndLogoImgUrl")    public String brndLogoImgUrl; // 브랜드로고이미지
	@SerializedName("brndTit")           public String brndTit; // 브랜드타이틀
	@SerializedName("brndTxt")           public String brndTxt; // 브랜드텍스트
}
