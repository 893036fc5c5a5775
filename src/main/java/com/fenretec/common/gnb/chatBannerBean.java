package com.fenretec.common.gnb;

import e.b.d.y.c_2;

import java.io.Serializable;

/**
 * The field names differ from the annotation keys: mainTxt is chatbotBnrTitle and subTxt is
 * chatbotBnrTxt.
 */
public class chatBannerBean implements Serializable {
    @c_2("chatbotBnrTitle")
    public String mainTxt;
    @c_2("chatbotBnrTxt")
    public String subTxt;
}
