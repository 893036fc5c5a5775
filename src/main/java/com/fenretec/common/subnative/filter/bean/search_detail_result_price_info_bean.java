/*
 * Gson-mapped price filter section holding a title, the minimum and maximum prices as strings, and
 * a nested common_weblog_bean for the price search button.
 */
package com.fenretec.common.subnative.filter.bean;

import com.fenretec.common.main.bean.common.common_weblog_bean;

import com.google.gson.annotations.SerializedName;

public class search_detail_result_price_info_bean extends common_weblog_bean {
    @SerializedName("title")
    public String title;
    @SerializedName("min_price")
    public String min_price;
    @SerializedName("max_price")
    public String max_price;

    @SerializedName("searchPriceBtnWeblog")
    public common_weblog_bean searchPriceBtnWeblog;
}
