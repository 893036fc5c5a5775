package com.fenretec.common.main.bean.wish_alarm;

import com.google.gson.annotations.SerializedName;

/**
 * One broadcast alarm. It is the answer of the alarm on/off calls, an entry of
 * wish_list_bean.BodyBean.searchBdAlarmList, and the bean BdAlarmPopupActivity builds from the
 * page's callBdAlarmPopup query before CustomToastView shows it.
 */
public class BdAlarmBean {

    @SerializedName("resultCd")
    public String resultCd;         //결과코드 (00, 10: 설정, 20: 이미 설정됨, 90: 로그인 필요, s: 해제)
    @SerializedName("resultMsg")
    public String resultMsg;
    @SerializedName("toastMsg")
    public String toastMsg;
    @SerializedName("buttonTitle")
    public String buttonTitle;
    @SerializedName("link")
    public String link;
    @SerializedName("bdctNtcSgtSeq")
    public String bdctNtcSgtSeq;    //방송알림 신청 번호
    @SerializedName("classNm")
    public String classNm;

    /**
     * Set by BdAlarmPopupActivity when the alarm was set from a related-goods view; not part of
     * the JSON.
     */
    public boolean relation;
}
