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
import com.fenretec.common.goodsdetail.TvShopLiveResponse;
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

import e.b.d.o;

import java.util.Map;

import k.e0;

import m.b_2;
import m.y.d_2;
import m.y.g_2;
import m.y.h_2;
import m.y.k_2;
import m.y.p;
import m.y.q;
import m.y.t;

/**
 * Declarations only. Every method takes its target address as its first argument, and none of the
 * method annotations here carries a path, so the caller decides where each call goes. Most methods
 * also take the user agent and cookie strings as separate arguments, so every caller must supply
 * them on each call.
 */
public interface APIInterface {

    /**
     * 업데이트 버전 체크용
     */
    @k_2
    b_2<AppVersionBean> requestVersion(@t String url, @g_2("User-Agent") String user_agent,
                                       @g_2("cookie") String cookie,
                                       @p("store") String store,
                                       @p("appname") String appname);

    /**
     * Unlike most methods here, this one takes a cookie but no user agent string.
     */
    @k_2
    b_2<SsoUserInfoBean> requestLoginInfo(@t String url, @g_2("cookie") String cookie);

    /**
     * 설명            : AR쿠폰 가져오기
     */
    @k_2
    b_2<o> requestCouponForAR(@t String url, @g_2("User-Agent") String userAgent,
                              @g_2("cookie") String cookie);

    @k_2
    b_2<ARWishBean> requestARWish(@t String url, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    @k_2
    b_2<CallCheckSurvey> requestCheckSurvey(@t String url, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    @k_2
    b_2<CallGetSurveyQuestions> requestGetSurveyQuestions(@t String url, @p("ar_stfd_term_seq") String arStfdTermSeq, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    /**
     * Every answer field is declared as a String, numeric ones included, so the caller formats the
     * values before the call.
     */
    @k_2
    b_2<CallFinishSurvey> requestFinishSurvey(@t String url,
                                              @p("ar_no") String arNo,
                                              @p("ar_stfd_term_seq") String arStfdTermSeq,
                                              @p("ar_stfd_ans_seq") String arStfdAnsSeq,
                                              @p("ar_stfd_ans_cont") String arStfdAnsCont,
                                              @p("ar_stfd_scr") String arStfdScr,
                                              @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    /**
     * Takes a map of extra entries in place of a cookie argument.
     */
    @d_2
    b_2<GnbMenuBean> requestMenu(@t String url, @g_2("User-Agent") String userAgent, @q Map<String, String> headerQuery);

    @k_2
    b_2<SearchResultInAppReviewBean> requestCustAdtnInfoValue(@t String url, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    /**
     * "appName" here and "appname" in requestVersion are separate literals that differ in case.
     * Keep each as spelled, because changing one does not change the other.
     */
    @d_2
    b_2<MainContsInfoBean> requestMainContsInfo(@t String url, @g_2("User-Agent") String userAgent, @p("appVer") String appVer, @p("appName") String appName);

    @k_2
    b_2<BiometricResponse> requestBioRegister(@t String url, @p("bioMetric") String bioMetric, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    @k_2
    b_2<BiometricResult> requestSamsungBiometric(@t String url, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    @k_2
    b_2<getLoginYnBean> requestLoginYN(@t String url, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    @k_2
    b_2<getLogoutYnBean> requestLogout(@t String url, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    @k_2
    b_2<chkGoodsPossibleBean> requestChkGoodsPossible(@t String url, @p("goods_no") String goods_no, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    /**
     * These are the largest timeout entries in this interface: 70000 for connect and write, 100000
     * for read. They apply only to this method.
     */
    @h_2({"CONNECT_TIMEOUT:70000",
            "READ_TIMEOUT:100000",
            "WRITE_TIMEOUT:70000"})
    @k_2
    b_2<GoodsDetailResponse> requestGoodsDetail(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie, @p("goods_no") String goods_no);

    /**
     * This method and requestPlayerRecInfo below take no cookie; only the user agent goes with the
     * call.
     */
    @d_2
    b_2<String> requestRegisterPush(@t String url, @g_2("User-Agent") String user_agent);

    @k_2
    b_2<loginInfoChkBean> requestLoginCheck(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @d_2
    b_2<RecResponse> requestPlayerRecInfo(@t String url, @g_2("User-Agent") String user_agent);

    @k_2
    b_2<String> requestGoodsDetailPopup(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie, @q Map<String, String> headerQuery);

    @k_2
    b_2<PopularFeelBean> requestSearchPopular(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    /**
     * Here "headerQuery" is a single string under that key, while other methods take headerQuery
     * as a map. The two shapes are not interchangeable.
     */
    @k_2
    b_2<SearchDirectBean> requestSearchDirect(@t String url, @p("headerQuery") String headerQuery, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<AutoBean> requestSearchAuto(@t String url, @q Map<String, String> headerQuery, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<RecommendedBean> requestSearchRecommended(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<String> requestSearchSatisfied(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<MainListBean> requestCategoryMenu(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie, @p("refreshYn") String refreshYn, @p("appVer") String appVer);

    @k_2
    b_2<o> requestAutoLogin(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<o> requestCheckCouponForAR(@t String url, @p("goods_no") String goods_no, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    @k_2
    b_2<o> requestGoodsDetailForAR(@t String url, @p("goods_no") String goods_no, @g_2("User-Agent") String userAgent, @g_2("cookie") String cookie);

    @k_2
    b_2<o> requestDownloadCouponForAR(@t String url, @p("prom_no") String promNo,
                                      @p("rsc_sct_cd") String rscSctCd,
                                      @p("proNm") String proNm,
                                      @g_2("User-Agent") String userAgent,
                                      @g_2("cookie") String cookie);

    @k_2
    b_2<IntroLoginInfoBean> requestIntroLoginInfo (@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @d_2
    b_2<String> requestPMS(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<wish_list_bean> requestWishList(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<wish_bean> requestWish(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<gd_coupon_bean> requestCoupon(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<BdAlarmBean> requestDeleteBdAlarm(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @d_2
    b_2<main_popup_bean> requestMainPopup(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<ArResponse> requestGoodsBadgeDetail(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie, @p("goods_no") String goods_no);

    /**
     * Callers bind to these names exactly as spelled, including reuqestEncore and
     * requeestOpenBannerPopup below. Renaming one means updating every call site.
     */
    @k_2
    b_2<crdfund_encore_bean> reuqestEncore(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @d_2
    b_2<redirect_bean> requestRedirect(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @d_2
    b_2<String> requestPetHealthCheck(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @d_2
    b_2<Groobee_bean> requestGroobee(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @d_2
    b_2<gdas_info_bean> requestGdasInfo(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<today_banner_with_popup_response_bean> requeestOpenBannerPopup(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<SauceLiveMem_bean> requestSauceLiveMem(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    /**
     * This overload carries no timeout entries. The overload below, which adds a map argument,
     * carries 10000 for each. Adding or dropping the map therefore changes which limits apply.
     */
    @k_2
    b_2<MainListBean> requestMainList(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @h_2({"CONNECT_TIMEOUT:10000",
            "READ_TIMEOUT:10000",
            "WRITE_TIMEOUT:10000"})
    @k_2
    b_2<MainListBean> requestMainList(@t String url, @q Map<String, String> headerQuery, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    /**
     * Same parameters as the map overload of requestMainList, but with 30000 entries, three times
     * the 10000 used there.
     */
    @h_2({"CONNECT_TIMEOUT:30000",
            "READ_TIMEOUT:30000",
            "WRITE_TIMEOUT:30000"})
    @k_2
    b_2<MainListBean> requestMainListDeBug(@t String url, @q Map<String, String> headerQuery, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<WebBiometricMessage> requestMbrno(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<ResponseBnrCoupon> requestBnrCoupon(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie, @q Map<String, String> headerQuery);

    /**
     * Annotation order does not matter in Java. The 15000 entries here apply just as they do on
     * methods where the timeout annotation comes first.
     */
    @k_2
    @h_2({"CONNECT_TIMEOUT:15000",
            "READ_TIMEOUT:15000",
            "WRITE_TIMEOUT:15000"})
    b_2<VoiceOrderResponse> requestVoiceOrder(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<WebPageOpen> requestWebPage(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<MediaCommerceResponse> requestTVShopMedia(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<McMobileTvResponse> requestMobileTVMedia(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<McNextBroadResponse> requestNextBroadInfo(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<McLiveTvResponse> requestTVLiveMedia(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<LiveTalkResponse> requestLiveTalk(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<IntroBean> requestIntro(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie, @p("mdmCd") String mdmCd, @p("osCd") String osCd);

    @k_2
    b_2<ResponseMbrCouDown> requestMbrCouDown(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<ResponseMbsh> requestMbsh(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<ResponseMbrLpoint> requestMbrLpoint(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<TvShopLiveResponse> requestTVShopLive(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    /**
     * requestTotalList is overloaded. With goods_no only, the result is TotalListData; with rp_yn
     * added, it is ArFaceAllData. The argument list alone picks the response type.
     */
    @k_2
    b_2<TotalListData> requestTotalList(@t String url, @p("goods_no") String goods_no, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<ArFaceAllData> requestTotalList(@t String url, @p("goods_no") String goods_no, @p("rp_yn") String rp_yn, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @d_2
    b_2<TotalListData> requestTotalListTEST(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2<TotalListBodyData> requestTotalListBody(@t String url, @q Map<String, String> headerQuery, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @d_2
    b_2<TotalListBodyData> requestTotalListBodyTest(@t String url, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    /**
     * requestTotalListBody is overloaded. The map version yields TotalListBodyData, and this one,
     * with five separate fields, yields ArFaceDetailData. All five fields, including start_no and
     * limit, are strings.
     */
    @k_2
    b_2<ArFaceDetailData> requestTotalListBody(@t String url, @p("goods_no") String goods_no, @p("rp_yn") String rp_yn, @p("category_no") String category_no, @p("start_no") String start_no, @p("limit") String limit, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    @k_2
    b_2 requestTotalListExp(@t String url, @p("goods_no") String goods_no, @p("category_no") String category_no, @g_2("User-Agent") String user_agent, @g_2("cookie") String cookie);

    /**
     * Only the address is passed. No user agent or cookie goes with this call, unlike nearly every
     * other method here.
     */
    @d_2
    b_2<e0> downloadFileWithDynamicUrl(@t String fileUrl);

}
