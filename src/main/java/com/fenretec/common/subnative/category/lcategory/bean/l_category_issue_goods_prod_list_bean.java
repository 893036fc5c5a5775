/*
 * Gson-mapped product entry that adds an imgUrl field to the fields inherited from
 * product_info_bean.
 */
package com.fenretec.common.subnative.category.lcategory.bean;

import com.google.gson.annotations.SerializedName;
import com.fenretec.common.main.bean.common.product_info_bean;

public class l_category_issue_goods_prod_list_bean extends product_info_bean {

    /*
    모듈명: l_category_issue_goods
     */

    @SerializedName("imgUrl")
    public String imgUrl;
}
