/*
 * Holds a product list with two strong texts and a link, plus onAirPosition, which has no
 * SerializedName.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_prd_bdct_bean {
    @SerializedName("list")
    public ArrayList<product_info_bean> list = new ArrayList<>();
    @SerializedName("strong1Txt")
    public String strong1Txt;
    @SerializedName("strong2Txt")
    public String strong2Txt;
    @SerializedName("linkUrl")
    public String linkUrl;

    /**
     * Starts at -1, which lies outside the range of any index into list.
     */
    public int onAirPosition = -1;
}
