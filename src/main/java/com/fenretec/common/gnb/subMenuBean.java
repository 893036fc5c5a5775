package com.fenretec.common.gnb;

import e.b.d.y.c_2;

import java.io.Serializable;

public class subMenuBean implements Serializable {

	@c_2("menuSeq")
	public String menuSeq;

	@c_2("menuId")
	public String menuId;

	@c_2("menuName")
	public String menuName;

	@c_2("sub_off_img_url")
	public String sub_off_img_url;

	@c_2("sub_on_img_url")
	public String sub_on_img_url;

	@c_2("shcut_lnk_nm")
	public String shcut_lnk_nm;

	@c_2("linkUrl")
	public String linkUrl;

	@c_2("gaStr")
	public String gaStr;

	/**
	 * Not annotated and false by default. It is not transient, so Java serialization keeps it.
	 */
	public boolean isSelect;

	@c_2("dispNo")
	public String dispNo;

	@c_2("webLog")
	public String webLog;

	@c_2("linkCacheUrl")
	public String linkCacheUrl;
	@c_2("sub_off_img_height")
	public String sub_off_img_height;
	@c_2("sub_off_img_width")
	public String sub_off_img_width;
	@c_2("sub_on_img_height")
	public String sub_on_img_height;
	@c_2("sub_on_img_width")
	public String sub_on_img_width;
}
