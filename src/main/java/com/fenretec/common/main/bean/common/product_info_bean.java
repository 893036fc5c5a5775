package com.fenretec.common.main.bean.common;

import com.fenretec.common.player.PlayInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ga_* fields come from common_ga_bean. All nested types, and PlayInfo, must be Serializable
 * for this bean to serialize.
 */
public class product_info_bean extends common_ga_bean implements Serializable {

    @SerializedName("productInfoImg")
    public String productInfoImg;		//상품 좌측 이미지
    @SerializedName("goodsImgUrl")
    public String goodsImgUrl;		//상품Main 이미지
    @SerializedName("vodNm")
    public String vodNm;		//동영상명
    @SerializedName("vodDate")
    public String vodDate;		//동영상 날짜
    @SerializedName("vodDesc")
    public String vodDesc;		//동영상설명
    /**
     * Starts as "" instead of null, but it can still become null if null is assigned. Null-check
     * before comparing against NL, LT or CV.
     */
    @SerializedName("vodType")
    public String vodType = "";		//동영상유형(NL, LT, CV)
    @SerializedName("goodsNm")
    public String goodsNm;		//상품명
    @SerializedName("brandNm")
    public String brandNm;		//브랜드
    @SerializedName("goodsGdasUrl")
    public String goodsGdasUrl;		//상품평 점수 URL
    /**
     * goodsPrc, prcSwungDash, benefitPrc and normalPrc are all Strings. They must be parsed before
     * any arithmetic.
     */
    @SerializedName("goodsPrc")
    public String goodsPrc;		//상품가격
    @SerializedName("prcSwungDash")
    public String prcSwungDash;		//할인가
    @SerializedName("idx")
    public String idx;		//slide 시 사용하는 index
    @SerializedName("saleOrd")
    public String saleOrd;		//순위
    @SerializedName("gdasCnt")
    public String gdasCnt;		//상품평 참여자 수
    @SerializedName("goodsNo")
    public String goodsNo;		//상품번호
    @SerializedName("isSoldout")
    public String isSoldout;		//품절유무
    @SerializedName("flag")
    public String flag;
    @SerializedName("linkUrl")
    public String linkUrl;		//link url
    @SerializedName("vodUrl")
    public String vodUrl;		//동영상 링크 url
    @SerializedName("mediapanThumImg")
    public String mediapanThumImg;		//미디어판 썸네일 img
    @SerializedName("gdasTxt")
    public String gdasTxt;		//상품평 text
    @SerializedName("gdasVal")
    public String gdasVal;		//상품평 수치
    @SerializedName("gdasVal2")
    public String gdasVal2;		//상품평 최대값
    @SerializedName("ordCnt")
    public String ordCnt;		//주문 수
    @SerializedName("stap_img_url")
    public String stap_img_url;		//Star img url
    @SerializedName("layerTxt")
    public String layerTxt;
    @SerializedName("goodsType")
    public String goodsType;		//상품 유형
    @SerializedName("pgmNm")
    public String pgmNm;		//프로그램명
    /**
     * Raw hhmm text, e.g. "0930" for 9:30. Leading zeros matter, so don't store it as a number.
     */
    @SerializedName("bdTime")
    public String bdTime;		//방송시간 hhmm
    @SerializedName("bdAlarmSetYn")
    public String bdAlarmSetYn;		//방송 알람설정 유무
    @SerializedName("bdAlarmPopUrl")
    public String bdAlarmPopUrl;		//방송 알람설정 팝업 URL
    @SerializedName("rank")
    public String rank;		//순위
    @SerializedName("classNm")
    public String classNm;		//클래스명
    @SerializedName("dpmlTxt")
    public String dpmlTxt;		//계단형 상품 배열 자릿수
    @SerializedName("ordZeroTxt")
    public String ordZeroTxt;		//주문이 없는 경우 노출하는 TEXT
    @SerializedName("strtDt")
    public String strtDt;		//게시물 시작일자
    @SerializedName("strtDtDispYn")
    public String strtDtDispYn;		//게시물 시작일자 노출여부
    @SerializedName("cpnFlag")
    public String cpnFlag;		//쿠폰유무
    @SerializedName("svcFlag")
    public String svcFlag;		//서비스 유무
    @SerializedName("goodsUrl")
    public String goodsUrl;		//상품 url
    @SerializedName("seqNo")
    public String seqNo;		//순번

    @SerializedName("goodsSrcgMdm")
    public String goodsSrcgMdm;         //큐레이션 상품 키

    @SerializedName("onair")
    public String onair;		//onair 유무

    @SerializedName("goodsDtlCmnAttr")
    public goodsDtlCmnAttr_bean goodsDtlCmnAttr;	//상품 속성


    @SerializedName("gaStr")
    public String gaStr;
    /**
     * A String here, but common_weblog_bean uses the same name for a common_ga_bean object.
     */
    @SerializedName("gaStr1")
    public String gaStr1;

    @SerializedName("benefitList")
    public ArrayList<common_benefit_list> benefitList;


    @SerializedName("playerInfo")
    public PlayInfo playerInfo;
    @SerializedName("ctgNo")
    public String ctgNo;


    @SerializedName("benefitPrc")
    public String benefitPrc;		//혜택가
    @SerializedName("benefitTxt")
    public String benefitTxt;		//혜택텍스트
    @SerializedName("zzimYn")
    public String zzimYn;		//상품찜 유무
    @SerializedName("normalPrc")
    public String normalPrc;		//시중가

    public static class common_benefit_list implements Serializable{
        /*혜택뱃지 노출 */
        @SerializedName("benefitType")
        public String benefitType;			//혜택 구분(5 : 모바일 예약)
        @SerializedName("benefitTxt")
        public String benefitTxt;			//혜택 정보
        @SerializedName("benefitTxtColor")
        public String benefitTxtColor;			//혜택 텍스트 색상
        @SerializedName("addStr")
        public String addStr;			//pr 태그 추가 정보
    }

    public static class goodsDtlCmnAttr_bean implements Serializable{
        @SerializedName("warningMsg")
        public String warningMsg;            	//상품속성 (주의사항)
        @SerializedName("discountPercent")
        public String discountPercent;       	//상품속성 (할인률)
        @SerializedName("redirectUrl")
        public String redirectUrl;      		//상품속성 (링크)
        @SerializedName("goodsImgUrl")
        public String goodsImgUrl;          	//상품속성 (브랜드 이미지)
        @SerializedName("brandNm")
        public String brandNm;              	//상품속성 (브랜드명)
        /**
         * Compared as text, so only the exact string "91" marks a rental product.
         */
        @SerializedName("goodsCmpsCd")
        public String goodsCmpsCd;          	//상품구분 코드 - 91일 경우 대여상품
        @SerializedName("goodsOriginTxt")
        public String goodsOriginTxt;       	//원상품가
        @SerializedName("brandShopUrl")
        public String brandShopUrl;         	//상품속성 (브랜드샵 URL)
        @SerializedName("adultRegistUrl")
        public String adultRegistUrl;       	//상품속성 (성인 인증)
    }
}
