/*
 * Gson-mapped model holding only the title string for a section that has no data.
 */
package com.fenretec.common.subnative.filter.bean;

import com.google.gson.annotations.SerializedName;

public class search_detail_result_no_data_bean {

    @SerializedName("title")
    public String title;

}
