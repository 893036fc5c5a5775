package com.fenretec.common.gnb;

import e.b.d.i_2;
import e.b.d.y.c_2;
import e.d.a.k.b_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only the nested beans declare Serializable here.
 */
public class MainContsInfoBean extends b_2 {
   @c_2("body")
   public BodyBean body;


   public static class BodyBean implements Serializable{
      @c_2("stateCodeConts")
      public StateCodeContsBean stateCodeConts;
      @c_2("popupContsInfo")
      public PopupBean popupContsInfo;
      @c_2("goodsPopupContsInfo")
      public PopupBean goodsPopupContsInfo;
      @c_2("chatbotBnrInfo")
      public ArrayList<chatBannerBean> chat_banner_txt;
      @c_2("BaroTVCloseInfo")
      public BaroTVCloseInfoBean BaroTVCloseInfo;
      @c_2("timetolength")
      public String timetolength;
      @c_2("imgOptionHigh")
      public String imgOptionHigh;
      @c_2("schAdvtBnrList")
      public ArrayList<schAdvtBnrListBean> schAdvtBnrList;
      @c_2("refreshContsInfo")
      public RefreshTxtInfo refreshContsInfo;
   }

   public static class RefreshTxtInfo implements Serializable {
      @c_2("refreshReadyTxt")
      public String refreshReadyTxt;

      @c_2("refreshInfoTxtList")
      public i_2 refreshInfoTxtList;
   }

   public static class schAdvtBnrListBean implements Serializable {
      @c_2("linkUrl")
      public String linkUrl;
      @c_2("schText")
      public String title;
   }

   public static class StateCodeContsBean implements Serializable{
      @c_2("mediaEndMsg")
      public String mediaEndMsg;
      @c_2("mediapanFlag")
      public String mediapanFlag;
      @c_2("deepLinkList")
      public i_2 deepLinkList;
      @c_2("mallBannerFlag")
      public String mallBannerFlag;
      @c_2("openNetFunnelYN")
      public String openNetFunnelYN;
      @c_2("netFunnelUrl")
      public String netFunnelUrl;
   }

   public static class PopupBean implements Serializable{
      @c_2("isShowPopup")
      public String isShowPopup;
      @c_2("popupList")
      public ArrayList<PopupBeanList> popupList;
   }

   public static class PopupBeanList implements Serializable{
      @c_2("popupImgUrl")
      public String popupImgUrl;
      @c_2("popLinkUrl")
      public String popLinkUrl;
      @c_2("popupAltCont")
      public String popupAltCont;
   }

   public static class  BaroTVCloseInfoBean implements Serializable{
      @c_2("imgUrl")
      public String  imgUrl;
      @c_2("openFlag")
      public String  openFlag;
      @c_2("closeAble")
      public String  closeAble;
   }

}
