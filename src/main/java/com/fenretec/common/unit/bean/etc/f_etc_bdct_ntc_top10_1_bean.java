package com.fenretec.common.unit.bean.etc;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_etc_bdct_ntc_top10_1_bean {

    @SerializedName("apiUrl")
    public String apiUrl;       // 주요공지 리스트 API

    @SerializedName("linkUrl")
    public String linkUrl;      // 공지 더보기 링크

    @SerializedName("loginYn")
    public String loginYn;      //로그인 필수여부 Y : 필수 N : 필수아님

    @SerializedName("list")
    public ArrayList<product_info_bean> goodsList = new ArrayList<product_info_bean>();

}
