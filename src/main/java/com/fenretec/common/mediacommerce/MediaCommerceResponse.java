package com.fenretec.common.mediacommerce;

import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Goods of the broadcast on air, shown by McShopLinkedActivity: the main goods, the goods linked
 * to the broadcast and the goods sold together, with the broadcast's end time and alarm link.
 */
public class MediaCommerceResponse {

    @SerializedName("body")
    public MediaBody body;

    public static class MediaBody {
        @SerializedName("mainGoodsInfoObj")
        public GoodsItem mainGoodsInfoObj;
        @SerializedName("bdctInfoObj")
        public BdctInfo bdctInfoObj;
        @SerializedName("onairLinkedItemsObj")
        public OnairLinkedItems onairLinkedItemsObj;
        @SerializedName("onairTogetherItemsObj")
        public OnairTogetherItems onairTogetherItemsObj;
    }

    public static class BdctInfo {
        @SerializedName("bdAlarmPopUrl")
        public String bdAlarmPopUrl;        //방송알림 팝업 URL, 없으면 알림 버튼 숨김
        @SerializedName("bdctEndDt")
        public String bdctEndDt;            //방송 종료 시각
    }

    public static class OnairLinkedItems {
        @SerializedName("title")
        public String title;
        @SerializedName("onairLinkedItemsArray")
        public List<GoodsItem> onairLinkedItemsArray;
    }

    public static class OnairTogetherItems {
        @SerializedName("title")
        public String title;
        @SerializedName("onairTogetherItemsArray")
        public List<GoodsItem> onairTogetherItemsArray;
    }

    public static class GoodsItem {
        @SerializedName("goodsNm")
        public String goodsNm;
        @SerializedName("goodsImgUrl")
        public String goodsImgUrl;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("originalPrice")
        public String originalPrice;
        @SerializedName("salePrice")
        public String salePrice;
        /**
         * Benefit badge texts, one string per badge.
         */
        @SerializedName("benefitArray")
        public JsonArray benefitArray;
        @SerializedName("soldOutTxt")
        public String soldOutTxt;
        @SerializedName("soldOutImgUrl")
        public String soldOutImgUrl;
        @SerializedName("buyType")
        public String buyType;              //00, 01: 구매 버튼, 02: 방송알림
        @SerializedName("buyBtnTxt")
        public String buyBtnTxt;
        @SerializedName("buyBtnUrl")
        public String buyBtnUrl;
        @SerializedName("bdAlarmPopUrl")
        public String bdAlarmPopUrl;

        @SerializedName("ga_eventCategory")
        public String ga_eventCategory;
        @SerializedName("ga_prName")
        public String ga_prName;
        @SerializedName("ga_prId")
        public String ga_prId;
        @SerializedName("ga_prPr")
        public String ga_prPr;
        @SerializedName("ga_prPs")
        public int ga_prPs;
    }

    /**
     * The body is needed; its parts may each be missing.
     */
    public boolean isValidate() {
        return body != null;
    }

    /**
     * The goods as the goods detail screen receives it: name, image, link and prices, with the
     * GA fields (ga_prPs as text).
     */
    public static product_info_bean convertProductInfoBean(GoodsItem item) {
        product_info_bean bean = new product_info_bean();
        bean.goodsNm = item.goodsNm;
        bean.goodsImgUrl = item.goodsImgUrl;
        bean.goodsUrl = item.linkUrl;
        bean.linkUrl = item.linkUrl;
        bean.benefitPrc = item.salePrice;
        bean.normalPrc = item.originalPrice;
        bean.ga_eventCategory = item.ga_eventCategory;
        bean.ga_prName = item.ga_prName;
        bean.ga_prId = item.ga_prId;
        bean.ga_prPr = item.ga_prPr;
        bean.ga_prPs = String.valueOf(item.ga_prPs);
        return bean;
    }
}
