/*
 * Gson-mapped list-style sub-category module: a list of entries, each with a display number, a
 * display name and a link URL, plus the fields inherited from common_weblog_bean.
 */
package com.fenretec.common.subnative.category.lcategory.bean;

import com.google.gson.annotations.SerializedName;
import com.fenretec.common.main.bean.common.common_weblog_bean;

import java.util.ArrayList;

public class l_category_sub_cate_list_bean {

    /*
    모듈명: l_category_sub_cate
    L 카테고리 (리스트형)
     */

    @SerializedName("list")
    public ArrayList<l_category_sub_cate_inner> list;

    public class l_category_sub_cate_inner extends common_weblog_bean {

        @SerializedName("dispNo")
        public String dispNo;

        @SerializedName("dispNm")
        public String dispNm;

        @SerializedName("linkUrl")
        public String linkUrl;

    }

}
