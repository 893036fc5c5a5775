package com.fenretec.common.main.bean.common;

import com.fenretec.common.player.PlayInfo;

import e.b.d.y.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ga_* fields come from common_ga_bean. All nested types, and PlayInfo, must be Serializable
 * for this bean to serialize.
 */
public class product_info_bean extends common_ga_bean implements Serializable {

    @c_2("productInfoImg")
    public String productInfoImg;		//상품 좌측 이미지
    @c_2("goodsImgUrl")
    public String goodsImgUrl;		//상품Main 이미지
    @c_2("vodNm")
    public String vodNm;		//동영상명
    @c_2("vodDate")
    public String vodDate;		//동영상 날짜
    @c_2("vodDesc")
    public String vodDesc;		//동영상설명
    /**
     * Starts as "" instead of null, but it can still become null if null is assigned. Null-check
     * before comparing against NL, LT or CV.
     */
    @c_2("vodType")
    public String vodType = "";		//동영상유형(NL, LT, CV)
    @c_2("goodsNm")
    public String goodsNm;		//상품명
    @c_2("brandNm")
    public String brandNm;		//브랜드
    @c_2("goodsGdasUrl")
    public String goodsGdasUrl;		//상품평 점수 URL
    /**
     * goodsPrc, prcSwungDash, benefitPrc and normalPrc are all Strings. They must be parsed before
     * any arithmetic.
     */
    @c_2("goodsPrc")
    public String goodsPrc;		//상품가격
    @c_2("prcSwungDash")
    public String prcSwungDash;		//할인가
    @c_2("idx")
    public String idx;		//slide 시 사용하는 index
    @c_2("saleOrd")
    public String saleOrd;		//순위
    @c_2("gdasCnt")
    public String gdasCnt;		//상품평 참여자 수
    @c_2("goodsNo")
    public String goodsNo;		//상품번호
    @c_2("isSoldout")
    public String isSoldout;		//품절유무
    @c_2("flag")
    public String flag;
    @c_2("linkUrl")
    public String linkUrl;		//link url
    @c_2("vodUrl")
    public String vodUrl;		//동영상 링크 url
    @c_2("mediapanThumImg")
    public String mediapanThumImg;		//미디어판 썸네일 img
    @c_2("gdasTxt")
    public String gdasTxt;		//상품평 text
    @c_2("gdasVal")
    public String gdasVal;		//상품평 수치
    @c_2("gdasVal2")
    public String gdasVal2;		//상품평 최대값
    @c_2("ordCnt")
    public String ordCnt;		//주문 수
    @c_2("stap_img_url")
    public String stap_img_url;		//Star img url
    @c_2("layerTxt")
    public String layerTxt;
    @c_2("goodsType")
    public String goodsType;		//상품 유형
    @c_2("pgmNm")
    public String pgmNm;		//프로그램명
    /**
     * Raw hhmm text, e.g. "0930" for 9:30. Leading zeros matter, so don't store it as a number.
     */
    @c_2("bdTime")
    public String bdTime;		//방송시간 hhmm
    @c_2("bdAlarmSetYn")
    public String bdAlarmSetYn;		//방송 알람설정 유무
    @c_2("bdAlarmPopUrl")
    public String bdAlarmPopUrl;		//방송 알람설정 팝업 URL
    @c_2("rank")
    public String rank;		//순위
    @c_2("classNm")
    public String classNm;		//클래스명
    @c_2("dpmlTxt")
    public String dpmlTxt;		//계단형 상품 배열 자릿수
    @c_2("ordZeroTxt")
    public String ordZeroTxt;		//주문이 없는 경우 노출하는 TEXT
    @c_2("strtDt")
    public String strtDt;		//게시물 시작일자
    @c_2("strtDtDispYn")
    public String strtDtDispYn;		//게시물 시작일자 노출여부
    @c_2("cpnFlag")
    public String cpnFlag;		//쿠폰유무
    @c_2("svcFlag")
    public String svcFlag;		//서비스 유무
    @c_2("goodsUrl")
    public String goodsUrl;		//상품 url
    @c_2("seqNo")
    public String seqNo;		//순번

    @c_2("goodsSrcgMdm")
    public String goodsSrcgMdm;         //큐레이션 상품 키

    @c_2("onair")
    public String onair;		//onair 유무

    @c_2("goodsDtlCmnAttr")
    public goodsDtlCmnAttr_bean goodsDtlCmnAttr;	//상품 속성


    @c_2("gaStr")
    public String gaStr;
    /**
     * A String here, but common_weblog_bean uses the same name for a common_ga_bean object.
     */
    @c_2("gaStr1")
    public String gaStr1;

    @c_2("benefitList")
    public ArrayList<common_benefit_list> benefitList;


    @c_2("playerInfo")
    public PlayInfo playerInfo;
    @c_2("ctgNo")
    public String ctgNo;


    @c_2("benefitPrc")
    public String benefitPrc;		//혜택가
    @c_2("benefitTxt")
    public String benefitTxt;		//혜택텍스트
    @c_2("zzimYn")
    public String zzimYn;		//상품찜 유무
    @c_2("normalPrc")
    public String normalPrc;		//시중가

    public static class common_benefit_list implements Serializable{
        /*혜택뱃지 노출 */
        @c_2("benefitType")
        public String benefitType;			//혜택 구분(5 : 모바일 예약)
        @c_2("benefitTxt")
        public String benefitTxt;			//혜택 정보
        @c_2("benefitTxtColor")
        public String benefitTxtColor;			//혜택 텍스트 색상
        @c_2("addStr")
        public String addStr;			//pr 태그 추가 정보
    }

    public static class goodsDtlCmnAttr_bean implements Serializable{
        @c_2("warningMsg")
        public String warningMsg;            	//상품속성 (주의사항)
        @c_2("discountPercent")
        public String discountPercent;       	//상품속성 (할인률)
        @c_2("redirectUrl")
        public String redirectUrl;      		//상품속성 (링크)
        @c_2("goodsImgUrl")
        public String goodsImgUrl;          	//상품속성 (브랜드 이미지)
        @c_2("brandNm")
        public String brandNm;              	//상품속성 (브랜드명)
        /**
         * Compared as text, so only the exact string "91" marks a rental product.
         */
        @c_2("goodsCmpsCd")
        public String goodsCmpsCd;          	//상품구분 코드 - 91일 경우 대여상품
        @c_2("goodsOriginTxt")
        public String goodsOriginTxt;       	//원상품가
        @c_2("brandShopUrl")
        public String brandShopUrl;         	//상품속성 (브랜드샵 URL)
        @c_2("adultRegistUrl")
        public String adultRegistUrl;       	//상품속성 (성인 인증)
    }
}
