/*
 * Holds one Gson-read goodsList of gift item beans and nothing else.
 */
package com.fenretec.common.unit.bean.prd;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_prd_wide_swp_gift_bean {

    @SerializedName("goodsList")
    public ArrayList<c_prd_wide_swp_gift_item_bean> goodsList;
}
