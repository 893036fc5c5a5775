package com.fenretec.common.main.bean.common;

import e.b.d.y.c_2;
import e.d.a.k.b_2;

import java.io.Serializable;

/**
 * BodyBean and GroobeeResult must stay Serializable too. Any non-serializable field type added
 * below would make serializing the whole bean fail.
 */
public class Groobee_bean extends b_2 implements Serializable {
    @c_2("body")
    public BodyBean body;

    public static class BodyBean implements Serializable {
        @c_2("result")
        public GroobeeResult result;
    }

    public static class GroobeeResult implements Serializable {

        @c_2("showFlag")
        public String showFlag;// Y인경우 노출
        @c_2("imageType")
        public String imageType;//noresult : item없음, nostate :비회원

        @c_2("linkUrl")
        public String linkUrl;
    }

}
