/*
 * Gson-mapped second-level category entry that carries its parent's first-level number, name and
 * count next to its own second-level number, name and count, plus a depth string, all kept as
 * strings.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

public class search_detail_result_category_lvl2_info_bean extends common_weblog_bean {
    @SerializedName("lvl1_cate_cnt")
    public String lvl1_cate_cnt;

    @SerializedName("lvl1_cate_no")
    public String lvl1_cate_no;

    @SerializedName("lvl1_cate_nm")
    public String lvl1_cate_nm;

    @SerializedName("lvl2_cate_cnt")
    public String lvl2_cate_cnt;

    @SerializedName("lvl2_cate_no")
    public String lvl2_cate_no;

    @SerializedName("lvl2_cate_nm")
    public String lvl2_cate_nm;

    @SerializedName("cate_depth")
    public String cate_depth;
}
