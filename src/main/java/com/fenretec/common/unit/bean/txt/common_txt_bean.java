package com.fenretec.common.unit.bean.txt;

import e.b.d.y.c_2;

/**
 * Item type shared by c_txt_news_bean and c_txt_sns_bean; a change here affects both.
 */
public class common_txt_bean {
	@c_2("txtBnrTit")
	public String txtBnrTit;

	@c_2("txtBnrSub")
	public String txtBnrSub;

	@c_2("linkUrl")
	public String linkUrl;

	@c_2("gaStr")
	public String gaStr;

}
