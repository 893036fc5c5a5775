package com.fenretec.common.mediacommerce;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the media panel: the TV live, the one-TV and each mobile TV broadcast. The goods
 * fields come from product_info_bean; these are the broadcast's own. Times (bdStartDt, bdEndDt)
 * are epoch milliseconds sent as digit strings.
 */
public class McMobileTvInfo extends product_info_bean {

    @SerializedName("mediapanPrio")
    public String mediapanPrio;         //미디어판 노출 순서 (1부터)
    @SerializedName("infoPrgmYn")
    public String infoPrgmYn;           //정보 프로그램 여부
    @SerializedName("bdStartDt")
    public String bdStartDt;
    @SerializedName("bdEndDt")
    public String bdEndDt;
    @SerializedName("bdSvcType")
    public String bdSvcType;
    @SerializedName("bdOnairTxt")
    public String bdOnairTxt;
    @SerializedName("bdCommentTxt")
    public String bdCommentTxt;
    @SerializedName("onAirUrl")
    public String onAirUrl;
    @SerializedName("scheduleUrl")
    public String scheduleUrl;
    @SerializedName("mtvAlarmUrl")
    public String mtvAlarmUrl;
    @SerializedName("videoShape")
    public String videoShape;
    @SerializedName("vodPlayTime")
    public long vodPlayTime;
    @SerializedName("sauceflexVodYn")
    public String sauceflexVodYn;
    @SerializedName("appUpdateMsg")
    public String appUpdateMsg;
    @SerializedName("salePercent")
    public String salePercent;
    @SerializedName("videoBuyBtnTxt")
    public String videoBuyBtnTxt;
    @SerializedName("buyBtnType")
    public String buyBtnType;
    @SerializedName("buyBtnEnable")
    public String buyBtnEnable;         //Y 일 때만 구매 버튼 활성
    @SerializedName("buyBtnUrl")
    public String buyBtnUrl;
    @SerializedName("buyBtnTxt")
    public String buyBtnTxt;
    @SerializedName("mediapanTalkYn")
    public String mediapanTalkYn;
    @SerializedName("mobileTalkGetUrl")
    public String mobileTalkGetUrl;
    @SerializedName("barotvTalkPdId")
    public String barotvTalkPdId;
    @SerializedName("barotvTalkPdMsg")
    public String barotvTalkPdMsg;
    @SerializedName("barotvTalkUrl")
    public String barotvTalkUrl;
}
