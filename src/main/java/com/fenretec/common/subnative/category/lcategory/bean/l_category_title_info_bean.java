/*
 * Gson-mapped category title holding a display number and a display name.
 */
package com.fenretec.common.subnative.category.lcategory.bean;

import com.google.gson.annotations.SerializedName;

public class l_category_title_info_bean {

    /*
    모듈명: lCategoryTitleInfo
     */

    @SerializedName("dispNo")
    public String dispNo;

    @SerializedName("dispNm")
    public String dispNm;
}
