/*
 * Carries one title string, txtBnrTit, read by Gson.
 */
package com.fenretec.common.unit.bean.prd;

import com.google.gson.annotations.SerializedName;

public class f_dpr_2row_gift_1_bean {

    @SerializedName("txtBnrTit")
    public String txtBnrTit;

}
