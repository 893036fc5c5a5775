package com.fenretec.common.lottewebview;

import android.content.Intent;
import android.net.Uri;

public class StoreConfig {

    /**
     * Integer ids for HTTP request kinds; the values within this group are distinct.
     */
    public static final int HTTP_REQUEST_GET_VERSION = 100;
    public static final int HTTP_REQUEST_GET_PUSH_YN = 112;
    public static final int HTTP_REQUEST_GET_ITEM = 101;
    public static final int HTTP_REQUEST_REG_PUSH = 102;
    public static final int HTTP_REQUEST_GET_PUSH = 104;
    public static final int HTTP_REQUEST_REG_CUSTNO = 105;
    public static final int HTTP_REQUEST_REG_SESSION = 106;
    public static final int HTTP_REQUEST_GET_HEADER_INFO = 2000;
    public static final int HTTP_GET_INFO_PUSH_YN = 5002;

    /**
     * Connection failure codes, separate from the NETWORK_ state codes below, which run from 1 to
     * 3.
     */
    public static final int CONNECT_TIMEOUT = 11;
    public static final int CONNECT_OUT = 12;
    public static final int SOCKET_UNKNOWNHOST_OUT = 13;

    public static final int NETWORK_3G = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_NOT_AVAILABLE = 3;
    /**
     * The codes from 1000 to 1011 in this group are all distinct, so results from these requests
     * stay apart when matched by code.
     */
    public static final int NETWORK_RETRY = 1010;
    public static final int REQ_FILECHOOSER = 1001;
    public static final int LOLLIPOP_FILECHOOSER = 1002;
    public static final int KITKAT_FILECHOOSER = 1003;
    public static final int KITKAT_FILECHOOSER2 = 1011;
    public static final int REQ_STREAMING = 1000;

    /**
     * Market ids 0 to 4; getStoreString groups TYPE_MARKET_KT, TYPE_MARKET_TSTORE and
     * TYPE_MARKET_LG under one name.
     */
    public static final int TYPE_MARKET_GOOGLE = 0;
    public static final int TYPE_MARKET_TSTORE = 1;
    public static final int TYPE_MARKET_LG = 2;
    public static final int TYPE_MARKET_NAVER = 3;
    public static final int TYPE_MARKET_KT = 4;

    public static final int REQUEST_PRIRIRA_AGREE = 3003;
    public static final int REQUEST_PRIRIRA_DISAGREE = 3004;

    public static final int REQUEST_NetFunnel = 6001;

    public static final int CHATBOT_HANDLER_MESSAGE = 100005;

    /**
     * Extra and preference keys whose values are their own names, with PUT_EXTRA_REQCODE in lower
     * case.
     */
    public static final String PUT_EXTRA_REQCODE = "put_extra_reqcode";
    public static final String PREF_L_CATEGORY = "PREF_L_CATEGORY";

    public static final byte[] info_i = {-21, -74, -120, -21, -78, -107, -20, -96, -127, -20, -99, -72, 32, -19, -108,
            -124, -21, -95, -100, -22, -73, -72, -21, -98, -88, -20, -99, -104, 32, -20, -124, -92, -20, -71, -104, -21,
            -95, -100, 32, -20, -99, -72, -19, -107, -76, 32, -20, -107, -120, -20, -96, -124, -19, -107, -100, 32, -20,
            -126, -84, -20, -102, -87, -20, -99, -124, 32, -21, -77, -76, -20, -98, -91, 32, -19, -107, -96, 32, -20,
            -120, -104, 32, -20, -105, -122, -20, -118, -75, -21, -117, -120, -21, -117, -92, 46, 32, 10, -22, -77,
            -124, -20, -122, -115, 32, -20, -126, -84, -20, -102, -87, -19, -107, -104, -20, -117, -100, -22, -78, -96,
            -20, -118, -75, -21, -117, -120, -22, -71, -116, 63};

    //shortcut 경로지정
    public static final String SHORTCUT_LINK_SEARCH = "SHORTCUT_LINK_SEARCH";
    public static final String SHORTCUT_LINK_CART = "SHORTCUT_LINK_CART";
    public static final String SHORTCUT_LINK_ORDER = "SHORTCUT_LINK_ORDER";



    /**
     * Mutable static flags with no accessor; isSSLCheck and isAppFinishTest start at 0, and
     * isNetworkCheck at Java's default of 0.
     */
    public static int isNetworkCheck;
    public static boolean isEmF = false;
    public static boolean isChatFirstRequest = true;
    public static int isSSLCheck = 0;
    public static int isAppFinishTest = 0;
    public static boolean isShowDebugMenu = false;
    public static boolean isShowPetShopPopup = false;


    public static boolean isUnitTestMode;
    /**
     * Private with no setter here, so isDebug and isTestDialog report these initial values.
     */
    private static boolean debugMode = false;
    private static boolean testDialogMode = false;

    /**
     * Keys whose values equal their own names, as do dispNo, dispNm and linkUrl below.
     */
    public static final String mtv_prgm_id = "mtv_prgm_id";
    public static final String mtv_prgm_nm = "mtv_prgm_nm";
    public static final String mtv_goods_title = "mtv_goods_title";
    public static final String mtv_goods_img_url = "mtv_goods_img_url";
    public static final String mtv_link_url = "mtv_link_url";
    public static final String mtv_end_dt = "mtv_end_dt";

    public static final String dispNo = "dispNo";
    public static final String dispNm = "dispNm";
    public static final String linkUrl = "linkUrl";


    /**
     * Defaults to TYPE_MARKET_GOOGLE; setMarketType accepts any int without checking its range.
     */
    private static int marketType = TYPE_MARKET_GOOGLE;

    public static void setMarketType(int type) {
        marketType = type;
    }

    /**
     * Returns a fixed build version string, not one read from the package.
     */
    public static String getBuildVersion() {
        return "1104.0";
    }

    public static int getMarketType() {
        return marketType;
    }

    public static boolean isDebug() {
        return debugMode;
    }

    public static boolean isTestDialog() {
        return testDialogMode;
    }

    /**
     * Maps the market to a store name: TYPE_MARKET_NAVER gives naver; TYPE_MARKET_KT,
     * TYPE_MARKET_TSTORE and TYPE_MARKET_LG give onestore; TYPE_MARKET_GOOGLE or any value outside
     * 0 to 4 gives google. For example, after setMarketType(2) it returns onestore.
     */
    public static String getStoreString() {
        switch (StoreConfig.marketType) {
            case StoreConfig.TYPE_MARKET_NAVER:
                return "naver";
            case StoreConfig.TYPE_MARKET_KT:
            case StoreConfig.TYPE_MARKET_TSTORE:
            case StoreConfig.TYPE_MARKET_LG:
                return "onestore";
            case StoreConfig.TYPE_MARKET_GOOGLE:
            default:
                return "google";
        }
    }

    public static Intent getKakaoIntent() {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (getMarketType() == StoreConfig.TYPE_MARKET_GOOGLE) {
            intent.setData(Uri.parse("market://details?id=com.kakao.talk"));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_LG) {
            intent.setData(Uri.parse("market://details?id=com.kakao.talk"));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_NAVER) {
            intent.setData(Uri.parse("market://details?id=com.kakao.talk"));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_TSTORE) {
            intent.setData(Uri.parse("tstore://PRODUCT_VIEW/" + TSTORE_KAKAOTALK_PID + "/0"));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_KT) {
            intent.setData(Uri.parse("market://details?id=com.kakao.talk"));
        }

        return intent;

    }

    /**
     * Same pattern as getKakaoIntent for the Kakao Story package, with TSTORE_KAKAOSTORY_PID for
     * TYPE_MARKET_TSTORE.
     */
    public static Intent getKakaoStoryIntent() {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (getMarketType() == StoreConfig.TYPE_MARKET_GOOGLE) {
            intent.setData(Uri.parse("market://details?id=com.kakao.story"));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_LG) {
            intent.setData(Uri.parse("market://details?id=com.kakao.story"));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_NAVER) {
            intent.setData(Uri.parse("market://details?id=com.kakao.story"));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_TSTORE) {
            intent.setData(Uri.parse("tstore://PRODUCT_VIEW/" + TSTORE_KAKAOSTORY_PID + "/0"));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_KT) {
            intent.setData(Uri.parse("market://details?id=com.kakao.story"));
        }

        return intent;

    }

    /**
     * Opens the store page for the package name marketName on the Google, LG and Naver markets.
     * TYPE_MARKET_TSTORE ignores marketName and always uses TSTORE_FENRETEC_PID, and
     * TYPE_MARKET_KT or any other value returns the intent with no data.
     */
    public static Intent getMaketIntent(String marketName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (getMarketType() == StoreConfig.TYPE_MARKET_GOOGLE) {
            intent.setData(Uri.parse("market://details?id=" + marketName));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_LG) {
            intent.setData(Uri.parse("market://details?id=" + marketName));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_NAVER) {
            intent.setData(Uri.parse("market://details?id=" + marketName));
        } else if (getMarketType() == StoreConfig.TYPE_MARKET_TSTORE) {
            intent.setData(Uri.parse("tstore://PRODUCT_VIEW/" + TSTORE_FENRETEC_PID + "/0"));
        }

        return intent;
    }

    /**
     * The methods above read these; static final Strings with literal values are compile-time
     * constants, which allows the forward reference.
     */
    public static final String TSTORE_FENRETEC_PID = "0000213140";
    public static final String TSTORE_KAKAOTALK_PID = "0000207200";
    public static final String TSTORE_KAKAOSTORY_PID = "0000280650";
    public static final String OZ_FENRETEC_PID = "Q06010023508";

    /**
     * Preference keys whose values match their names.
     */
    public static final String LIVE_TOAST_PRGM_ID_BEFORE = "LIVE_TOAST_PRGM_ID_BEFORE";
    public static final String LIVE_TOAST_PRGM_ID_AFTER = "LIVE_TOAST_PRGM_ID_AFTER";
    public static final String LIVE_TOAST_SHARED = "LIVE_TOAST_SHARED";
    public static final String LIVE_TOAST_SAVE_DATE = "LIVE_TOAST_SAVE_DATE";

    public static final int LCAST_LIST_COUNT = 10;
    public static String LOTTE_GCM_SENDERID = "YOUR_GCM_SENDER_ID";


    /**
     * Activity request codes 300 to 306, consecutive and distinct.
     */
    public static final int REQUEST_MYPAGE_CODE = 300;
    public static final int REQUEST_CATEGORY_CODE = 301;
    public static final int REQUEST_SUBPAGE_CODE = 302;
    public static final int REQUEST_GUIDE_CODE = 303;
    public static final int REQUEST_CHATBOT_PAGE = 304;
    public static final int REQUEST_VOICEORDER_PAGE = 305;
    public static final int REQUEST_CHATBOT_START = 306;

    /**
     * Handler message code one above CHATBOT_HANDLER_MESSAGE.
     */
    public static final int VOICEORDER_HANDLER_MESSAGE = 100006;

    /**
     * Indices 0 to 4, with SPEED_CHECK_MAINACTIVITY_START taking 4, after SPEED_CHECK_PAGELOAD.
     */
    public static final int SPEED_CHECK_MAINACTIVITY = 0;
    public static final int SPEED_CHECK_MENUConts = 1;
    public static final int SPEED_CHECK_MENUDATA = 2;
    public static final int SPEED_CHECK_PAGELOAD = 3;
    public static final int SPEED_CHECK_MAINACTIVITY_START = 4;


}
