package com.fenretec.common.unit.bean.tit;

import e.b.d.y.c_2;

public class c_tit_img_bean {

	@c_2("bannerImgUrl")
	public String bannerImgUrl;

}
