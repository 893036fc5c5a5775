/*
 * Gson fills these public fields from a JSON response body that carries state codes, two popup
 * blocks, chatbot banners, search advertising banners, refresh text and close info, each matched
 * by its @SerializedName key. Every flag arrives as a String exactly as sent, so callers compare
 * the text themselves. JSON keys absent from a response leave the matching fields null.
 */
package com.fenretec.common.gnb;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MainContsInfoBean extends BaseResponse {
   @SerializedName("body")
   public BodyBean body;


   public static class BodyBean implements Serializable{
      @SerializedName("stateCodeConts")
      public StateCodeContsBean stateCodeConts;
      @SerializedName("popupContsInfo")
      public PopupBean popupContsInfo;
      /**
       * goodsPopupContsInfo shares the PopupBean shape with popupContsInfo, so a change to
       * PopupBean alters both.
       */
      @SerializedName("goodsPopupContsInfo")
      public PopupBean goodsPopupContsInfo;
      /**
       * The key chatbotBnrInfo fills the field chat_banner_txt; the field can be renamed, but the
       * key must match the server's.
       */
      @SerializedName("chatbotBnrInfo")
      public ArrayList<chatBannerBean> chat_banner_txt;
      @SerializedName("BaroTVCloseInfo")
      public BaroTVCloseInfoBean BaroTVCloseInfo;
      @SerializedName("timetolength")
      public String timetolength;
      @SerializedName("imgOptionHigh")
      public String imgOptionHigh;
      @SerializedName("schAdvtBnrList")
      public ArrayList<schAdvtBnrListBean> schAdvtBnrList;
      @SerializedName("refreshContsInfo")
      public RefreshTxtInfo refreshContsInfo;
   }

   public static class RefreshTxtInfo implements Serializable {
      @SerializedName("refreshReadyTxt")
      public String refreshReadyTxt;

      /**
       * Kept as a raw JsonArray, so element types are not checked at parse time and readers must
       * walk the elements themselves.
       */
      @SerializedName("refreshInfoTxtList")
      public JsonArray refreshInfoTxtList;
   }

   public static class schAdvtBnrListBean implements Serializable {
      @SerializedName("linkUrl")
      public String linkUrl;
      /**
       * The key schText fills the field title.
       */
      @SerializedName("schText")
      public String title;
   }

   public static class StateCodeContsBean implements Serializable{
      @SerializedName("mediaEndMsg")
      public String mediaEndMsg;
      @SerializedName("mediapanFlag")
      public String mediapanFlag;
      /**
       * deepLinkList also stays a raw JsonArray, unparsed into beans.
       */
      @SerializedName("deepLinkList")
      public JsonArray deepLinkList;
      @SerializedName("mallBannerFlag")
      public String mallBannerFlag;
      @SerializedName("openNetFunnelYN")
      public String openNetFunnelYN;
      @SerializedName("netFunnelUrl")
      public String netFunnelUrl;
   }

   public static class PopupBean implements Serializable{
      @SerializedName("isShowPopup")
      public String isShowPopup;
      @SerializedName("popupList")
      public ArrayList<PopupBeanList> popupList;
   }

   public static class PopupBeanList implements Serializable{
      @SerializedName("popupImgUrl")
      public String popupImgUrl;
      @SerializedName("popLinkUrl")
      public String popLinkUrl;
      @SerializedName("popupAltCont")
      public String popupAltCont;
   }

   public static class  BaroTVCloseInfoBean implements Serializable{
      @SerializedName("imgUrl")
      public String  imgUrl;
      @SerializedName("openFlag")
      public String  openFlag;
      @SerializedName("closeAble")
      public String  closeAble;
   }

}
