/*
 * Serializable container for a moreTxt label and a list of gift item beans, both filled from JSON
 * by Gson.
 */
package com.fenretec.common.unit.bean.prd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class f_dpr_2row_gift_2_bean implements Serializable {
    @SerializedName("moreTxt")
    public String moreTxt;
    @SerializedName("list")
    public ArrayList<f_dpr_2row_gift_2_item_bean> list;
}
