/*
 * Gson-mapped title block for the issue-goods module, holding a link URL, a title and an mbrNm
 * string.
 */
package com.fenretec.common.subnative.category.lcategory.bean;

import com.google.gson.annotations.SerializedName;

public class l_category_issue_goods_title_info_bean {

    /*
    모듈명: l_category_issue_goods
     */

    @SerializedName("linkUrl")
    public String linkUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("mbrNm")
    public String mbrNm;

}
