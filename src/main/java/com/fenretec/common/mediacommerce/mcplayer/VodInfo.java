package com.fenretec.common.mediacommerce.mcplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The video a media-panel page hands to McParentVideoPlayer: what to play, the button and GA data
 * of the page, and the panel views the player hides in full screen and shows again afterwards.
 */
public class VodInfo {

    public String vodType;          // BL, OL, MTL (live) or MTV (VOD)
    public String liveEndTime;      // broadcast end, epoch milliseconds
    public String productType;      // buy button type: "00" buy, "40" alarm, "90" other
    public String orientation;      // "Port" for portrait videos
    public String vodId;            // goods number; with startPosition the PlayerManager key
    public String prodName;
    public int playCount;           // page position: 0 live TV, 1 one TV, 2 and up mobile TV
    public int startPosition;
    public String liveYn;           // "Y" for a live stream (BL, OL, MTL): played as HLS from its live edge
    public String orderScript;      // web script of the full-screen order button; no page sets one

    public String gaDivision;
    public String gaCategoryName;
    public String gaRank;
    public String gaLabel;

    public RelativeLayout infoLayout;
    public LinearLayout infoBottomLayout;
    public ViewGroup infoGroup;
    public LinearLayout infoLinear;
    public ConstraintLayout infoConstraint;
    public RelativeLayout extraLayout;
    public View extraView;

    public LinearLayout overlayLayout;
    public RelativeLayout overlayRelative;

    public VodInfo(String vodType, String vodUrl, String endTime, String btnText, String btnType, String vodShape, String sauceflexYn,
                   String goodsNo, String goodsNm, String goodsType, int realPosition, String thumbnail, String vodServiceType) {
        setData(vodType, vodUrl, endTime, btnText, btnType, vodShape, sauceflexYn, goodsNo, goodsNm, goodsType, realPosition, thumbnail, vodServiceType);
    }

    /**
     * The URL, button text, sauceflex flag, goods type, thumbnail and service type are not kept:
     * the player gets its URL from checkNetwork and reads only the fields above.
     */
    public void setData(String vodType, String vodUrl, String endTime, String btnText, String btnType, String vodShape, String sauceflexYn,
                        String goodsNo, String goodsNm, String goodsType, int realPosition, String thumbnail, String vodServiceType) {
        this.vodType = vodType;
        this.liveYn = ("BL".equals(vodType) || "OL".equals(vodType) || "MTL".equals(vodType)) ? "Y" : "N";
        this.liveEndTime = endTime;
        this.productType = btnType;
        this.orientation = vodShape;
        this.vodId = goodsNo;
        this.prodName = goodsNm;
        this.playCount = realPosition;
        this.startPosition = realPosition;
    }

    /**
     * Never null, so callers can compare it directly.
     */
    public String getEndTime() {
        return liveEndTime == null ? "" : liveEndTime;
    }

    /**
     * The panel views hidden while the player is in full screen: the top bar, the page info, the
     * panel content, the landscape and portrait info rows, the header close area and the top view.
     */
    public void setHidenView(RelativeLayout topLayout, LinearLayout info, ViewGroup content, LinearLayout bottomInfo,
                             ConstraintLayout portBottomInfo, RelativeLayout headerLayout, View topView) {
        this.infoLayout = topLayout;
        this.infoBottomLayout = info;
        this.infoGroup = content;
        this.infoLinear = bottomInfo;
        this.infoConstraint = portBottomInfo;
        this.extraLayout = headerLayout;
        this.extraView = topView;
    }

    /**
     * The dims shown behind the player's controls.
     */
    public void setDimView(LinearLayout bottomDim, RelativeLayout controlDim) {
        this.overlayLayout = bottomDim;
        this.overlayRelative = controlDim;
    }

    public void setGAdata(String gaPrName, String gaEventCategory, String gaPrPr, String gaPrPs) {
        this.gaDivision = gaPrName;
        this.gaCategoryName = gaEventCategory;
        this.gaRank = gaPrPr;
        this.gaLabel = gaPrPs;
    }
}
