package com.fenretec.common.subnative.category.lcategory.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the official store banners. When the key is absent, list is null rather than
 * empty.
 */
public class l_category_official_store_list_bean {

    // 모듈: l_category_official_store
    // 오피셜 스토어

    @SerializedName("list")
    public ArrayList<l_category_official_store_item> list;   // 공식 매장 리스트

    public class l_category_official_store_item {

        @SerializedName("bannerImgUrl")
        public String bannerImgUrl; //L 카테고리 공식 매장 이미지 URL

        @SerializedName("bannerTxt")
        public String bannerTxt;    //L 카테고리 공식 매장 배너 텍스트

        @SerializedName("linkUrl")
        public String linkUrl;     //L 카테고리 공식 매장 배너 링크 URL

        /**
         * Arrives as a string code and is not parsed here.
         */
        @SerializedName("movFrmeCd")
        public String movFrmeCd;    //오피셜 스토어 무비 프레임 코드
    }
}
