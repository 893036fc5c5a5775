package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

/**
 * Same keys as p_c_bnr_brnd_bean except brndImgUrl.
 */
public class p_c_bnr_brnd2_bean {
	@c_2("brndLogoImgUrl")        public String brndLogoImgUrl; // 브랜드로고이미지
	@c_2("brndTit")               public String brndTit; // 브랜드타이틀
	@c_2("brndTxt")               public String brndTxt; // 브랜드텍스트
}
