/*
 * Wraps a Gson-read list whose entry class, also named list, only renames product_info_bean and
 * adds no fields.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class c_prd_img_txt_bean {
    @SerializedName("list")
    public ArrayList<list> list;
    public static class list extends product_info_bean {
    }
}
