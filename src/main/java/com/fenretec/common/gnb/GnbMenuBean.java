package com.fenretec.common.gnb;

import e.b.d.y.c_2;
import e.d.a.k.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object reaches every nested bean, so each field type below must stay
 * Serializable or writing fails with NotSerializableException.
 */
public class GnbMenuBean extends b_2 implements Serializable{
    @c_2("body")
    public BodyBean body;

    public static class BodyBean implements Serializable{
        @c_2("ga_flag")
        public GAFlag ga_flag;

        @c_2("menuList")
        public List<menuListBean> menuList;

        @c_2("serverUrl")
        public serverUrlBean serverUrl;

        @c_2("footer_201812")
        public footer_bean footer_201812;

        @c_2("mediapanMenuList")
        public List<menuListBean> mediapanMenuList;

        @c_2("webPageOpen")
        public WebPopupBean webPageOpen;
    }

    public static class WebPopupBean implements Serializable{
        @c_2("openFlag")
        public String openFlag;
        @c_2("url")
        public String url;
    }

    public static class GAFlag implements Serializable{
        @c_2("ga_enabled")
        public String ga_enabled;
    }
}
