/*
 * A brand's logo image URL, title and text: the fields of p_c_bnr_brnd_bean without brndImgUrl.
 */
package com.fenretec.common.unit.bean.bnr;

import com.google.gson.annotations.SerializedName;

public class p_c_bnr_brnd2_bean {
	@SerializedName("brndLogoImgUrl")        public String brndLogoImgUrl; // 브랜드로고이미지
	@SerializedName("brndTit")               public String brndTit; // 브랜드타이틀
	@SerializedName("brndTxt")               public String brndTxt; // 브랜드텍스트
}
