/*
 * Gson-mapped title block for the item module, holding a link URL, a title and a brand search URL.
 */
package com.fenretec.common.subnative.category.lcategory.bean;

import com.google.gson.annotations.SerializedName;

public class l_category_item_title_info_bean{

    /*
    모듈명: l_category_item
     */

    @SerializedName("linkUrl")
    public String linkUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("searchBrandUrl")
    public String searchBrandUrl;
}
