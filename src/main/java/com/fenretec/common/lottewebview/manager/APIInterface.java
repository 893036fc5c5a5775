/*
 * Declares the Retrofit HTTP endpoints the app calls, one method per request, each returning an
 * unexecuted Call that the caller must run with execute() or enqueue(). Every method takes its
 * target address through @Url, so no path is fixed here, and most also take User-Agent and cookie
 * values as per-call headers, which lets the caller carry the session. Other arguments become
 * query-string parameters, even on POST requests. Each reply is converted to the declared bean, a
 * Gson JsonObject, a String or a raw ResponseBody.
 */
package com.fenretec.common.lottewebview.manager;

import com.fenretec.common.ar.app.face.util.CallCheckSurvey;
import com.fenretec.common.ar.app.face.util.CallFinishSurvey;
import com.fenretec.common.ar.app.face.util.CallGetSurveyQuestions;
import com.fenretec.common.ar.ui.ArFaceAllData;
import com.fenretec.common.ar.ui.ArFaceDetailData;
import com.fenretec.common.ar.ui.TotalListBodyData;
import com.fenretec.common.ar.ui.TotalListData;
import com.fenretec.common.ar.utils.ARWishBean;
import com.fenretec.common.biometric.BiometricResponse;
import com.fenretec.common.biometric.BiometricResult;
import com.fenretec.common.biometric.WebBiometricMessage;
import com.fenretec.common.gnb.GnbMenuBean;
import com.fenretec.common.gnb.MainContsInfoBean;
import com.fenretec.common.gnb.WebPageOpen;
import com.fenretec.common.gnb.main_popup_bean;
import com.fenretec.common.goodsdetail.ArResponse;
import com.fenretec.common.goodsdetail.GoodsDetailResponse;
import com.fenretec.common.goodsdetail.GoodsDetailResponse2;
import com.fenretec.common.intro.IntroBean;
import com.fenretec.common.intro.IntroLoginInfoBean;
import com.fenretec.common.lottewebview.data.AppVersionBean;
import com.fenretec.common.lottewebview.data.SsoUserInfoBean;
import com.fenretec.common.lottewebview.data.chkGoodsPossibleBean;
import com.fenretec.common.lottewebview.data.getLoginYnBean;
import com.fenretec.common.lottewebview.data.getLogoutYnBean;
import com.fenretec.common.lottewebview.data.loginInfoChkBean;
import com.fenretec.common.main.bean.MainListBean;
import com.fenretec.common.main.bean.common.Groobee_bean;
import com.fenretec.common.main.bean.common.SauceLiveMem_bean;
import com.fenretec.common.main.bean.common.gdas_info_bean;
import com.fenretec.common.main.bean.common.redirect_bean;
import com.fenretec.common.main.bean.crdfund.crdfund_encore_bean;
import com.fenretec.common.main.bean.today.today_banner_with_popup_response_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.bean.wish_alarm.gd_coupon_bean;
import com.fenretec.common.main.bean.wish_alarm.wish_bean;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.mediacommerce.LiveTalkResponse;
import com.fenretec.common.mediacommerce.MediaCommerceResponse;
import com.fenretec.common.mediacommerce.McMobileTvResponse;
import com.fenretec.common.mediacommerce.McNextBroadResponse;
import com.fenretec.common.mediacommerce.McLiveTvResponse;
import com.fenretec.common.player.RecResponse;
import com.fenretec.common.search.bean.AutoBean;
import com.fenretec.common.search.bean.PopularFeelBean;
import com.fenretec.common.search.bean.RecommendedBean;
import com.fenretec.common.search.bean.SearchDirectBean;
import com.fenretec.common.search.bean.SearchResultInAppReviewBean;
import com.fenretec.common.unit.bean.bnr.ResponseBnrCoupon;
import com.fenretec.common.unit.bean.etc.ResponseMbrCouDown;
import com.fenretec.common.unit.bean.etc.ResponseMbrLpoint;
import com.fenretec.common.unit.bean.etc.ResponseMbsh;
import com.fenretec.common.voiceOrder.VoiceOrderResponse;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface APIInterface {

    /**
     * 업데이트 버전 체크용
     */
    @POST
    Call<AppVersionBean> requestVersion(@Url String url, @Header("User-Agent") String user_agent,
                                       @Header("cookie") String cookie,
                                       @Query("store") String store,
                                       @Query("appname") String appname);

    /**
     * Only the cookie header is passed here, so any User-Agent on this request comes from the HTTP
     * client rather than from the caller.
     */
    @POST
    Call<SsoUserInfoBean> requestLoginInfo(@Url String url, @Header("cookie") String cookie);

    /**
     * 설명            : AR쿠폰 가져오기
     */
    @POST
    Call<JsonObject> requestCouponForAR(@Url String url, @Header("User-Agent") String userAgent,
                              @Header("cookie") String cookie);

    @POST
    Call<ARWishBean> requestARWish(@Url String url, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    @POST
    Call<CallCheckSurvey> requestCheckSurvey(@Url String url, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    /**
     * ar_stfd_term_seq goes into the URL query string rather than a POST body, and a null value
     * makes Retrofit leave the parameter out.
     */
    @POST
    Call<CallGetSurveyQuestions> requestGetSurveyQuestions(@Url String url, @Query("ar_stfd_term_seq") String arStfdTermSeq, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    /**
     * All five survey values travel as query parameters on this POST, none in a body. A null value
     * is omitted entirely, while an empty string still sends the key with no value, e.g.
     * ar_stfd_ans_cont=.
     */
    @POST
    Call<CallFinishSurvey> requestFinishSurvey(@Url String url,
                                              @Query("ar_no") String arNo,
                                              @Query("ar_stfd_term_seq") String arStfdTermSeq,
                                              @Query("ar_stfd_ans_seq") String arStfdAnsSeq,
                                              @Query("ar_stfd_ans_cont") String arStfdAnsCont,
                                              @Query("ar_stfd_scr") String arStfdScr,
                                              @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    @GET
    Call<GnbMenuBean> requestMenu(@Url String url, @Header("User-Agent") String userAgent, @QueryMap Map<String, String> headerQuery);

    @POST
    Call<SearchResultInAppReviewBean> requestCustAdtnInfoValue(@Url String url, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    /**
     * appVer and appName are sent as query parameters, and the caller supplies no cookie.
     */
    @GET
    Call<MainContsInfoBean> requestMainContsInfo(@Url String url, @Header("User-Agent") String userAgent, @Query("appVer") String appVer, @Query("appName") String appName);

    /**
     * Retrofit URL-encodes the bioMetric value before appending it to the query string, so
     * reserved characters in it are escaped.
     */
    @POST
    Call<BiometricResponse> requestBioRegister(@Url String url, @Query("bioMetric") String bioMetric, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    @POST
    Call<BiometricResult> requestSamsungBiometric(@Url String url, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    @POST
    Call<getLoginYnBean> requestLoginYN(@Url String url, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    @POST
    Call<getLogoutYnBean> requestLogout(@Url String url, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    /**
     * goods_no comes before User-Agent and cookie here, but it is the last argument in
     * requestGoodsDetail. Since all of them are Strings, a swapped order still compiles.
     */
    @POST
    Call<chkGoodsPossibleBean> requestChkGoodsPossible(@Url String url, @Query("goods_no") String goods_no, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    /**
     * Retrofit attaches these three fixed headers to each request built by this method, alongside
     * the per-call User-Agent and cookie. The values take effect only where client code reads
     * those header names.
     */
    @Headers({"CONNECT_TIMEOUT:70000",
            "READ_TIMEOUT:100000",
            "WRITE_TIMEOUT:70000"})
    @POST
    Call<GoodsDetailResponse> requestGoodsDetail(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie, @Query("goods_no") String goods_no);

    /**
     * The body is returned as a String, which requires the Retrofit instance to have a converter
     * that can produce String. Only the User-Agent is supplied by the caller.
     */
    @GET
    Call<String> requestRegisterPush(@Url String url, @Header("User-Agent") String user_agent);

    @POST
    Call<loginInfoChkBean> requestLoginCheck(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<RecResponse> requestPlayerRecInfo(@Url String url, @Header("User-Agent") String user_agent);

    /**
     * Entries in headerQuery are sent as query parameters on this POST, not as headers, and the
     * reply comes back unparsed as a String.
     */
    @POST
    Call<String> requestGoodsDetailPopup(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie, @QueryMap Map<String, String> headerQuery);

    @POST
    Call<PopularFeelBean> requestSearchPopular(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * headerQuery here is a single query parameter literally named headerQuery, not a map. The
     * whole value is URL-encoded under that one key.
     */
    @POST
    Call<SearchDirectBean> requestSearchDirect(@Url String url, @Query("headerQuery") String headerQuery, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * Each map entry becomes its own query parameter, in the map's iteration order. The map comes
     * before the two header arguments.
     */
    @POST
    Call<AutoBean> requestSearchAuto(@Url String url, @QueryMap Map<String, String> headerQuery, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<RecommendedBean> requestSearchRecommended(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<String> requestSearchSatisfied(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * refreshYn and appVer follow the cookie argument. A null for either drops it from the URL
     * instead of sending an empty value.
     */
    @POST
    Call<MainListBean> requestCategoryMenu(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie, @Query("refreshYn") String refreshYn, @Query("appVer") String appVer);

    @POST
    Call<JsonObject> requestAutoLogin(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<JsonObject> requestCheckCouponForAR(@Url String url, @Query("goods_no") String goods_no, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    @POST
    Call<JsonObject> requestGoodsDetailForAR(@Url String url, @Query("goods_no") String goods_no, @Header("User-Agent") String userAgent, @Header("cookie") String cookie);

    /**
     * All three query values and both header values are Strings, so swapped arguments compile
     * without error. The reply is an untyped Gson JsonObject that callers read by key.
     */
    @POST
    Call<JsonObject> requestDownloadCouponForAR(@Url String url, @Query("prom_no") String promNo,
                                      @Query("rsc_sct_cd") String rscSctCd,
                                      @Query("proNm") String proNm,
                                      @Header("User-Agent") String userAgent,
                                      @Header("cookie") String cookie);

    @POST
    Call<IntroLoginInfoBean> requestIntroLoginInfo (@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<String> requestPMS(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<wish_list_bean> requestWishList(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<wish_bean> requestWish(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<gd_coupon_bean> requestCoupon(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<BdAlarmBean> requestDeleteBdAlarm(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<main_popup_bean> requestMainPopup(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<ArResponse> requestGoodsBadgeDetail(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie, @Query("goods_no") String goods_no);

    @POST
    Call<crdfund_encore_bean> reuqestEncore(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<redirect_bean> requestRedirect(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<String> requestPetHealthCheck(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<Groobee_bean> requestGroobee(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<gdas_info_bean> requestGdasInfo(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<today_banner_with_popup_response_bean> requeestOpenBannerPopup(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<SauceLiveMem_bean> requestSauceLiveMem(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * This requestMainList overload is chosen when no query map is passed. Unlike the map version,
     * it adds none of the fixed timeout-named headers.
     */
    @POST
    Call<MainListBean> requestMainList(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * This overload is selected by passing a query map, whose entries go into the URL. Its fixed
     * header values are 10000 each, against 70000 and 100000 on requestGoodsDetail.
     */
    @Headers({"CONNECT_TIMEOUT:10000",
            "READ_TIMEOUT:10000",
            "WRITE_TIMEOUT:10000"})
    @POST
    Call<MainListBean> requestMainList(@Url String url, @QueryMap Map<String, String> headerQuery, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * Same parameters and reply type as the map overload of requestMainList. The only difference
     * is the fixed header values, 30000 each instead of 10000.
     */
    @Headers({"CONNECT_TIMEOUT:30000",
            "READ_TIMEOUT:30000",
            "WRITE_TIMEOUT:30000"})
    @POST
    Call<MainListBean> requestMainListDeBug(@Url String url, @QueryMap Map<String, String> headerQuery, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<WebBiometricMessage> requestMbrno(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<ResponseBnrCoupon> requestBnrCoupon(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie, @QueryMap Map<String, String> headerQuery);

    @POST
    @Headers({"CONNECT_TIMEOUT:15000",
            "READ_TIMEOUT:15000",
            "WRITE_TIMEOUT:15000"})
    Call<VoiceOrderResponse> requestVoiceOrder(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<WebPageOpen> requestWebPage(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<MediaCommerceResponse> requestTVShopMedia(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<McMobileTvResponse> requestMobileTVMedia(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<McNextBroadResponse> requestNextBroadInfo(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<McLiveTvResponse> requestTVLiveMedia(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<LiveTalkResponse> requestLiveTalk(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * mdmCd and osCd are appended as query parameters after the cookie argument.
     */
    @POST
    Call<IntroBean> requestIntro(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie, @Query("mdmCd") String mdmCd, @Query("osCd") String osCd);

    @POST
    Call<ResponseMbrCouDown> requestMbrCouDown(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<ResponseMbsh> requestMbsh(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<ResponseMbrLpoint> requestMbrLpoint(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @POST
    Call<GoodsDetailResponse2> requestTVShopLive(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * With only goods_no, this requestTotalList overload parses the reply as TotalListData. Adding
     * rp_yn selects the overload that parses into ArFaceAllData instead.
     */
    @POST
    Call<TotalListData> requestTotalList(@Url String url, @Query("goods_no") String goods_no, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * The overload is fixed at compile time by the argument count. Passing a null rp_yn still uses
     * this one and expects ArFaceAllData, even though rp_yn is then left out of the URL.
     */
    @POST
    Call<ArFaceAllData> requestTotalList(@Url String url, @Query("goods_no") String goods_no, @Query("rp_yn") String rp_yn, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<TotalListData> requestTotalListTEST(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * This requestTotalListBody overload sends arbitrary query pairs from a map and parses
     * TotalListBodyData. The other overload names each query key and parses ArFaceDetailData.
     */
    @POST
    Call<TotalListBodyData> requestTotalListBody(@Url String url, @QueryMap Map<String, String> headerQuery, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<TotalListBodyData> requestTotalListBodyTest(@Url String url, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * start_no and limit are Strings, so the caller formats the numbers itself. For example, "0"
     * and "20" produce start_no=0&limit=20 in the URL, and a null value is omitted.
     */
    @POST
    Call<ArFaceDetailData> requestTotalListBody(@Url String url, @Query("goods_no") String goods_no, @Query("rp_yn") String rp_yn, @Query("category_no") String category_no, @Query("start_no") String start_no, @Query("limit") String limit, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    /**
     * The raw ResponseBody is returned without conversion. The caller must read and close it, or
     * the underlying connection is not released.
     */
    @POST
    Call<ResponseBody> requestTotalListExp(@Url String url, @Query("goods_no") String goods_no, @Query("category_no") String category_no, @Header("User-Agent") String user_agent, @Header("cookie") String cookie);

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrl(@Url String fileUrl);

}
