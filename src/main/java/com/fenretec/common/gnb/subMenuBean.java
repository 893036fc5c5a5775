/*
 * One child entry of menuListBean.subMenuList: a link, off and on images with String sizes, a GA
 * string and a web log value, all filled by Gson from matching keys.
 */
package com.fenretec.common.gnb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class subMenuBean implements Serializable {

	@SerializedName("menuSeq")
	public String menuSeq;

	@SerializedName("menuId")
	public String menuId;

	@SerializedName("menuName")
	public String menuName;

	@SerializedName("sub_off_img_url")
	public String sub_off_img_url;

	@SerializedName("sub_on_img_url")
	public String sub_on_img_url;

	@SerializedName("shcut_lnk_nm")
	public String shcut_lnk_nm;

	@SerializedName("linkUrl")
	public String linkUrl;

	@SerializedName("gaStr")
	public String gaStr;

	public boolean isSelect;

	@SerializedName("dispNo")
	public String dispNo;

	@SerializedName("webLog")
	public String webLog;

	@SerializedName("linkCacheUrl")
	public String linkCacheUrl;
	@SerializedName("sub_off_img_height")
	public String sub_off_img_height;
	@SerializedName("sub_off_img_width")
	public String sub_off_img_width;
	@SerializedName("sub_on_img_height")
	public String sub_on_img_height;
	@SerializedName("sub_on_img_width")
	public String sub_on_img_width;
}
