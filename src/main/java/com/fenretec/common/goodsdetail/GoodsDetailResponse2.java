/*
 * Gson maps a goods-detail response onto these classes. The body holds one main goods item,
 * broadcast alarm and schedule info, and two titled lists of goods items that reuse GoodsItem.
 * isValidate only gates on the body being present. convertProductInfoBean turns a GoodsItem into
 * the shared product_info_bean used elsewhere.
 */
package com.fenretec.common.goodsdetail;

import com.fenretec.common.main.bean.common.product_info_bean;

import common.network.api.response.BaseResponse;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsDetailResponse2 extends BaseResponse {

    /**
     * Each field takes the JSON key given in its SerializedName. Gson leaves a field null when its
     * key is absent, so any field here can be null. benefitArray is kept as a raw JsonArray and is
     * not mapped to a typed list.
     */
    public static class GoodsItem {

        @SerializedName("ga_prId")
        public String ga_prId;

        @SerializedName("ga_prName")
        public String ga_prName;

        @SerializedName("ga_prPr")
        public String ga_prPr;

        @SerializedName("ga_prPs")
        public String ga_prPs;

        @SerializedName("ga_eventCategory")
        public String ga_eventCategory;

        @SerializedName("goodsDtlCmnAttr")
        public product_info_bean.goodsDtlCmnAttr_bean goodsDtlCmnAttr;

        @SerializedName("goodsNm")
        public String goodsNm;

        @SerializedName("goodsImgUrl")
        public String goodsImgUrl;

        @SerializedName("salePrice")
        public String salePrice;

        @SerializedName("originalPrice")
        public String originalPrice;

        @SerializedName("linkUrl")
        public String linkUrl;

        @SerializedName("buyType")
        public String buyType;

        @SerializedName("buyBtnTxt")
        public String buyBtnTxt;

        @SerializedName("buyBtnUrl")
        public String buyBtnUrl;

        @SerializedName("benefitArray")
        public JsonArray benefitArray;

        @SerializedName("soldOutTxt")
        public String soldOutTxt;

        @SerializedName("soldOutImgUrl")
        public String soldOutImgUrl;

        @SerializedName("bdAlarmPopUrl")
        public String bdAlarmPopUrl;
    }

    /**
     * Start and end times are kept as the raw strings from the response and are not parsed as
     * dates here.
     */
    public static class BroadcastInfo {

        @SerializedName("bdAlarmPopUrl")
        public String bdAlarmPopUrl;

        @SerializedName("bdctAlramLinkUrl")
        public String bdctAlramLinkUrl;

        @SerializedName("bdctAlramTxt")
        public String bdctAlramTxt;

        @SerializedName("bdctStatusMsg")
        public String bdctStatusMsg;

        @SerializedName("bdctStartDt")
        public String bdctStartDt;

        @SerializedName("bdctEndDt")
        public String bdctEndDt;
    }

    public static class OnairTogetherItems {

        @SerializedName("title")
        public String title;

        @SerializedName("onairTogetherItemsArray")
        public List<GoodsItem> onairTogetherItemsArray;
    }

    public static class OnairLinkedItems {

        @SerializedName("title")
        public String title;

        @SerializedName("onairLinkedItemsArray")
        public List<GoodsItem> onairLinkedItemsArray;
    }

    /**
     * Any of these four objects is null when its key is missing from the body.
     */
    public static class GoodsDetailBody {

        @SerializedName("mainGoodsInfoObj")
        public GoodsItem mainGoodsInfoObj;

        @SerializedName("bdctInfoObj")
        public BroadcastInfo bdctInfoObj;

        @SerializedName("onairTogetherItemsObj")
        public OnairTogetherItems onairTogetherItemsObj;

        @SerializedName("onairLinkedItemsObj")
        public OnairLinkedItems onairLinkedItemsObj;
    }

    @SerializedName("body")
    public GoodsDetailBody body;

    /**
     * Returns true as soon as body is non-null, even when every nested object inside it is null,
     * so callers still need their own null checks on body's fields.
     */
    public boolean isValidate() {
        boolean ok = false;
        if(body != null) {
            ok = true;
        }
        return ok;
    }

    /**
     * Copies only the common attribute object, image URL and name, and leaves every other
     * product_info_bean field at its default. The attribute object is assigned by reference, so
     * both beans share it. A null bean throws NullPointerException.
     */
    public static product_info_bean convertProductInfoBean(GoodsItem bean) {
        product_info_bean newbean = new product_info_bean();
        newbean.goodsDtlCmnAttr = bean.goodsDtlCmnAttr;
        newbean.goodsImgUrl = bean.goodsImgUrl;
        newbean.goodsNm = bean.goodsNm;
        return newbean;
    }
}
