/*
 * Builds the app's server and web page URLs and checks incoming ones. UrlPath constants hold a
 * path plus a target and protocol: native API calls go through getUrl(int), which takes the host
 * for a server index from ServerHost (HTTPS) or ServerHostLegacy (HTTP), while web pages go
 * through getUrl(), which prefixes a base URL loaded from AppPrefs and cached in two static
 * fields. initWebServerUrl and setWebServerUrl clear or refresh that cache. The remaining static
 * helpers read a cookie value, test a URL against a whitelist of origins, detect the main page,
 * and strip the app's own scheme from a deep link.
 */
package app.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.wise.GaEvent;
import app.wise.WiseLogger;
import app.wise.WiseParams;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.Logger2;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UrlUtils {


    /**
     * Cached web base URLs, one per protocol; an empty value means "not loaded yet", so
     * getWebServerUrl reads AppPrefs again on its next call.
     */
    private static String httpUrl;
    private static String httpsUrl;

    /**
     * The key already carries its '=', so a caller appends only the version value.
     */
    public static final String AppVer   = "appVer=";


    public enum ActionBarMode {
        NONE,
        DEFAULT,
        CLOSE,
        DETAIL,
        IMAGE_SEARCH
    }

    /**
     * Hosts used for HTTPS native calls, chosen by the integer server index in getValue rather
     * than by ordinal, because the declaration order here differs from the index order. Several
     * constants share one host, for example REAL with QA and STG with STGGBNTest.
     */
    public enum ServerHost {
        REAL("https://m.shop.example")
        ,QA("https://m.shop.example")
        ,TST("https://mtst1.shop.example")
        ,TST2("https://mtst2.shop.example")
        ,TST3("https://mtst3.shop.example")
        ,TST4("https://mtst4.shop.example")
        ,TST5("https://mtst5.shop.example")
        ,TST6("https://mtst6.shop.example")
        ,TST7("https://mtest.shop.example")
        ,TST8("https://mr.shop.example")
        ,TST9("https://mtest2.shop.example")
        ,LOCAL("https://10.144.241.175:9090")
        ,STG("https://mstg.shop.example")
        ,STGGBNTest("https://mstg.shop.example")
        ,STG1("https://mstg1.shop.example")
        ,STG2("https://mstg2.shop.example")
        ,STG3("https://mstg3.shop.example")
        ,STG4("https://mstg4.shop.example")
        ,STG5("https://mstg5.shop.example")
        ,STG6("https://mstg6.shop.example");

        private String host;
        ServerHost(String host) { this.host = host; }
        String getHost(){ return host; }
        /**
         * Whatever constant it is called on, this writes LOCAL's host, and the change is visible
         * to every later lookup of index 19.
         */
        public void setValue(String val) { LOCAL.host = val; }

        /**
         * Maps a server index to a host; an index outside 0..19, including a negative one, falls
         * into default and gives REAL's host. For example, index 2 gives STG's host and index 19
         * gives LOCAL's.
         */
        public static String getValue(int idx) {
            switch(idx) {
                default:
                case 0:     return REAL.getHost();
                case 1:    return QA.getHost();
                case 2:   return STG.getHost();
                case 3:   return STGGBNTest.getHost();
                case 4:     return TST.getHost();
                case 5:    return STG1.getHost();
                case 6:    return TST2.getHost();
                case 7:    return STG2.getHost();
                case 8:     return TST3.getHost();
                case 9:    return STG3.getHost();
                case 10:    return TST4.getHost();
                case 11:    return STG4.getHost();
                case 12:    return TST5.getHost();
                case 13:    return STG5.getHost();
                case 14:    return TST6.getHost();
                case 15:    return STG6.getHost();
                case 16:    return TST7.getHost();
                case 17:    return TST8.getHost();
                case 18:    return TST9.getHost();
                case 19:    return LOCAL.getHost();
            }
        }
    }

    /**
     * Hosts used for HTTP native calls. For indices 0 to 18 the hosts match ServerHost's; LOCAL
     * differs because it starts as an empty string.
     */
    public enum ServerHostLegacy {
        REAL("https://m.shop.example")
        ,QA("https://m.shop.example")
        ,STG("https://mstg.shop.example")
        ,STGGBNTest("https://mstg.shop.example")
        ,TST("https://mtst1.shop.example")
        ,STG1("https://mstg1.shop.example")
        ,TST2("https://mtst2.shop.example")
        ,STG2("https://mstg2.shop.example")
        ,TST3("https://mtst3.shop.example")
        ,STG3("https://mstg3.shop.example")
        ,TST4("https://mtst4.shop.example")
        ,STG4("https://mstg4.shop.example")
        ,TST5("https://mtst5.shop.example")
        ,STG5("https://mstg5.shop.example")
        ,TST6("https://mtst6.shop.example")
        ,STG6("https://mstg6.shop.example")
        ,TST7("https://mtest.shop.example")
        ,TST8("https://mr.shop.example")
        ,TST9("https://mtest2.shop.example")
        ,LOCAL("");

        private String host;
        ServerHostLegacy(String host) { this.host = host; }
        public String getValue(){ return host; }
        /**
         * This is how LOCAL gets a host. getDomain reads that value, and while it is empty
         * getDomain falls back to the fixed domain.
         */
        public void setValue(String val) { LOCAL.host = val; }

        /**
         * Here each index equals the constant's declaration position, so 19 is LOCAL; as in
         * ServerHost, any other index gives REAL's host.
         */
        public static String getValue(int idx) {
            switch(idx) {
                default:
                case 0:     return REAL.getValue();
                case 1:    return QA.getValue();
                case 2:   return STG.getValue();
                case 3:   return STGGBNTest.getValue();
                case 4:     return TST.getValue();
                case 5:    return STG1.getValue();
                case 6:    return TST2.getValue();
                case 7:    return STG2.getValue();
                case 8:     return TST3.getValue();
                case 9:    return STG3.getValue();
                case 10:    return TST4.getValue();
                case 11:    return STG4.getValue();
                case 12:    return TST5.getValue();
                case 13:    return STG5.getValue();
                case 14:    return TST6.getValue();
                case 15:    return STG6.getValue();
                case 16:    return TST7.getValue();
                case 17:    return TST8.getValue();
                case 18:    return TST9.getValue();
                case 19:    return LOCAL.getValue();
            }
        }
    }

    /**
     * Selects both the host table used by getUrl(int) and the cached base used by getWebServerUrl.
     */
    public enum UrlProtocol {
        HTTP,
        HTTPS
    }

    /**
     * NATIVE entries are meant for getUrl(int), WEB entries for getUrl(); getUrl() returns null
     * for NATIVE, and getUrl(int) only logs for WEB.
     */
    private enum UrlTarget {
        NATIVE,
        WEB
    }

    /**
     * Holds bare string fragments, not full URLs; nothing in this class joins them to a server
     * host.
     */
    public enum PartnerUrl {
        UNISIZE("unisize.io"),
        DEVUNISIZE("https://dev-unisize-tob"),
        NEWUNISIZE("unisize.io/enq/brand"),
        NAVER_PAY("naver.com"),
        KAKAO_PAY("pg-web.kakao.com"),
        PAYCO_PAY("bill.payco.com")
        ;

        private PartnerUrl(String value){
            _value = value;
        }

        private String _value;
        public String getValue() {
            return _value;
        }
    }

    /**
     * Each constant is a server path plus optional target, protocol and tracking event; constants
     * that omit one keep the field defaults WEB, HTTP and no event. Several constants share one
     * path but differ in protocol or event.
     */
    public enum UrlPath {
        NET_MENU("/main/ston_getGnbMenuInfo.lotte", UrlTarget.NATIVE),
        NET_MAIN_CONTS_INFO("/main/ston_getMainContsInfo.lotte",          UrlTarget.NATIVE),
        NET_STON_MENU("/main/ston_getGnbMenuInfo.lotte",          UrlTarget.NATIVE),
        NET_STON_MULTI_MENU("/main/ston_getGnbMultiMenuInfo.lotte",          UrlTarget.NATIVE),
        NET_GNB_WEBPOPUP("/main/getDeviceMrkInfoRcvYn.lotte",      UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_CATEGORY("/main/ston_getDrawerMenuInfo.lotte",           UrlTarget.NATIVE, UrlProtocol.HTTP),
        NET_STON_CATEGORY("/main/ston_getDrawerMenuInfo.lotte",           UrlTarget.NATIVE, UrlProtocol.HTTP),
        NET_CATEGORY_PSN("/main/getDrawerPsnInfo.lotte",           UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_MY_WISH("/main/getMyWishList.lotte",                   UrlTarget.NATIVE),
        NET_LOGINYN("/app/getLoginYn.lotte",                       UrlTarget.NATIVE, UrlProtocol.HTTPS),
        /**
         * The path ends in an empty query value, so the caller appends the value after getUrl
         * returns.
         */
        NET_SET_DEVTOKEN("/app/setDeviceToken.lotte?appNm=",                       UrlTarget.NATIVE, UrlProtocol.HTTPS),
        /**
         * The path keeps a %s placeholder; neither getUrl fills it, so the name has to be put in
         * by the caller.
         */
        NET_SET_DEVINFO("/app/%s.lotte",                       UrlTarget.NATIVE, UrlProtocol.HTTPS),     
        NET_GET_VERSION("/app/getMobileVerToJson.lotte",            UrlTarget.NATIVE),
        NET_GET_INTROIMG("/app/getMobileIntroImgToJson.lotte",      UrlTarget.NATIVE),
        NET_GET_INTRO_MBRNM("/app/getMbrName.lotte",                UrlTarget.NATIVE),
        NET_LOGIN_EXPIRE_CHK("/app/loginInfoChk.lotte",       UrlTarget.NATIVE),
        NET_GET_MBRNO("/member/getMbrNoByApp.lotte",            UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_GET_SSO_LOGIN_INFO("/app/getSsoUserInfo.lotte",            UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_GET_BIO_DEVICE("/member/chkUseTerminalBioVal.lotte", UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_SEARCH_RECOMMENDED_LIST("/search/recommendKeywordResult.lotte?keyword=",  UrlTarget.NATIVE, UrlProtocol.HTTP),
        NET_SEARCH_POPULAR_LIST("/search/arkTransPopularity.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTP),
        NET_SEARCH_AUTO_LIST("/search/arkTrans.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTP),
        NET_SEARCH_KEY_DIRECT("/search/searchKeyDirectResult.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTP),
        NET_WISH("/app/wishListReq.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_ENCORE("/app/crdfundEcrReq.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_COCOYA_CHAT_COUNT("https://app.chat.cocoya.com/api/v1/inapp/unread"),
        NET_COCOYA_HEALTH_CHECK("https://app.chat.cocoya.com/health-check"),
        NET_WISH_LIST("/main/getMyWishList.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_LOGOUT("/app/setLogout.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_WISE_LOG("/common/webLogDummy.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_SET_AUTOLOGIN_HIST("/member/setAutoLoginHistInsert.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_VOICEORDER("/voice/voiceOrderIntro.lotte"),
        NET_CHK_GOODS_POSSIBLE("/app/chkGoodsPossibleYn.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_BDALARM_OFF("/tvshop/deleteBdAlarmServiceList.lotte",  UrlTarget.NATIVE, UrlProtocol.HTTPS),
        PET_REPLACE_GOODS("/main/getRecommnedOftenSubGoodsAjaxApp.lotte"),
        NET_POPUP_INFO("/main/getMainAppPopupInfo.lotte",     UrlTarget.NATIVE, UrlProtocol.HTTPS),
        NET_GOODSDETAIL("/goods/viewGoodsDetailApp.lotte",  UrlTarget.NATIVE),
        NET_GOODSDETAIL_BADGE("/goods/viewGoodsBadgeApp.lotte",  UrlTarget.NATIVE),
        NET_TVSHOPLIVEAPP("/tvshop/liveLinkedGoodsInfoApp.lotte",  UrlTarget.NATIVE),
        NET_TVLIVEMEDIAPAN("/mediapan/ston_tvLiveMediaPan.lotte",  UrlTarget.NATIVE),
        NET_MOBILETVMEDIAPAN("/mediapan/ston_mobileTvMediaPan.lotte",  UrlTarget.NATIVE),
        NET_SAUCELIVE_MEM("/display/getSauceLiveMemEncoder.lotte",  UrlTarget.NATIVE),
        NET_REDIRECT("/main/getRedirectUrlInfo.lotte",  UrlTarget.NATIVE),
        APP_MC_LIVETV_LINKED("/liveLinkedGoodsInfo.lotte"),
        APP_MC_ONETV_LINKED("/onetvLinkedGoodsInfo.lotte"),
        CUST_ADTN_INFO_VALUE("/member/CustAdtnInfoValue.lotte?adtnval=1"),
        WEB_MAIN("/main/viewMain.lotte?dpml_no=1"),
        WEB_IS_MAIN("/main/viewMain.lotte"),
        WEB_REDIRECT("/main/redirect"),
        WEB_IS_LINKED("/liveLinkedGoodsInfo.lotte"),
        WEB_MAIN_TAB("/main/getMainTab.lotte"),
        /****************************************]
         * Childe pages
         * ****************************************/
        WEB_CATEGORY("/category/newMcMallCateList.lotte?dpml_no=1&deviceType=app"),
        WEB_GOODS_DETAIL("/goods/viewGoodsDetail.lotte"),
        WEB_DETAIL("/tvshop/searchNowTvPgmDetail.lotte"),
        WEB_TV("/tvshop/viewAppStreaming.lotte"),
        WEB_TV_TALK("/main/tvTalk.lotte"),
        WEB_TV_LIVETALK("/liveTalk.lotte"),
        WEB_TV_LIVETALK2("/live/live_talk"),
        WEB_LOGINYN_S("/app/getLoginYn"),
        WEB_SEARCH_ORDERLIST_CLOG("/mypage/searchOrderListFrame.lotte?clog=14215_2"),
        WEB_SEARCH_WISHLIST("/mypage/searchWishListList.lotte"),
        WEB_SEARCH_WISHLIST_CLOG("/mypage/searchWishListList.lotte?clog=14215_1"),
        WEB_MYPAGE_RECEIPT("/mypage/getGdasWriteFormFrame.lotte"),//구매영수증
        WEB_REVIEW("/goods/getReivewCount.lotte"),
        WEB_SAUN_EVTLIST("/event/viewSaunEventList.lotte"),
        WEB_SEARCH_INPUTMAIN("/search/searchInputMain.lotte"),
        WEB_SNS_LINKGOLOGIN("/member/snsLinkGoLoginByAppProc.lotte"),
        /**
         * This path has no leading slash, so the first getUrl call stores "/" in front of it for
         * good.
         */
        WEB_SET_DEVTOKEN("app/setDeviceToken.lotte"),
        WEB_SET_DEVTOKEN_DO("app/setDeviceToken.do"),
        WEB_SET_PUSHRECVYN("app/setPushRecvYn.lotte"),
        WEB_SET_PUSHRECVYN_DO("app/setPushRecvYn.do"),
        WEB_SET_UNISIZE("cl.unisize.io"),
        WEB_SET_NAVER_PAY("naver.com"),
        WEB_TVSHOPLIVE("/tvshop/liveLinkedGoodsInfo.lotte"),
        WEB_TVSHOPONETV("/tvshop/liveLinkedGoodsInfo.lotte"),
        WEB_SAUSCELIVE("player.sauceflex.com"),
        WEB_SEARCH_CARTLIST("/cart/searchCartList.lotte"),//장바구니
        WEB_SETTING("/push/getPushSettings.lotte"), //설정
        WEB_GOLOGOUT("/member/goLogout.lotte", UrlProtocol.HTTPS),//로그아웃
        WEB_LOGIN("/member/login/forward.LCLoginMem.lotte", UrlProtocol.HTTPS),//로그인
        WEB_GOLOGOUT_FOOTER("/member/goLogout.lotte", UrlProtocol.HTTPS, WiseLogger.footer_login),//로그아웃
        WEB_LOGIN_FOOTER("/member/login/forward.LCLoginMem.lotte", UrlProtocol.HTTPS, WiseLogger.footer_login),//로그인
        WEB_SEARCH_RESULT("/search/searchMain.lotte?headerQuery="),//검색결과
        WEB_SEARCH_RESULT_DIRECT("/search/searchMain.lotte?headerQuery="),//검색결과바로가기
        WEB_SEARCH_THKDEAL("/main/searchThkdealMain.lotte?searchYn=Y&sortType=best&searchNm="),//떨이검색 URL
        WEB_SEARCH_CATEGORY("/category/searchLcate.lotte?disp_no="),//search category
        WEB_GOODS_IMG_LIST("/display/goodsImgListAjax.lotte?goods_no="),
        WEB_SEARCH_ORDERLIST("/mypage/searchOrderListFrame.lotte", UrlProtocol.HTTPS, WiseLogger.actionbar_order),//주문조회
        /****************************************]
         * Child pages end
         * ****************************************/

        /****************************************]
         * Top pages
         * ****************************************/
        WEB_MYPAGE_MAIN("/mypage/searchMyLotteMain.lotte", UrlProtocol.HTTPS, WiseLogger.actionbar_my),//마이페이지
        WEB_MYPAGE_MAIN_CATE("/mypage/searchMyLotteMain.lotte", UrlProtocol.HTTPS, WiseLogger.category_mypage),//마이페이지
        WEB_RECENT_LIST("/goods/recentlyViewedGoods.lotte", WiseLogger.actionbar_recent),//최근 본 상품
        /****************************************]
         * Top pages end
         * ****************************************/
        WEB_BAROBUY_GOODS("/goods/getGoodsBuyActionBarAppAjax.lotte"), //바로구매 상품 리스트
        WEB_CUSTOMER_CENTER("/custcenter/searchCustCenterMain.lotte", WiseLogger.footer_customer_center),//고객센터
        WEB_SSO_GATE("/sso/ssoGate.lotte", UrlProtocol.HTTPS),//SSO 게이트
        WEB_SSOTOKEN("/sso/getSsoTkn.lotte", UrlProtocol.HTTPS),//SSO Token
        /****************************************]
         * 드로어 메뉴
         * ****************************************/
        DRAWER_LOGIN("/member/login/forward.LCLoginMem.lotte", UrlProtocol.HTTPS, WiseLogger.category_grade),//로그인
        DRAWER_GRADE("/event/viewTotalMbrGradeMain.lotte",WiseLogger.category_grade),//통합 멤버십
        DRAWER_COUPON("/mypage/searchCouponList.lotte",WiseLogger.category_coupone),//쿠폰
        DRAWER_SAVEAMT("/mypage/searchSaveAmtList.lotte",WiseLogger.category_save),//적립금
        DRAWER_ORDER("/mypage/searchOrderListFrame.lotte", UrlProtocol.HTTPS, WiseLogger.category_order),//주문
        DRAWER_CUSTCENTER("/custcenter/searchCustCenterMain.lotte",WiseLogger.category_customer),//고객센터
        DRAWER_INQUIRE("/custcenter/getInquireForm.lotte",WiseLogger.category_inquery),//문의
        DRAWER_WISH_BRAND("/mypage/searchWishListList.lotte?wishListTabNum=1",WiseLogger.category_like_brand),//관심브랜드
        DRAWER_RECENTLY_GOODS("/goods/recentlyViewedGoods.lotte",WiseLogger.category_recent),//최근본상품
        DRAWER_SEARCH_WISHLIST("/mypage/searchWishListList.lotte",WiseLogger.category_like_prod),//관심상품
        DRAWER_ALARM_REQUEST("/app/getAppPushList.lotte",WiseLogger.category_alarm),//알림수신
        DRAWER_GOLOGOUT("/member/goLogout.lotte", UrlProtocol.HTTPS, WiseLogger.category_logout),//로그아웃
        DRAWER_SETTING("/push/getPushSettings.lotte",WiseLogger.category_setting), //설정
        /****************************************]
         * 드로어 end
         * ****************************************/
        VOICE_ORDER_API("/app/getVoiceOrderAvailCheckInfo.lotte", UrlProtocol.HTTPS),
        VOICE_LOGIN  ("/member/login/forward.LCLoginMem.lotte",  UrlProtocol.HTTPS),//로그인
        GROOBEE_API  ("/display/getGroobeePopupResult.lotte?type=&goods_no=&keyword=",  UrlProtocol.HTTP),
        LOGIN_PRIVATE_CHECK_RET  ("/member/memberAuthProc.lotte?cert_req_type=integrate&hidAuthFlag=E&voiceOrderYn=Y",  UrlProtocol.HTTPS),
        LOGIN_ADULT_CHECK_RET  ("/member/regist/forward.MemberAdultRegist.lotte",  UrlProtocol.HTTPS),
        SUB_SEARCH_RESULT("/search/searchMain.lotte"),//검색결과
        SUB_LCATE("/category/searchLcate.lotte"),//검색/카테고리
        SUB_MCATE("/category/searchMcate.lotte"),//검색/카테고리
        SUB_SEARCH_RESULT_GOODS("/search/searchResultGoodsAjax.lotte"),//검색/결과 상품정보
        SUB_SEARCH_RESULT_TAB("/search/searchResultTabAjax.lotte"),//검색/뷰타입(차트,리스트) 설정정보
        SUB_SEARCH_DETAIL_RESULT("/search/searchResultDetailAjax.lotte"),//검색/상세검색
        SUB_MCATE_PATH("/category/searchCategoryPathAjax.lotte"),//검색/카테고리 경로
        SUB_BUNDLE_DELIVERY("/search/searchBundleDelivery.lotte"),//검색/묶음 배송
        ETC_LETIT_BNR_SEARCH("/letit/searchTaste.lotte"),
        ETC_LETIT_BNR_TEST("/letit/survMainView.lotte"),
        /****************************************]
         * 마이페이지
         * ****************************************/
        ETC_MBSH_LOGIN("/member/login/forward.LCLoginMem.lotte",UrlProtocol.HTTPS),//로그인
        ETC_MBSH_GRADE("/event/viewTotalMbrGradeMain.lotte"),//통합 멤버십 등급
        ETC_MBSH_LPOINTAMT("/mypage/searchLpointSaveList.lotte?lpoint_chk=Y", UrlProtocol.HTTPS),//포인트
        ETC_MBSH_SAVEAMT("/mypage/searchSaveAmtList.lotte", UrlProtocol.HTTPS),//적립금
        ETC_MBSH_CPNCNT("/mypage/searchCouponList.lotte", UrlProtocol.HTTPS),//쿠폰
        ETC_MBSH_EVENTLIST("/event/searchMyEventList.lotte", UrlProtocol.HTTPS),//이벤트
        ETC_MBSH_PRIZEWINNER("/event/prizeWinner.lotte", UrlProtocol.HTTPS),//당첨 확인
        ETC_MBSH_VIEWSAUN("/event/viewsaunEventList.lotte", UrlProtocol.HTTPS),//사은 이벤트
        MAIN_RECOMMEND_GOODS_LIST("/main/getRecommendGoodsList.lotte"),//추천 상품
        MAIN_RECOMMEND_TITLE("/main/getRecommendUserInfo.lotte", UrlProtocol.HTTPS),//추천 상품 타이틀
        MAIN_MY_ALARM("/main/myalarm.lotte",UrlProtocol.HTTPS),//내 알림
        MAIN_TODAY_ONAIR("/main/todayOnairGoods.lotte"),
        MAIN_LIVETV_REALTIME("/main/getRealTimeLiveTvInfo.lotte"),
        MAIN_SIMMANI("/main/home_simmani.lotte"),
        MAIN_SHOWROOM("/main/home_showroom.lotte"),
        /**
         * These start with an empty path; getUrl turns "" into "/", so until setValue stores a
         * path they resolve to the server root.
         */
        MAIN_THKDEAL_CTG(""),
        MAIN_COMMON_CTG(""),

        MEDIAPAN_NEXT_MOBILE_INFO ("/mediapan/getNextBdctInfoList.lotte", UrlTarget.NATIVE, UrlProtocol.HTTPS),
        MEDIAPAN_NEXT_INFO            ("/mediapan/getNextBdctInfoList.lotte", UrlProtocol.HTTPS);

        /**
         * Mutable and shared by the whole process: setValue and the slash normalisation in getUrl
         * both change what every later caller sees.
         */
        private        String path;
        public String getValue() { return path;}
        public void setValue(String val) { path = val;}

        /**
         * Default for constructors that take no target, which makes most page entries WEB.
         */
        private UrlTarget       target = UrlTarget.WEB;
        /**
         * Public and mutable, defaulting to HTTP; it decides the host table in getUrl(int) and the
         * cached base in getUrl().
         */
        public  UrlProtocol     mSec    = UrlProtocol.HTTP;
        /**
         * When null, getUrl() appends no tracking parameters.
         */
        private GaEvent wiseInfo = null;

        /**
         * Each constructor sets only the fields it is given; the rest keep the defaults declared
         * above.
         */
        UrlPath(String path){
            this.path = path;
        }

        UrlPath(String path, GaEvent wiseInfo){
            this.path = path;
            this.wiseInfo = wiseInfo;
        }

        UrlPath(String path, UrlTarget target) {
            this.path       = path;
            this.target     = target;
        }
        UrlPath(String path, UrlProtocol mSec) {
            this.path   = path;
            this.mSec   = mSec;
        }
        UrlPath(String path, UrlProtocol mSec, GaEvent wiseInfo) {
            this.path       = path;
            this.mSec     = mSec;
            this.wiseInfo = wiseInfo;
        }
        UrlPath(String path, UrlTarget target, UrlProtocol mSec) {
            this.path   = path;
            this.target = target;
            this.mSec   = mSec;
        }

        /**
         * Native URL: the path is first normalised to start with "/", then appended to the host
         * that the protocol's table gives for serverType. A WEB target is logged but still
         * produces a URL, and the result is null only if mSec is neither HTTP nor HTTPS.
         */
        public String getUrl(int serverType) {
            String url = null;
            if(path.startsWith("/") == false)
                path = "/" + path;

            // WEB 대상은 경고만 남기고 그대로 URL 을 만든다
            if(target == UrlTarget.WEB) {
                Logger2.e("URL", "No case. Only Native Accepted!!");
            }
            // For example, NET_LOGINYN (HTTPS) with serverType 2 yields STG's host from ServerHost
            // followed by "/app/getLoginYn.lotte", while NET_CATEGORY (HTTP) looks in
            // ServerHostLegacy.
            if(mSec == UrlProtocol.HTTP) {
                url = ServerHostLegacy.getValue(serverType) + path;
            } else if(mSec == UrlProtocol.HTTPS) {
                url = ServerHost.getValue(serverType) + path;
            } else {
                Logger2.e("URL", "eURL -> getUrl() : No case!!");
            }
            return url;
        }
        /**
         * Web page URL: the cached base for mSec plus the normalised path, with tracking
         * parameters appended when an event is attached. It ignores the server index, so the host
         * comes only from AppPrefs.
         */
        public String getUrl() {
            String url = null;
            if(path.startsWith("/") == false)
                path = "/" + path;

            if(target == UrlTarget.WEB) {
                url = getWebServerUrl(mSec) + path;
                if(wiseInfo != null) {
                    // The tracking text is appended as returned, so it has to carry its own
                    // separator; an empty or null result leaves the URL unchanged.
                    String wise = WiseParams.addWiseParams(path, wiseInfo.getType(), wiseInfo.getCode(), wiseInfo.getSellCode());
                    if(!TextUtils.isEmpty(wise))
                        url += wise;
                }
            } else {
                // NATIVE entries leave url null, so callers get null rather than a half-built
                // address.
                Logger2.e("URL", "No case. only eWeb.WEB accepted!!");
            }
            return url;
        }

        public static void MAIN_THKDEAL_CTG(String pcsCents) {
        }

    }

    //쿠키 값을 리턴한다
    public static String getCookie(String domain, String key) {
        // Returns the text after the first '=' of the first ';'-separated segment whose name,
        // trimmed, equals key. A segment without '=' never matches. A
        // null cookie string, one shorter than two characters, or no match gives "".
        String temp = CookieUtil.readCookie();
        String retCookie = "";
        int srchCookie = 0;
        if(temp != null && temp.length() > 1) {
            // Example: with the cookie text "a=1; b=x=y" and key "b", the second segment " b=x=y"
            // has '=' at index 2, its trimmed name is "b", and the result is "x=y".
            String[] arrstr = Pattern.compile(";").split(temp);
            for (int i = 0; i < arrstr.length; i++) {
                srchCookie = arrstr[i].indexOf("=");
                // Only the name is trimmed; the value is returned exactly as it follows the first
                // '=', so "b= 2" gives " 2".
                if (srchCookie >= 0 && arrstr[i].substring(0, srchCookie).trim().equals(key)) {
                    retCookie = arrstr[i].substring(srchCookie+1);
                    break;
                }
            }
        }
        return retCookie;
    }

    /**
     * Returns the base web URL for a protocol, loading it from AppPrefs into the static cache only
     * when the cached value is empty. The cache stays until initWebServerUrl or setWebServerUrl
     * changes it.
     */
    public static String getWebServerUrl(UrlProtocol eUrl) {
        String serverUrl = "";
        if(eUrl == UrlProtocol.HTTP) {

            // Because emptiness is the "not loaded" test, a preference that is itself empty is
            // read again on every call.
            if(TextUtils.isEmpty(httpUrl)) {
                httpUrl = AppPrefs.getInstance(CommonApplication.getGlobalApplicationContext().getApplicationContext()).getWebServerPlain();
            }

            serverUrl = httpUrl;
        } else if(eUrl == UrlProtocol.HTTPS){
            if(TextUtils.isEmpty(httpsUrl)) {
                httpsUrl = AppPrefs.getInstance(CommonApplication.getGlobalApplicationContext().getApplicationContext()).getWebServerSecure();
            }

            serverUrl = httpsUrl;
        } else {
            Logger2.e("URL", "No case sec!! eUrl = " + eUrl.ordinal());
        }

        if(TextUtils.isEmpty(serverUrl)) {
            Logger2.e("URL", "getWebServerUrl() serverUrl is null!!");
        }

        // Callers always get a string, "" when no base is stored, so getUrl() then yields just the
        // path.
        return  (!TextUtils.isEmpty(serverUrl))?   serverUrl : "";
    }

    /**
     * Clears both caches so the next getWebServerUrl call reloads each protocol lazily from
     * AppPrefs.
     */
    public static void initWebServerUrl() {
        httpUrl = "";
        httpsUrl = "";
    }

    /**
     * Shorthand for the plain HTTP base.
     */
    public static String getWebServerUrl() {
        return getWebServerUrl(UrlProtocol.HTTP);
    }

    public static String getDomain() {
        // The debug menu's LOCAL server (index 19) serves the web pages from its own host.
        String local = ServerHostLegacy.LOCAL.getValue();
        if (com.fenretec.common.lottewebview.MainActivity.server == 19 && !TextUtils.isEmpty(local)) {
            // Only the host part of the stored value is returned; Uri gives a null host for a
            // value without a scheme.
            return Uri.parse(local).getHost();
        }
        // The fixed fallback starts with a dot, so it names a domain suffix rather than one host.
        return ".shop.example";
    }


    /**
     * Returns true when url begins with one of the whitelisted origins, as judged by
     * startsWithOrigin. The list comes from preferences, falls back to a built-in list, and always
     * gets one more secure origin. Any exception, such as a null url reaching startsWith, is
     * logged and gives false.
     */
    public static boolean isLotteUrl(String url, Context context) {
        boolean isLotte = false;
        try {
            String whiteList = AppPrefs.getInstance(context).getPrefWhiteUrlList(context);
            if(TextUtils.isEmpty(whiteList)){
                // Built-in list used only when the stored preference is empty.
                whiteList = "https://m.shop.example,http://m.shop.example,https://mjejudo.shop.example,https://mjejudo.shop.example";
            }
            // Entries are not trimmed, so a stored list with a space after a comma gives an entry
            // starting with a space that no URL matches.
            String[] urls = whiteList.split("\\,");
            ArrayList<String> whiteLists = new ArrayList<>();
            for(String u : urls) {
                whiteLists.add(u);
            }
            // Added after both the stored and the built-in list, so this origin is always
            // accepted.
            whiteLists.add("https://securem.shop.example");
            Logger2.i("URL", "whiteLists " + url);
            for(int i=0; i<whiteLists.size(); i++)
            {
                if(startsWithOrigin(url, whiteLists.get(i)) == true){
                    isLotte = true;
                    break;
                }
            }

        } catch (Exception e) {
            Logger2.e("URL", e.getMessage());
        }
        return isLotte;
    }

    /**
     * True only when url starts with prefix and the prefix ends at an origin boundary. Let p stand
     * for the prefix: p itself, p+"/x", p+"?q", p+"#f", p+":8080" and p+":8080/x" pass; p+"x",
     * p+":" and p+":80x" fail. An empty prefix never matches.
     */
    private static boolean startsWithOrigin(String url, String prefix) {
        if (TextUtils.isEmpty(prefix) || !url.startsWith(prefix)) return false;
        // A prefix ending in "/" already closes the host, so no boundary check is needed.
        if (url.length() == prefix.length() || prefix.endsWith("/")) return true;
        int i = prefix.length();
        char c = url.charAt(i);
        // A ':' must be followed by at least one digit, and the port may end the URL or be
        // followed by a boundary character.
        if (c == ':') {
            int j = i + 1;
            while (j < url.length() && Character.isDigit(url.charAt(j))) j++;
            if (j == i + 1) return false;
            if (j == url.length()) return true;
            c = url.charAt(j);
        }
        // Any other next character means the host continues, for example a longer host name that
        // only starts with the prefix.
        return c == '/' || c == '?' || c == '#';
    }

    /**
     * 메인 페이지 URL 인지 확인
     * @param url
     * @return 경로에 메인 페이지 경로가 포함되면 true
     */
    public static boolean isMainUrl(String url) {
        // Parses url and looks for the main page path anywhere in its path. A null url, or an
        // opaque URI whose getPath is null, throws inside the try and gives false.
        boolean isNull = false;
        try{
            Uri mUri = Uri.parse(url);
            String uri = mUri.getPath();
            // This tests containment, not equality, so a longer path holding the main page path
            // also counts; it reads the constant's current value, which setValue can change.
            if(uri.contains(UrlPath.WEB_IS_MAIN.getValue())){
                isNull = true;
            }
        }  catch (Exception e) {
            Logger2.e("URL", e.getMessage());
        }
        return isNull;
    }

    /**
     * Turns a deep link in the app's own scheme back into a web address: it removes every
     * "<scheme>://" occurrence, trims, and restores the colon of a damaged "http//" or "https//".
     * A URL without the scheme comes back unchanged and untrimmed; an empty url or null context
     * gives null.
     */
    public static String replaceUrl(String url, Context context) {

        if(TextUtils.isEmpty(url) || context == null)
            return null;

        // The scheme name comes from the string resource "app_scheme"; if that resource is
        // missing, getIdentifier yields 0 and getString throws.
        String scheme = context.getString(context.getResources().getIdentifier("app_scheme", "string", context.getPackageName())) + "://";
        if(url.contains(scheme) == true) {
            url = url.replace(scheme, "");
            try {
                url = url.trim();
            } catch (Exception e) {
                Logger2.e("URL", e.getMessage());
            }

            if (!TextUtils.isEmpty(url)) {
                if (url.contains("http//"))
                    url = url.replace("http//", "http://");
                else if (url.contains("https//"))
                    url = url.replace("https//", "https://");
            }
        }

        return  url;
    }

    /**
     * 저장된 웹 서버 주소를 다시 읽어 온다
     */
    public static void setWebServerUrl() {
        // Eager reload of both caches, unlike the lazy path in getWebServerUrl. If the second read
        // throws, httpUrl already holds the new value while httpsUrl keeps the old one.
        try {
            httpUrl = AppPrefs.getInstance(CommonApplication.getGlobalApplicationContext().getApplicationContext()).getWebServerPlain();
            httpsUrl = AppPrefs.getInstance(CommonApplication.getGlobalApplicationContext().getApplicationContext()).getWebServerSecure();
        } catch (Exception e) {
            Logger2.e("URL", e.getMessage());
        }
    }
}
