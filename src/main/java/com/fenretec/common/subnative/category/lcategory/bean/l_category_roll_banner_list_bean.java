/*
 * Gson-mapped rolling-banner module: a list of entries with title, description, image URL and link
 * URL, each also inheriting common_ga_bean's fields.
 */
package com.fenretec.common.subnative.category.lcategory.bean;

import com.google.gson.annotations.SerializedName;
import com.fenretec.common.main.bean.common.common_ga_bean;

import java.util.ArrayList;

public class l_category_roll_banner_list_bean {

    /*
    클래스명: l_category_roll_banner
     */

    @SerializedName("list")
    public ArrayList<roll_banner_list_inner> list;  // 롤링배너 리스트

    /**
     * Static, so an entry can exist without an enclosing list-bean instance.
     */
    public static class roll_banner_list_inner extends common_ga_bean {

        @SerializedName("bannerTitle")
        public String bannerTitle;

        @SerializedName("bannerDesc")
        public String bannerDesc;

        @SerializedName("bannerImgUrl")
        public String bannerImgUrl;

        @SerializedName("linkUrl")
        public String linkUrl;

    }
}
