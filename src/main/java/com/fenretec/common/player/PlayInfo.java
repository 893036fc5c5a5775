package com.fenretec.common.player;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Video of a goods item or unit ("playerInfo" in the goods JSON), handed to ParentVideoPlayer. It
 * travels inside product_info_bean through Intent bundles, so it is Serializable. isPlaying,
 * isVolume and seekTime carry the player state from a list cell to the goods detail and back.
 */
public class PlayInfo implements Serializable {

    @SerializedName("playType")
    public String playType;             //VODM 등 재생 유형
    @SerializedName("playUrl")
    public String playUrl;              //재생 URL
    @SerializedName("playTime")
    public String playTime;             //재생 시간
    @SerializedName("url")
    public String url;                  //상품 링크
    @SerializedName("imgUrl")
    public String imgUrl;               //썸네일
    @SerializedName("wideImgUrl")
    public String wideImgUrl;           //와이드 썸네일
    @SerializedName("videoShape")
    public String videoShape;           //Port: 세로 영상
    @SerializedName("portVodColor")
    public String portVodColor;
    @SerializedName("recomPlayYn")
    public String recomPlayYn;          //추천 영상 노출 여부
    @SerializedName("recomPlayListUrl")
    public String recomPlayListUrl;     //추천 영상 목록 URL
    @SerializedName("goodsNo")
    public String goodsNo;
    @SerializedName("partVodUrl")
    public String partVodUrl;           //하이라이트 영상
    @SerializedName("fullVodUrl")
    public String fullVodUrl;           //전체 영상
    /**
     * "HL" or "FULL": which of partVodUrl and fullVodUrl is playing.
     */
    @SerializedName("subTitle")
    public String subTitle;
    @SerializedName("fullThumbImgUrl")
    public String fullThumbImgUrl;
    @SerializedName("fullThumbTitle")
    public String fullThumbTitle;
    @SerializedName("thumbSubTitle")
    public String thumbSubTitle;
    @SerializedName("partThumbImgUrl")
    public String partThumbImgUrl;
    @SerializedName("partThumbTitle")
    public String partThumbTitle;
    @SerializedName("snsShareUrl")
    public String snsShareUrl;
    @SerializedName("snsShareTitle")
    public String snsShareTitle;
    @SerializedName("snsShareImgUrl")
    public String snsShareImgUrl;
    @SerializedName("btnUrl")
    public String btnUrl;
    @SerializedName("btnTxt")
    public String btnTxt;
    @SerializedName("buyWebCallback")
    public String buyWebCallback;
    @SerializedName("onairEndTime")
    public String onairEndTime;
    @SerializedName("sauceflexVodYn")
    public String sauceflexVodYn;

    /**
     * Position (section) of the unit that plays the video; with goodsNo the key under which
     * PlayerManager keeps the playback position.
     */
    public int curPos;
    /**
     * True when a main-feed unit plays the video rather than a detail screen.
     */
    public boolean isUnit;

    public boolean isPlaying;
    public boolean isVolume;
    public double seekTime;

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setIsUnit(boolean isUnit) {
        this.isUnit = isUnit;
    }
}
