/*
 * A product list plus a link and a gaStr; the list starts as an empty ArrayList, so code reading a
 * newly constructed bean sees size zero rather than null.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_prd_lclub_bean {

    @SerializedName("list")
    public ArrayList<product_info_bean> list = new ArrayList<>();                  // 상품리스트

    @SerializedName("linkUrl") public String linkUrl;              //프리미엄 롯데클럽 url

    @SerializedName("gaStr") public String gaStr;
}
