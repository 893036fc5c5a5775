package com.fenretec.common.main.bean.wish_alarm;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the wish list call: the member's wished goods, broadcast alarms and crowd-funding
 * encore requests. The lists are changed in place as the member sets or clears items.
 */
public class wish_list_bean {

    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean {
        @SerializedName("wish_goods")
        public ArrayList<String> wish_goods;                    //찜한 상품번호
        @SerializedName("searchBdAlarmList")
        public ArrayList<BdAlarmBean> searchBdAlarmList;        //방송알림 목록
        @SerializedName("wish_crdFundgoods")
        public ArrayList<String> wish_crdFundgoods;             //앵콜 신청한 펀딩 상품번호
    }
}
