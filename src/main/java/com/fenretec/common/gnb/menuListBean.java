/*
 * One top-level menu entry as parsed by Gson, used for both menuList and mediapanMenuList of
 * GnbMenuBean.BodyBean. It carries link targets, off and on image URLs with their sizes, and a
 * list of subMenuBean children, plus three fields that have no @SerializedName key.
 */
package com.fenretec.common.gnb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class menuListBean implements Serializable {
    @SerializedName("isWebView")
    public String isWebView;

    @SerializedName("menuId")
    public String menuId;

    @SerializedName("menuName")
    public String menuName;

    @SerializedName("main_off_img_url")
    public String main_off_img_url;

    @SerializedName("main_on_img_url")
    public String main_on_img_url;

    @SerializedName("subMenuList")
    public ArrayList<subMenuBean> subMenuList;

    @SerializedName("shcut_lnk_nm")
    public String shcut_lnk_nm;

    @SerializedName("linkUrl")
    public String linkUrl;

    @SerializedName("selected")
    public String selected;

    @SerializedName("emphasisTitle")
    public String emphasisTitle;
    @SerializedName("emphasis")
    public String emphasis;

    @SerializedName("subLinkUrlList")
    public ArrayList<String> subLinkUrlList;
    @SerializedName("subShcutList")
    public ArrayList<String> subShcutList;

    /**
     * Image sizes arrive as Strings and must be parsed to numbers before use in layout.
     */
    @SerializedName("main_off_img_height")
    public String main_off_img_height;
    @SerializedName("main_off_img_width")
    public String main_off_img_width;
    @SerializedName("main_on_img_height")
    public String main_on_img_height;
    @SerializedName("main_on_img_width")
    public String main_on_img_width;
    @SerializedName("dispNo")
    public String dispNo;

    @SerializedName("menuSeq")
    public String menuSeq;

    @SerializedName("webLog")
    public String webLog;

    @SerializedName("linkCacheUrl")
    public String linkCacheUrl;

    public int gnbIndex = 0;
    public int currentSelectIndex = 0;
    public boolean moveNextTab = false;
}
