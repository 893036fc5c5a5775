package com.fenretec.common.gnb;

import e.b.d.y.c_2;

import java.io.Serializable;
import java.util.ArrayList;

public class menuListBean implements Serializable {
    @c_2("isWebView")
    public String isWebView;

    @c_2("menuId")
    public String menuId;

    @c_2("menuName")
    public String menuName;

    @c_2("main_off_img_url")
    public String main_off_img_url;

    @c_2("main_on_img_url")
    public String main_on_img_url;

    @c_2("subMenuList")
    public ArrayList<subMenuBean> subMenuList;

    @c_2("shcut_lnk_nm")
    public String shcut_lnk_nm;

    @c_2("linkUrl")
    public String linkUrl;

    @c_2("selected")
    public String selected;

    @c_2("emphasisTitle")
    public String emphasisTitle;
    @c_2("emphasis")
    public String emphasis;

    @c_2("subLinkUrlList")
    public ArrayList<String> subLinkUrlList;
    @c_2("subShcutList")
    public ArrayList<String> subShcutList;

    @c_2("main_off_img_height")
    public String main_off_img_height;
    @c_2("main_off_img_width")
    public String main_off_img_width;
    @c_2("main_on_img_height")
    public String main_on_img_height;
    @c_2("main_on_img_width")
    public String main_on_img_width;
    @c_2("dispNo")
    public String dispNo;

    @c_2("menuSeq")
    public String menuSeq;

    @c_2("webLog")
    public String webLog;

    @c_2("linkCacheUrl")
    public String linkCacheUrl;

    /**
     * These three fields are not annotated and start at 0, 0 and false. They are not transient, so
     * Java serialization still writes them.
     */
    public int gnbIndex = 0;
    public int currentSelectIndex = 0;
    public boolean moveNextTab = false;
}
