package com.fenretec.common.main.bean.common;

import e.b.d.y.c_2;

/**
 * product_info_bean extends this class, so every product item carries these fields. Renaming one
 * affects both classes.
 */
public class common_ga_bean {
    @c_2("ga_prId")
    public String ga_prId;

    @c_2("ga_prName")
    public String ga_prName;

    @c_2("ga_prList")
    public String ga_prList;

    @c_2("ga_prPr")
    public String ga_prPr;

    @c_2("ga_prPs")
    public String ga_prPs;

    @c_2("ga_eventCategory")
    public String ga_eventCategory;

    @c_2("ga_eventAction")
    public String ga_eventAction;

    @c_2("ga_eventLabel")
    public String ga_eventLabel;

    @c_2("ga_eventType")
    public String ga_eventType;

    @c_2("ga_tabName")
    public String ga_tabName;
}
