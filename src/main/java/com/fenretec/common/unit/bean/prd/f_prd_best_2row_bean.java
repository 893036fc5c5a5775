/*
 * Serializable block pairing title, sub and sort texts with a list of click-best two-row items, a
 * more label and separate gaStr values for the more and close actions.
 */
package com.fenretec.common.unit.bean.prd;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class f_prd_best_2row_bean implements Serializable {
    @SerializedName("txtBnrTit")
    public String txtBnrTit;

    @SerializedName("txtBnrSub")
    public String txtBnrSub;

    @SerializedName("txtBnrSort")
    public String txtBnrSort;

    @SerializedName("list")
    public ArrayList<f_prd_click_best_2row_bean> list;
    @SerializedName("moreTxt")
    public String moreTxt;

    @SerializedName("moreGaStr")
    public String moreGaStr;
    @SerializedName("closeGaStr")
    public String closeGaStr;
}
