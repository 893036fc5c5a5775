/*
 * Holds one Gson-read list of product_info_bean entries; with no initializer it is null when the
 * key is missing.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_prd_cust_2_bean {

    @SerializedName("list")
    public ArrayList<product_info_bean> list;

}
