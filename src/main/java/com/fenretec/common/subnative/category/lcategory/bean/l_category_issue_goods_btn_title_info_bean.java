/*
 * Gson-mapped title block carrying a title and a refreshTargetSid, plus whatever fields the
 * inherited common_weblog_bean declares.
 */
package com.fenretec.common.subnative.category.lcategory.bean;

import com.google.gson.annotations.SerializedName;
import com.fenretec.common.main.bean.common.common_weblog_bean;

public class l_category_issue_goods_btn_title_info_bean extends common_weblog_bean {

    /*
    모듈명: lCategoryIssueGoodsTitleInfo
     */

    @SerializedName("refreshTargetSid")
    public String refreshTargetSid;

    @SerializedName("title")
    public String title;

}
