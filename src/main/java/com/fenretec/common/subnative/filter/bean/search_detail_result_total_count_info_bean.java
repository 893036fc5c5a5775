/*
 * Gson-mapped holder for the total result count, kept as the string totCount.
 */
package com.fenretec.common.subnative.filter.bean;

import com.google.gson.annotations.SerializedName;

public class search_detail_result_total_count_info_bean {

    @SerializedName("totCount")
    public String totCount;
}
