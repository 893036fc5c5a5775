package com.fenretec.common.unit.bean.prd;

import e.b.d.y.c_2;

/**
 * All four values are strings, and each stays null when not set.
 */
public class f_prd_cust_1_bean {

    @c_2("title") public String title;                  //타이틀
    @c_2("mbrNm") public String mbrNm;                //고객이름
    @c_2("linkUrl") public String linkUrl;                //더보기 링크 url
    @c_2("apiUrl") public String apiUrl;

}
