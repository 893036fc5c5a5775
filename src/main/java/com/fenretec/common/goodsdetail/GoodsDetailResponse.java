/*
 * Maps the goods detail JSON response onto Gson-bound classes, then reshapes parts of it for
 * display lists. Gson fills head and body by matching each serialized name, and body groups many
 * optional sections. Each section is a nested static class whose fields are nullable strings,
 * lists or raw JSON trees. Three static helpers work on the parsed data: one flattens the
 * broadcast program and its goods into one typed list, one filters media items while marking the
 * first as selected, and one shifts a media position past playable items. isValidate only reports
 * whether a body arrived.
 */
package com.fenretec.common.goodsdetail;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.player.PlayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Root object whose fields are public, so callers read sections directly; any key missing from the
 * JSON leaves its field null.
 */
public class GoodsDetailResponse {
    @SerializedName("head")
    public ResponseHead head;

    @SerializedName("body")
    public GoodsDetailBody body;

    /**
     * Envelope metadata kept as raw strings; nothing in this class reads resultCode or resultMsg,
     * so isValidate ignores them.
     */
    public static class ResponseHead {
        @SerializedName("trName")
        public String trName;

        @SerializedName("forwardUrl")
        public String forwardUrl;

        @SerializedName("resultCode")
        public String resultCode;

        @SerializedName("resultMsg")
        public String resultMsg;

        @SerializedName("resTime")
        public String resTime;
    }

    /**
     * Each field is one optional section bound by its JSON key; Gson leaves a field null when its
     * key is absent, so every section needs a null check before use.
     */
    public static class GoodsDetailBody {
        @SerializedName("gdasInfoObj")
        public GdasInfo gdasInfoObj;

        @SerializedName("bdctInfoObj")
        public BroadcastInfo bdctInfoObj;

        @SerializedName("goodsBdctListObj")
        public GoodsBdctListInfo goodsBdctListObj;

        @SerializedName("recommendStyleObj")
        public RecommendStyleInfo recommendStyleObj;

        @SerializedName("goodsMainObj")
        public GoodsMainInfo goodsMainObj;

        @SerializedName("goodsTypeObj")
        public GoodsTypeInfo goodsTypeObj;

        @SerializedName("goodsNameObj")
        public GoodsNameInfo goodsNameObj;

        @SerializedName("priceInfoObj")
        public PriceInfo priceInfoObj;

        @SerializedName("promotionCouponObj")
        public PromotionCouponInfo promotionCouponObj;

        @SerializedName("arObj")
        public ArInfo arObj;

        @SerializedName("cardBenefitObj")
        public CardBenefitInfo cardBenefitObj;

        @SerializedName("goodsBenefitInfoObj")
        public GoodsBenefitInfo goodsBenefitInfoObj;

        /**
         * Both buy button lists use the same BuyButtonInfo type, so a change to that class affects
         * the plain and the gift buttons alike.
         */
        @SerializedName("goodsBuyActionBtnArray")
        public List<BuyButtonInfo> goodsBuyActionBtnArray;

        @SerializedName("goodsBuyActionGiftBtnArray")
        public List<BuyButtonInfo> goodsBuyActionGiftBtnArray;

        @SerializedName("snsSharerObj")
        public SnsSharerInfo snsSharerObj;

        @SerializedName("goodsContsArray")
        public List<GoodsContsItem> goodsContsArray;

        @SerializedName("detailPopupObj")
        public DetailPopupInfo detailPopupObj;

        @SerializedName("goodsRelVodArray")
        public List<GoodsRelVodItem> goodsRelVodArray;

        @SerializedName("csHpclArray")
        public List<ImageInfo> csHpclArray;

        @SerializedName("wishGoodsObj")
        public WishGoodsInfo wishGoodsObj;

        @SerializedName("goodsBrandObj")
        public GoodsBrandInfo goodsBrandObj;

        /**
         * Declared with Object elements, so Gson builds generic maps, lists, strings and doubles
         * here instead of typed beans, and readers must cast each element.
         */
        @SerializedName("brandArray")
        public List<Object> brandArray;

        @SerializedName("thkdealStapDealObj")
        public FundStapDealInfo thkdealStapDealObj;

        /**
         * The JSON key is spelled benefitAlramObj; the annotation value must stay as it is for
         * this field to bind.
         */
        @SerializedName("benefitAlramObj")
        public BenefitAlarmInfo benefitAlramObj;
    }

    /**
     * Holds its own gdasInfoObj and cardBenefitObj, read from keys nested under goodsMainObj; they
     * are separate objects from the same-named body fields, and Gson fills each only from its own
     * path.
     */
    public static class GoodsMainInfo {
        @SerializedName("gdasInfoObj")
        public GdasInfo gdasInfoObj;

        @SerializedName("cardBenefitObj")
        public CardBenefitInfo cardBenefitObj;

        @SerializedName("selGoodsOrdQtyObj")
        public SelGoodsOrdQtyInfo selGoodsOrdQtyObj;

        @SerializedName("selGoodsCntObj")
        public SelGoodsCntInfo selGoodsCntObj;
    }

    /**
     * Count and star point arrive as strings, so any arithmetic or formatting needs a parse step
     * that can fail on an empty or non-numeric value.
     */
    public static class GdasInfo {
        @SerializedName("gdasCnt")
        public String gdasCnt;

        @SerializedName("gdasStarPoint")
        public String gdasStarPoint;

        @SerializedName("goGdasFnc")
        public String goGdasFnc;
    }

    public static class BroadcastInfo {
        @SerializedName("bdctAlramTxt")
        public String bdctAlramTxt;

        @SerializedName("bdctScheduleTxt")
        public String bdctScheduleTxt;

        @SerializedName("classNm")
        public String classNm;

        @SerializedName("bdctAlramLinkUrl")
        public String bdctAlramLinkUrl;

        @SerializedName("bdAlarmPopUrl")
        public String bdAlarmPopUrl;

        @SerializedName("bdctTime")
        public String bdctTime;

        @SerializedName("bdctDay")
        public String bdctDay;

        @SerializedName("bdctType")
        public String bdctType;

        @SerializedName("bdctScheduleUrl")
        public String bdctScheduleUrl;

        @SerializedName("bdctStatusMsg")
        public String bdctStatusMsg;

        /**
         * The Java name differs from its JSON key bdctStartDtTime, and sdEndDtTime below binds
         * from bdctBdEndDtTime, so a search by key must go through these annotations.
         */
        @SerializedName("bdctStartDtTime")
        public String sdStartDtTime;

        @SerializedName("bdctBdEndDtTime")
        public String sdEndDtTime;
    }

    /**
     * Input to convertGoodsBdctandSPgmArray, which turns sPgmObj into a leading "S" item and each
     * goodsBdctListArray entry into a "G" item.
     */
    public static class GoodsBdctListInfo {
        @SerializedName("sPgmObj")
        public SPgmInfo sPgmObj;

        @SerializedName("goodsBdctListArray")
        public List<TogetherGoodsItem> goodsBdctListArray;
    }

    public static class SPgmInfo {
        @SerializedName("sPgmAlramBtnLinkUrl")
        public String sPgmAlramBtnLinkUrl;

        @SerializedName("sPgmTitPrgLinkUrl")
        public String sPgmTitPrgLinkUrl;

        @SerializedName("bdAlarmPopUrl")
        public String bdAlarmPopUrl;

        @SerializedName("sPgmAlramBtnTxt")
        public String sPgmAlramBtnTxt;

        @SerializedName("sPgmTitNm")
        public String sPgmTitNm;

        @SerializedName("sPgmTitImg")
        public String sPgmTitImg;

        @SerializedName("sPgmTitBdTime")
        public String sPgmTitBdTime;

        @SerializedName("classNm")
        public String classNm;
    }

    /**
     * Each entry is copied field by field into a "G" BroadcastItem; a field added here is lost in
     * that list unless the converter copies it too.
     */
    public static class TogetherGoodsItem {
        @SerializedName("togetherGoodsImg")
        public String togetherGoodsImg;

        @SerializedName("goodsPrcType")
        public String goodsPrcType;

        @SerializedName("togetherGoodsPrcOrgPrc")
        public String togetherGoodsPrcOrgPrc;

        @SerializedName("togetherGoodsNm")
        public String togetherGoodsNm;

        @SerializedName("togetherGoodsPrc")
        public String togetherGoodsPrc;

        /**
         * The converter assigns this reference directly to the BroadcastItem, so the bean and the
         * list item share one attribute object.
         */
        @SerializedName("goodsDtlCmnAttr")
        public product_info_bean.goodsDtlCmnAttr_bean goodsDtlCmnAttr;

        @SerializedName("discountPercent")
        public String discountPercent;

        @SerializedName("togetherGoodsLinkUrl")
        public String togetherGoodsLinkUrl;

        @SerializedName("togetherGoodsPrcTxt")
        public String togetherGoodsPrcTxt;
    }

    public static class RecommendStyleInfo {
        @SerializedName("linkUrl")
        public String linkUrl;

        @SerializedName("imgUrl")
        public String imgUrl;
    }

    public static class GoodsTypeInfo {
        @SerializedName("goodsType")
        public String goodsType;
    }

    public static class GoodsNameInfo {
        @SerializedName("srcgProdLogoType")
        public String srcgProdLogoType;

        @SerializedName("brandShopUrl")
        public String brandShopUrl;

        @SerializedName("brandNm")
        public String brandNm;

        @SerializedName("goodsNm")
        public String goodsNm;

        @SerializedName("brandVrShopUrl")
        public String brandVrShopUrl;

        @SerializedName("goodsOriginTxt")
        public String goodsOriginTxt;

        @SerializedName("srcgProdLogo")
        public String srcgProdLogo;
    }

    /**
     * Prices and the discount arrive as strings, not numbers, and are never parsed in this class.
     */
    public static class PriceInfo {
        @SerializedName("originalPrice")
        public String originalPrice;

        @SerializedName("priceInfoType")
        public String priceInfoType;

        @SerializedName("salePrice")
        public String salePrice;

        /**
         * Kept as a Gson JsonArray tree rather than typed items, so its element shape is not fixed
         * here and readers walk it with the JsonElement API.
         */
        @SerializedName("productNoticeArray")
        public JsonArray productNoticeArray;

        @SerializedName("discountPercent")
        public String discountPercent;

        @SerializedName("popUpLinkUrl")
        public String popUpLinkUrl;

        /**
         * Raw JsonObject kept next to popUpLinkUrl; its keys are not fixed by any type in this
         * class.
         */
        @SerializedName("popUpLinkUrlParam")
        public JsonObject popUpLinkUrlParam;

        @SerializedName("rentalPriceInfo")
        public String rentalPriceInfo;
    }

    public static class PromotionCouponInfo {
        @SerializedName("linkUrl")
        public String linkUrl;

        @SerializedName("btnEnableYn")
        public String btnEnableYn;
    }

    public static class ArInfo {
        @SerializedName("arGoodsNo")
        public String arGoodsNo;
    }

    public static class CardBenefitInfo {
        @SerializedName("labelTxt")
        public String labelTxt;

        /**
         * Card benefits come in two lists with different item types: In items carry
         * cardBenefitInTxt and card_prc, Out items carry cardBenefitOutTxt and card_lmt.
         */
        @SerializedName("cardBenefitInArray")
        public List<CardBenefitInInfo> cardBenefitInArray;

        @SerializedName("cardBenefitOutArray")
        public List<CardBenefitOutInfo> cardBenefitOutArray;
    }

    public static class CardBenefitInInfo {
        @SerializedName("card_knd_nm")
        public String card_knd_nm;

        @SerializedName("nRatePromotion")
        public String nRatePromotion;

        @SerializedName("cardBenefitInTxt")
        public String cardBenefitInTxt;

        @SerializedName("card_prc")
        public String card_prc;
    }

    public static class CardBenefitOutInfo {
        @SerializedName("card_knd_nm")
        public String card_knd_nm;

        @SerializedName("nRatePromotion")
        public String nRatePromotion;

        @SerializedName("cardBenefitOutTxt")
        public String cardBenefitOutTxt;

        @SerializedName("card_lmt")
        public String card_lmt;
    }

    /**
     * Groups the benefit and delivery sections; each object is nullable on its own, so one absent
     * block does not affect the others.
     */
    public static class GoodsBenefitInfo {
        @SerializedName("smartPickObj")
        public SmartPickInfo smartPickObj;

        /**
         * Object elements, so Gson yields generic maps and lists here, as with brandArray.
         */
        @SerializedName("goodsPurAeFvrArray")
        public List<Object> goodsPurAeFvrArray;

        @SerializedName("morningDeliveryObj")
        public MorningDeliveryInfo morningDeliveryObj;

        @SerializedName("cardInstallmentObj")
        public CardInstallmentInfo cardInstallmentObj;

        @SerializedName("ondemandDeliveryObj")
        public OndemandDeliveryInfo ondemandDeliveryObj;

        @SerializedName("deliveryObj")
        public DeliveryInfo deliveryObj;

        @SerializedName("deliveryBoxObj")
        public DeliveryBoxInfo deliveryBoxObj;

        @SerializedName("totalBenefitObj")
        public TotalBenefitInfo totalBenefitObj;

        @SerializedName("additionalbenefitObj")
        public AdditionalBenefitInfo additionalbenefitObj;

        @SerializedName("lPointObj")
        public LPointInfo lPointObj;

        @SerializedName("maxBenefitObj")
        public MaxBenefitInfo maxBenefitObj;
    }

    public static class SmartPickInfo {
        /**
         * The three pick lists, and the morning, on-demand and delivery lists below, all reuse
         * DeliveryContsItem.
         */
        @SerializedName("smartPickContsArray")
        public List<DeliveryContsItem> smartPickContsArray;

        @SerializedName("labelTxt")
        public String labelTxt;

        @SerializedName("quickContsArray")
        public List<DeliveryContsItem> quickContsArray;

        @SerializedName("convPickContsArray")
        public List<DeliveryContsItem> convPickContsArray;
    }

    public static class MorningDeliveryInfo {
        @SerializedName("labelTxt")
        public String labelTxt;

        @SerializedName("morningDeliveryArray")
        public List<DeliveryContsItem> morningDeliveryArray;
    }

    public static class CardInstallmentInfo {
        @SerializedName("card_knd_nm")
        public String card_knd_nm;

        @SerializedName("nRatePromotion")
        public String nRatePromotion;

        @SerializedName("popUpLinkUrl")
        public String popUpLinkUrl;

        @SerializedName("labelTxt")
        public String labelTxt;

        @SerializedName("popUpLinkUrlParam")
        public JsonObject popUpLinkUrlParam;

        @SerializedName("contsTxt")
        public String contsTxt;

        @SerializedName("cardBenefitInTxt")
        public String cardBenefitInTxt;
    }

    public static class OndemandDeliveryInfo {
        @SerializedName("ondemandDeliveryArray")
        public List<DeliveryContsItem> ondemandDeliveryArray;
    }

    public static class DeliveryInfo {
        @SerializedName("labelTxt")
        public String labelTxt;

        @SerializedName("deliveryContsArray")
        public List<DeliveryContsItem> deliveryContsArray;
    }

    /**
     * Shared by every delivery-style list in this class, so a field added or renamed here changes
     * how all of them bind.
     */
    public static class DeliveryContsItem {
        @SerializedName("linkUrl")
        public String linkUrl;

        @SerializedName("iIconPopUpLinkUrl")
        public String iIconPopUpLinkUrl;

        @SerializedName("contsIconTp")
        public String contsIconTp;

        @SerializedName("contsType")
        public String contsType;

        @SerializedName("contsTxt")
        public String contsTxt;

        @SerializedName("btnLinkTp")
        public String btnLinkTp;

        @SerializedName("iIconlinkUrl")
        public String iIconlinkUrl;

        @SerializedName("popUpLinkUrl")
        public String popUpLinkUrl;

        /**
         * The three JsonObject fields in this item are kept as raw trees; nothing in this class
         * reads or checks their keys.
         */
        @SerializedName("popUpLinkUrlParam")
        public JsonObject popUpLinkUrlParam;

        @SerializedName("btnPopUpLinkUrlParam")
        public JsonObject btnPopUpLinkUrlParam;

        @SerializedName("btnTxt")
        public String btnTxt;

        @SerializedName("contsTxtBold")
        public String contsTxtBold;

        @SerializedName("iIconPopUpLinkUrlParam")
        public JsonObject iIconPopUpLinkUrlParam;

        @SerializedName("deliveryDate")
        public String deliveryDate;

        @SerializedName("btnLinkUrl")
        public String btnLinkUrl;

        @SerializedName("btnPopUpLinkUrl")
        public String btnPopUpLinkUrl;
    }

    public static class DeliveryBoxInfo {
        @SerializedName("boxIconTp")
        public String boxIconTp;

        @SerializedName("boxTxtColor")
        public String boxTxtColor;

        @SerializedName("boxTxt")
        public String boxTxt;

        @SerializedName("boxTxtBold")
        public String boxTxtBold;

        @SerializedName("boxDeliTxt")
        public String boxDeliTxt;
    }

    public static class AdditionalBenefitInfo {
        @SerializedName("labelTxt")
        public String labelTxt;

        @SerializedName("btnTxt")
        public String btnTxt;

        @SerializedName("popUpLinkUrl")
        public String popUpLinkUrl;

        /**
         * Object elements, bound as generic maps and lists like the other untyped arrays.
         */
        @SerializedName("additionalbenefitBtnArray")
        public List<Object> additionalbenefitBtnArray;

        @SerializedName("popUpLinkUrlParam")
        public JsonObject popUpLinkUrlParam;
    }

    public static class TotalBenefitInfo {
        @SerializedName("popUpLinkUrl")
        public String popUpLinkUrl;

        @SerializedName("benefitTtPriceBold")
        public String benefitTtPriceBold;

        @SerializedName("popUpLinkUrlParam")
        public JsonObject popUpLinkUrlParam;

        @SerializedName("benefitsTitTxt")
        public String benefitsTitTxt;
    }

    public static class MaxBenefitInfo {
        @SerializedName("benefitTtPrice")
        public String benefitTtPrice;

        @SerializedName("labelTxt")
        public String labelTxt;

        @SerializedName("labelTxt1")
        public String labelTxt1;

        @SerializedName("benefitTtPriceBold")
        public String benefitTtPriceBold;
    }

    public static class LPointInfo {
        @SerializedName("lMbrPoint")
        public String lMbrPoint;

        @SerializedName("labelTxt")
        public String labelTxt;

        @SerializedName("nMbrPoint")
        public String nMbrPoint;

        @SerializedName("lMbrTxt")
        public String lMbrTxt;

        @SerializedName("lMbrLinkUrl")
        public String lMbrLinkUrl;

        @SerializedName("nMbrTxt")
        public String nMbrTxt;

        @SerializedName("lMbrPointAlimTxt")
        public String lMbrPointAlimTxt;
    }

    /**
     * Used by both goodsBuyActionBtnArray and goodsBuyActionGiftBtnArray; the enable flag is a
     * string and is never interpreted here.
     */
    public static class BuyButtonInfo {
        @SerializedName("buyBtnTxt")
        public String buyBtnTxt;

        @SerializedName("toolTipTxt")
        public String toolTipTxt;

        @SerializedName("buyBtnType")
        public String buyBtnType;

        @SerializedName("buyBtnEnableYn")
        public String buyBtnEnableYn;

        @SerializedName("buyBtnLinkUrl")
        public String buyBtnLinkUrl;

        @SerializedName("buyBtnLinkUrlParam")
        public JsonObject buyBtnLinkUrlParam;
    }

    public static class SnsSharerInfo {
        @SerializedName("title")
        public String title;

        @SerializedName("goodsDetailUrl")
        public String goodsDetailUrl;

        @SerializedName("snsSharerImgUrl")
        public String snsSharerImgUrl;

        @SerializedName("goodsDetailShortUrl")
        public String goodsDetailShortUrl;

        @SerializedName("snsIconImgUrl")
        public String snsIconImgUrl;
    }

    /**
     * Media entry in goodsContsArray; whether playInfo is present and has a playUrl decides how
     * both convertGoodsContsArrayBean and imgPosition treat it.
     */
    public static class GoodsContsItem {
        @SerializedName("vodsubTitle")
        public String vodsubTitle;

        @SerializedName("vodType")
        public String vodType;

        @SerializedName("goSelGoodsFnc")
        public String goSelGoodsFnc;

        @SerializedName("playInfo")
        public PlayInfo playInfo;

        @SerializedName("vodPlayTime")
        public String vodPlayTime;

        @SerializedName("imgDsType")
        public String imgDsType;

        @SerializedName("vodUrl")
        public String vodUrl;

        @SerializedName("imgUrl")
        public String imgUrl;
        public boolean isSelected;
    }

    public static class DetailPopupInfo {
        @SerializedName("popUpLinkUrl")
        public String popUpLinkUrl;

        @SerializedName("popUpLinkUrlParam")
        public JsonObject popUpLinkUrlParam;
    }

    public static class GoodsRelVodItem {
        @SerializedName("goVodLinkFnc")
        public String goVodLinkFnc;

        @SerializedName("mblSctCdNm")
        public String mblSctCdNm;

        @SerializedName("title")
        public String title;

        @SerializedName("vodImgUrl")
        public String vodImgUrl;

        @SerializedName("vodLinkUrl")
        public String vodLinkUrl;
    }

    public static class ImageInfo {
        @SerializedName("imgType")
        public String imgType;

        @SerializedName("imgUrl")
        public String imgUrl;
    }

    public static class WishGoodsInfo {
        @SerializedName("wishYn")
        public String wishYn;
    }

    public static class GoodsBrandInfo {
        @SerializedName("labelTxt")
        public String labelTxt;

        @SerializedName("goodsBrandInfoArray")
        public List<Object> goodsBrandInfoArray;
    }

    /**
     * Unlike BroadcastInfo, the start and end fields here bind from keys of the same names.
     */
    public static class FundStapDealInfo {
        @SerializedName("lclubImgUrl")
        public String lclubImgUrl;

        @SerializedName("lclubTxt1")
        public String lclubTxt1;

        @SerializedName("lclubTxt2")
        public String lclubTxt2;

        @SerializedName("fundEndDtTime")
        public String fundEndDtTime;

        @SerializedName("fundAcvmRt")
        public String fundAcvmRt;

        @SerializedName("fundDday")
        public String fundDday;

        @SerializedName("fundAcvmAndGoalQty")
        public String fundAcvmAndGoalQty;

        @SerializedName("imgUrl")
        public String imgUrl;

        @SerializedName("stapNo")
        public String stapNo;

        @SerializedName("sdOrdQty")
        public String sdOrdQty;

        @SerializedName("type")
        public String type;

        @SerializedName("sdEndDtTime")
        public String sdEndDtTime;

        @SerializedName("sdStartDtTime")
        public String sdStartDtTime;
    }

    public static class BenefitAlarmInfo {
        @SerializedName("linkUrl")
        public String linkUrl;
    }

    public static class SelGoodsCntInfo {
        @SerializedName("selGoodsCnt")
        public String selGoodsCnt;

        @SerializedName("goDetailFnc")
        public String goDetailFnc;

        @SerializedName("labelTxt")
        public String labelTxt;
    }

    public static class SelGoodsOrdQtyInfo {
        @SerializedName("selGoodsOrdQty")
        public String selGoodsOrdQty;

        @SerializedName("labelTxt")
        public String labelTxt;
    }

    /**
     * True whenever a body object was parsed, even if it is empty; head and resultCode play no
     * part.
     */
    public boolean isValidate() {
        return this.body != null;
    }

    /**
     * Flattens the program header and its goods into one list of BroadcastItem, marked by type, so
     * a single adapter can show both. goodsBdctListInfo itself must be non-null because its fields
     * are read without a check. With sPgmObj present and two goods, the result has three items:
     * index 0 is "S", indexes 1 and 2 are "G" in source order.
     */
    public static List<BroadcastItem> convertGoodsBdctandSPgmArray(GoodsBdctListInfo goodsBdctListInfo) {
        List<BroadcastItem> newList = new ArrayList<>();
        // The program item is added first, so when it exists it is always at index 0.
        if (goodsBdctListInfo.sPgmObj != null) {
            BroadcastItem sPgMarray = new BroadcastItem();
            // "S" items carry only the sPgm fields plus classNm and bdAlarmPopUrl; every goods
            // field on them stays null.
            sPgMarray.type = "S";
            sPgMarray.sPgmAlramBtnLinkUrl = goodsBdctListInfo.sPgmObj.sPgmAlramBtnLinkUrl;
            sPgMarray.sPgmTitPrgLinkUrl = goodsBdctListInfo.sPgmObj.sPgmTitPrgLinkUrl;
            sPgMarray.sPgmAlramBtnTxt = goodsBdctListInfo.sPgmObj.sPgmAlramBtnTxt;
            sPgMarray.sPgmTitImg = goodsBdctListInfo.sPgmObj.sPgmTitImg;
            sPgMarray.sPgmTitNm = goodsBdctListInfo.sPgmObj.sPgmTitNm;
            sPgMarray.sPgmTitBdTime = goodsBdctListInfo.sPgmObj.sPgmTitBdTime;
            sPgMarray.classNm = goodsBdctListInfo.sPgmObj.classNm;
            sPgMarray.bdAlarmPopUrl = goodsBdctListInfo.sPgmObj.bdAlarmPopUrl;
            newList.add(sPgMarray);
        }
        // A null goods list adds nothing, but a null element inside it would throw when its fields
        // are read.
        if (goodsBdctListInfo.goodsBdctListArray != null) {
            for (int i = 0; i < goodsBdctListInfo.goodsBdctListArray.size(); i++) {
                TogetherGoodsItem goodsBdctListArray = goodsBdctListInfo.goodsBdctListArray.get(i);
                BroadcastItem Gdbctarray = new BroadcastItem();
                // "G" items carry only the goods fields; the sPgm fields, classNm and
                // bdAlarmPopUrl on them stay null.
                Gdbctarray.type = "G";
                Gdbctarray.goodsPrcType = goodsBdctListArray.goodsPrcType;
                Gdbctarray.togetherGoodsLinkUrl = goodsBdctListArray.togetherGoodsLinkUrl;
                Gdbctarray.togetherGoodsImg = goodsBdctListArray.togetherGoodsImg;
                Gdbctarray.togetherGoodsPrc = goodsBdctListArray.togetherGoodsPrc;
                Gdbctarray.togetherGoodsPrcOrgPrc = goodsBdctListArray.togetherGoodsPrcOrgPrc;
                Gdbctarray.togetherGoodsNm = goodsBdctListArray.togetherGoodsNm;
                Gdbctarray.togetherGoodsPrcTxt = goodsBdctListArray.togetherGoodsPrcTxt;
                Gdbctarray.goodsDtlCmnAttr = goodsBdctListArray.goodsDtlCmnAttr;
                Gdbctarray.discountPercent = goodsBdctListArray.discountPercent;
                newList.add(Gdbctarray);
            }
        }
        // Returns an empty list, never null, when neither sPgmObj nor goodsBdctListArray is
        // present.
        return newList;
    }

    /**
     * One row of the flattened broadcast list; which half of its fields is filled depends on type,
     * set only by convertGoodsBdctandSPgmArray.
     */
    public static class BroadcastItem {
        @SerializedName("sPgmTitImg")
        public String type;

        @SerializedName("sPgmAlramBtnLinkUrl")
        public String sPgmAlramBtnLinkUrl;

        @SerializedName("sPgmTitPrgLinkUrl")
        public String sPgmTitPrgLinkUrl;

        @SerializedName("bdAlarmPopUrl")
        public String bdAlarmPopUrl;


        @SerializedName("togetherGoodsPrcOrgPrc")
        public String togetherGoodsPrcOrgPrc;

        @SerializedName("sPgmAlramBtnTxt")
        public String sPgmAlramBtnTxt;

        @SerializedName("sPgmTitNm")
        public String sPgmTitNm;

        @SerializedName("sPgmTitImg")
        public String sPgmTitImg;


        @SerializedName("togetherGoodsPrc")
        public String togetherGoodsPrc;

        @SerializedName("goodsDtlCmnAttr")
        public product_info_bean.goodsDtlCmnAttr_bean goodsDtlCmnAttr;

        @SerializedName("discountPercent")
        public String discountPercent;

        @SerializedName("togetherGoodsLinkUrl")
        public String togetherGoodsLinkUrl;

        @SerializedName("togetherGoodsPrcTxt")
        public String togetherGoodsPrcTxt;


        @SerializedName("goodsPrcType")
        public String goodsPrcType;

        @SerializedName("togetherGoodsImg")
        public String togetherGoodsImg;

        @SerializedName("sPgmTitBdTime")
        public String sPgmTitBdTime;

        @SerializedName("classNm")
        public String classNm;

        @SerializedName("togetherGoodsNm")
        public String togetherGoodsNm;


    }

    /**
     * Builds a new list from the given media items but changes the items themselves: isSelected
     * becomes true for input index 0 and false for all the rest. It keeps only items whose
     * playInfo is non-null with an empty or null playUrl. A null input gives an empty list.
     */
    public static ArrayList<GoodsContsItem> convertGoodsContsArrayBean(ArrayList<GoodsContsItem> arrGoodsContsArr) {
        ArrayList<GoodsContsItem> goodsContsList = new ArrayList<>();
        if (arrGoodsContsArr != null) {
            int i = 0;
            while (i < arrGoodsContsArr.size()) {
                GoodsContsItem item = arrGoodsContsArr.get(i);
                // Selection follows the input index, not the output index, so the item marked
                // selected can be one the filter below drops. For [A with null playInfo, B with
                // empty playUrl], A is marked selected but only B, unselected, is returned.
                if (i == 0) {
                    item.isSelected = true;
                } else {
                    item.isSelected = false;
                }
                // TextUtils.isEmpty is true for both null and zero-length strings, so a playInfo
                // with no URL counts as empty here; items without playInfo are always left out.
                if (item.playInfo != null && TextUtils.isEmpty(item.playInfo.playUrl)) {
                    goodsContsList.add(item);
                }
                i++;
            }
        }
        return goodsContsList;
    }

    /**
     * Subtracts from position the count of items before it whose playInfo has a non-empty playUrl,
     * turning an index in the full media list into an index in a list without those playable
     * items. A null list returns position unchanged.
     */
    public static int imgPosition(int position, ArrayList<GoodsContsItem> items) {
        int returnPosition = position;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // The negated condition reduces to playInfo present, playUrl non-empty and i less
                // than position; items at or after position never count.
                if (!(items.get(i).playInfo == null || TextUtils.isEmpty(items.get(i).playInfo.playUrl) || position <= i)) {
                    // With items [image, video, image, video, image] and position 4, indexes 1 and
                    // 3 match, so 4 becomes 2. A position past the end counts every playable item
                    // in the list.
                    returnPosition--;
                }
            }
        }
        // No range check is made, so a negative position comes back unchanged, since no index is
        // below it.
        return returnPosition;
    }
}
