package com.fenretec.common.main.bean.wish_alarm;

/**
 * The cart toast a page asks for with its showToast command (WebManager), shown by
 * CustomToastView.
 */
public class DirectCartBean {

    public String toastMsg;
    public String buttonTitle;
    public String link;
}
