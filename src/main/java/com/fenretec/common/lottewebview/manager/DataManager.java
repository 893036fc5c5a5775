/*
 * Wraps a Retrofit API interface behind a lazily created singleton and exposes one method per
 * server call, each sending the app's user agent and usually the stored cookie. Both constructors
 * rebuild the shared static Retrofit and API objects on an OkHttp client with 5-second timeouts
 * and a per-request timeout override read from request headers. When a Context is available, the
 * client also gets a 20 MB response cache. Most request methods go through requestCall, which
 * turns non-2xx responses into failures before the caller's callback sees them; others return an
 * unsent Call, or an already enqueued one, for the caller to use. Several methods handle responses
 * themselves, writing login, intro, version and biometric state into AppPrefs and
 * CommonApplication globals, and requestVersion sets the force-update flag that
 * isAvailableExecuteApp later reads.
 */
package com.fenretec.common.lottewebview.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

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
import com.fenretec.common.intro.IntroManager;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.StoreConfig;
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
import com.fenretec.common.mediacommerce.McLiveTvResponse;
import com.fenretec.common.mediacommerce.McMobileTvResponse;
import com.fenretec.common.mediacommerce.McNextBroadResponse;
import com.fenretec.common.mediacommerce.MediaCommerceResponse;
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
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.voiceOrder.VoiceOrderResponse;

import app.config.UrlUtils;
import app.res2.manager.EventManager;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * mRetrofit and mApiInterface are static and shared by every instance, so constructing a
 * DataManager outside sharedManager replaces the API object that the singleton's methods also call
 * through.
 */
public class DataManager {

    /**
     * Names of request headers that timeoutInterceptor reads to override the client's connect,
     * read and write timeouts for one call. Values are milliseconds written as decimal strings,
     * e.g. a READ_TIMEOUT header of 15000 gives a 15-second read timeout for that request only.
     */
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    /**
     * Created lazily by the sharedManager overloads with double-checked locking; volatile makes
     * the fully built instance visible to other threads once it is assigned.
     */
    private static volatile DataManager instance;
    /**
     * Static, so whichever constructor ran last decides the OkHttp client, timeouts and cache
     * behind every instance's calls.
     */
    private static APIInterface mApiInterface;
    private static Retrofit mRetrofit;

    private final String TAG = DataManager.class.getSimpleName();

    /**
     * Set to true only by requestVersion when the server marks a newer version as forced, and
     * never reset in this class. isAvailableExecuteApp returns false while it is true and the
     * stored version is newer than the installed app.
     */
    private boolean isForceUpdate = false;

    /**
     * Null when the singleton came from the no-arg constructor. In that case getClient builds no
     * cache, and requestMainContsInfo keeps the default app code A20.
     */
    private Context mContext;

    /**
     * Milliseconds. getClient resets it to 5000 before applying it, so changing this initializer
     * alone does not change the timeouts.
     */
    private int DEFAULT_TIMEOUT = 5000;

    // 클라이언트 캐쉬설정
    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws java.io.IOException {
            // Registered as a network interceptor, it replaces whatever Cache-Control the server
            // sent with public, max-age=120 (60 × 2 seconds). The OkHttp cache may then answer a
            // repeated request from storage for two minutes without contacting the server. It is
            // only added when getClient managed to create the cache.
            okhttp3.Response originalResponse = chain.proceed(chain.request());
            int maxAge = 60 * 2;
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        }
    };

    // 미디어판 서버 플래그
    public String serverMediapanFlag = "";
    // 몰배너 서버 플래그
    public String serverMallBannerFlag = "";
    // 미디어 판 종료 메시지
    public String serverMediaEndMsg = "";

    /**
     * Runs the no-arg constructor first, which builds Retrofit while mContext is still null and
     * therefore without a cache. Once mContext is set, the client is built again with the cache
     * and the shared API interface is recreated from it.
     */
    public DataManager(Context context) {
        this();
        this.mContext = context;
        // newBuilder keeps the base URL and converters set up by the no-arg constructor and only
        // swaps in the new client.
        mRetrofit = mRetrofit.newBuilder().client(getClient()).build();
        mApiInterface = mRetrofit.create(APIInterface.class);
    }

    public DataManager() {
        // The base URL is chosen from MainActivity.server when this runs. A later change to that
        // field does not reach an instance that is already built. Scalars is registered before
        // Gson, so String response types are read as raw text and every other type is parsed by
        // Gson.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.ServerHostLegacy.getValue(MainActivity.server))
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(getClient())
                .build();
        mApiInterface = mRetrofit.create(APIInterface.class);
    }

    /**
     * Builds a fresh client on each call. The cache step needs mContext: when it is null,
     * getCacheDir throws, the empty catch skips the step, and neither the cache nor the
     * cache-control interceptor is added.
     */
    private OkHttpClient getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {
            File httpCacheDirectory = new File(mContext.getCacheDir(), "responses");
            // 20 × 1024 × 1024 = 20,971,520 bytes, kept in a responses folder under the app's
            // cache directory.
            int cacheSize = 20 * 1024 * 1024; // 20 MB
            builder.cache(new Cache(httpCacheDirectory, cacheSize));
            builder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        } catch (Exception e) {
        }

        DEFAULT_TIMEOUT = 5000;
        builder.connectTimeout(DEFAULT_TIMEOUT , TimeUnit.MILLISECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT , TimeUnit.MILLISECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT , TimeUnit.MILLISECONDS);
        // Added as an application interceptor, so a header override replaces the 5000 ms defaults
        // set just above for that call only.
        builder.addInterceptor(timeoutInterceptor);

        return builder.build();
    }

    // 요청 헤더에 지정된 타임아웃 값이 있으면 해당 값으로 적용
    private Interceptor timeoutInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws java.io.IOException {

            // Each timeout falls back to the chain's current value when its header is absent or
            // empty. A non-numeric header makes Integer.valueOf throw NumberFormatException out of
            // the interceptor. The headers themselves stay on the request that is sent to the
            // server.
            Request request = chain.request();

            int currentConnectTimeout = chain.connectTimeoutMillis();
            int currentReadTimeout = chain.readTimeoutMillis();
            int currentWriteTimeout = chain.writeTimeoutMillis();

            String connectTimeoutStr = request.header(CONNECT_TIMEOUT);
            String readTimeoutStr = request.header(READ_TIMEOUT);
            String writeTimeoutStr = request.header(WRITE_TIMEOUT);

            // Example: with no CONNECT_TIMEOUT header and READ_TIMEOUT set to 30000, the call gets
            // a 5000 ms connect timeout (the client default) and a 30000 ms read timeout, while
            // other calls keep 5000 ms for both.
            int connectTimeout = !TextUtils.isEmpty(connectTimeoutStr) ? Integer.valueOf(connectTimeoutStr) : currentConnectTimeout;
            int readTimeout = !TextUtils.isEmpty(readTimeoutStr) ? Integer.valueOf(readTimeoutStr) : currentReadTimeout;
            int writeTimeout = !TextUtils.isEmpty(writeTimeoutStr) ? Integer.valueOf(writeTimeoutStr) : currentWriteTimeout;

            return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .proceed(request);

        }
    };

    /**
     * Enqueues the call asynchronously and forwards only successful (2xx) responses to
     * callBack.onResponse. Any other status reaches callBack.onFailure as a Throwable with the
     * fixed message "requestCall onResponse fail", so the status code and error body are not
     * passed on. Network errors are forwarded unchanged.
     */
    private void requestCall(Call call, Callback callBack) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                callBack.onFailure(call, t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    callBack.onResponse(call, response);
                } else {
                    callBack.onFailure(call, new Throwable("requestCall onResponse fail"));
                }
            }
        });

    }


    /**
     * Only the first call's argument matters. If the instance already exists, context is ignored;
     * if sharedManager() ran first, the instance has no context and no response cache.
     */
    public static DataManager sharedManager(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null)
                    instance = new DataManager(context);
            }
        }
        return instance;
    }


    /**
     * Creates a context-less instance if none exists yet. Later sharedManager(Context) calls
     * return that same instance rather than adding a context to it.
     */
    public static DataManager sharedManager() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null)
                    instance = new DataManager();
            }
        }
        return instance;
    }

    /**
     * Returns the Call without enqueuing it; the caller runs it and reads the body.
     */
    public Call<ResponseBody> downloadFileWithDynamicUrl(String fileUrl) {
        return mApiInterface.downloadFileWithDynamicUrl(fileUrl);
    }

    /**
     * Returns the sign of the first differing part, with missing parts counted as 0. So "5.1"
     * equals "5.1.0", and "5.2" is greater than "5.1.9" because 2 > 1 decides before the third
     * part is reached. A non-numeric part throws NumberFormatException, and a null argument throws
     * NullPointerException.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) return Integer.compare(va, vb);
        }
        return 0;
    }

    /**
     * Returns false in only two cases. One is when the version last stored by requestVersion is
     * newer than the app and isForceUpdate is set. The other is when the stored version is not
     * newer and the stored OS flag equals "Y". Its answer therefore depends on requestVersion
     * having run and saved these values first.
     */
    public boolean isAvailableExecuteApp(Context currContext) {
        boolean bAvail = true;

        try {
            // Versions are compared part by part as integers, e.g. "5.10.0" is newer than "5.9.1". A
            // missing stored version, a non-numeric part or any other exception leaves bAvail
            // true, so the app stays usable.
            String mdmVer = AppPrefs.getInstance(currContext).getVersion().replace(".", "");
            String packageVer = CommonApplication.getAppVersion().replace(".", "");
            int mdmVersion = Integer.parseInt(mdmVer);
            int packageVersion = Integer.parseInt(packageVer);

            // Examples: stored "5.3.0" against app "5.2.9" without a forced update gives true, and
            // with isForceUpdate gives false. Stored "5.2.9" against app "5.2.9" with OS flag "Y"
            // gives false, and with OS flag "N" gives true.
            bAvail = compareVersion(AppPrefs.getInstance(currContext).getVersion(), CommonApplication.getAppVersion()) > 0
                    ? !isForceUpdate // 강제 업데이트면 사용할 수 없으므로 false, 아니면 true
                    : AppPrefs.getInstance(currContext).getOsYn() == null
                        ? true // 값이 없어서 null 이면 true
                        : !AppPrefs.getInstance(currContext).getOsYn().equals("Y"); // os가 y 경우에는 지원하지 않으므로 false, 아니면 true

        } catch (Exception e) {
        }

        return bAvail;
    }

    /**
     * 몰배너 연동 플래그
     * @return y이면 true
     */
    public boolean isMallBannerFlag() {
        // Case-insensitive: "Y" or "y" give true; null, empty or any other value give false.
        return !(TextUtils.isEmpty(serverMallBannerFlag)) && serverMallBannerFlag.toLowerCase().equals("y");
    }

    /**
     * Enqueues directly instead of through requestCall, so callback.onResponse also receives
     * non-2xx responses and must check the status itself. pmsUrl is written to the debug log.
     */
    public void reqeustPms(Context context, String pmsUrl, Callback<String> callback) {
        Logger2.d(TAG, "requestSauceLiveMem " + pmsUrl);
        mApiInterface.requestPMS(pmsUrl, CommonApplication.getUserAgent(), CookieUtil.readCookie()).enqueue(callback);
    }

    /**
     * Sends cateType and the app version along with the cookie. Unlike requestCategoryMenu, it
     * stores nothing and leaves all result handling to callback.
     */
    public void requesetCategory(String url, String cateType, Callback<MainListBean> callback) {
        requestCall(
                mApiInterface.requestCategoryMenu(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie(),
                        cateType,
                        CommonApplication.getAppVersion()
                ),
                callback
        );
    }

    /**
     * Returns an unsent Call; the caller must enqueue or execute it.
     */
    public Call<ARWishBean> requestARWish(String goodsNo) {
        return mApiInterface.requestARWish(goodsNo, CommonApplication.getUserAgent(), CookieUtil.readCookie());
    }

    /**
     * The response body is read and ignored, and failures are dropped. The call only sends the
     * request, and callers receive no result.
     */
    public void requestAutoLogin(Context mContext) {
        int server = AppPrefs.getInstance(mContext).get_control_Server();
        String url = UrlUtils.UrlPath.NET_SET_AUTOLOGIN_HIST.getUrl(server);

        requestCall(
                mApiInterface.requestAutoLogin(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        response.body();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                }
        );
    }

    /**
     * Builds the NET_GET_BIO_DEVICE URL for the server selected in AppPrefs and sends value with
     * it. content is used only to read that preference.
     */
    public void requestBioRegister(Context content, String value, Callback<BiometricResponse> callback) {
        int server = AppPrefs.getInstance(content).get_control_Server();

        String tempurl = UrlUtils.UrlPath.NET_GET_BIO_DEVICE.getUrl(server);
        requestCall(
                mApiInterface.requestBioRegister(
                        tempurl,
                        value,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    /**
     * Wraps the single value in a map under the key cpn_issu_no, which is the only entry sent.
     */
    public void requestBnrCoupon(String url, String value, Callback<ResponseBnrCoupon> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("cpn_issu_no", value);


        requestCall(
                mApiInterface.requestBnrCoupon(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie(),
                        param
                ), callback
        );
    }

    /**
     * Loads the main category list into slot 0 of the global gCategoryMainListBean array, then the
     * NET_CATEGORY_PSN list into slot 1. A main request (NET_CATEGORY or NET_STON_CATEGORY) clears
     * both slots and a PSN request clears only slot 1. Readers therefore see null rather than
     * stale data until the new response arrives. Any other UrlPath is requested, but its result is
     * not stored.
     */
    public void requestCategoryMenu(int server, final UrlUtils.UrlPath eUrl) {
        String urlPath = eUrl.getUrl(server);
        String loadUrl = urlPath;

        String cookie = CookieUtil.readCookie();

        if (eUrl == UrlUtils.UrlPath.NET_CATEGORY || eUrl == UrlUtils.UrlPath.NET_STON_CATEGORY) {
            CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[0] = null;
            CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[1] = null;
        } else if (eUrl == UrlUtils.UrlPath.NET_CATEGORY_PSN) {
            CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[1] = null;
        }

        requestCall(
                mApiInterface.requestCategoryMenu(
                        loadUrl,
                        CommonApplication.getUserAgent(),
                        cookie,
                        "N",
                        CommonApplication.getAppVersion()
                ), new Callback<MainListBean>() {
                    @Override
                    public void onFailure(Call<MainListBean> call, Throwable t) {
                        if (eUrl == UrlUtils.UrlPath.NET_CATEGORY || eUrl == UrlUtils.UrlPath.NET_STON_CATEGORY) {
                            // A failed main request is retried while the global counter is below
                            // 5, giving at most five retries in total. The counter is shared
                            // app-wide and never reset here, so later calls get only the retries
                            // that are left. PSN failures are not retried.
                            if (CommonApplication.getGlobalApplicationContext().gCategoryRequestRetryCnt < 5) {
                                CommonApplication.getGlobalApplicationContext().gCategoryRequestRetryCnt++;
                                requestCategoryMenu(server, eUrl);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call<MainListBean> call, Response<MainListBean> response) {
                        // A body whose isSuccess is false is ignored, which leaves the cleared
                        // slot null.
                        if (response.body() != null && response.body().isSuccess()) {
                            if (eUrl == UrlUtils.UrlPath.NET_CATEGORY || eUrl == UrlUtils.UrlPath.NET_STON_CATEGORY) {
                                CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[0] = response.body();
                                // The PSN list is requested only after the main list succeeded,
                                // through the singleton rather than this instance, so within one
                                // chain slot 1 can only be filled after slot 0.
                                sharedManager().requestCategoryMenu(server, UrlUtils.UrlPath.NET_CATEGORY_PSN);
                            } else if (eUrl == UrlUtils.UrlPath.NET_CATEGORY_PSN) {
                                CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[1] = response.body();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Returns an unsent Call for the caller to run.
     */
    public Call<JsonObject> requestCheckCouponForAR(String couponNoList, String goodsNo) {
        return mApiInterface.requestCheckCouponForAR(
                couponNoList,
                goodsNo,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        );
    }

    /**
     * Returns an unsent Call; the caller must enqueue or execute it.
     */
    public Call<CallCheckSurvey> requestCheckSurvey(String reqStr) {
        return mApiInterface.requestCheckSurvey(reqStr, CommonApplication.getUserAgent(), CookieUtil.readCookie());
    }

    /**
     * Sends both numbers with the user agent and cookie; non-2xx responses reach
     * callback.onFailure.
     */
    public void requestChkGoodsPossible(String goodsNo, String exprEventNo, Callback<chkGoodsPossibleBean> callback) {
        requestCall(
                mApiInterface.requestChkGoodsPossible(
                        goodsNo,
                        exprEventNo,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ),
                callback
        );
    }

    public void requestCoupon(String url, Callback<gd_coupon_bean> callback) {
        requestCall(
                mApiInterface.requestCoupon(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback);
    }

    /**
     * Returns an unsent Call for the caller to run.
     */
    public Call<JsonObject> requestCouponForAR(String couponNo) {
        return mApiInterface.requestCouponForAR(
                couponNo,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        );
    }

    public void requestCustAdtnInfoValue(String url, Callback<SearchResultInAppReviewBean> callback) {
        requestCall(
                mApiInterface.requestCustAdtnInfoValue(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    public void requestDeleteAlarm(String url, Callback<BdAlarmBean> callback) {
        requestCall(
                mApiInterface.requestDeleteBdAlarm(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    /**
     * Returns an unsent Call; all four arguments are passed through unchanged.
     */
    public Call<JsonObject> requestDownloadCouponForAR(String fn, String couponNo, String urlPath, String valueStr) {
        return mApiInterface.requestDownloadCouponForAR(
                fn,
                couponNo,
                urlPath,
                valueStr,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        );
    }

    public void requestEncore(String url, Callback<crdfund_encore_bean> callback) {
        requestCall(
                mApiInterface.reuqestEncore(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    /**
     * Builds but does not send the Call. For answer types "4" and "5", the answerText argument is
     * replaced by "-"; every other type sends it as given. A null answerType throws
     * NullPointerException before any Call is built.
     */
    public Call<CallFinishSurvey> requestFinishSurvey(String url, String surveyNo, String questionNo, String answer, String answerText, String answerType) {
        Call<CallFinishSurvey> call = null;
        if (answerType.equals("4") || answerType.equals("5")) {
            call = mApiInterface.requestFinishSurvey(
                    url,
                    surveyNo,
                    questionNo,
                    answer,
                    "-",
                    answerType,
                    CommonApplication.getUserAgent(),
                    CookieUtil.readCookie()
            );
        } else {
            call = mApiInterface.requestFinishSurvey(
                    url,
                    surveyNo,
                    questionNo,
                    answer,
                    answerText,
                    answerType,
                    CommonApplication.getUserAgent(),
                    CookieUtil.readCookie()
            );
        }
        return call;
    }

    public void requestGdasInfo(String url, Callback<gdas_info_bean> callback) {
        requestCall(
                mApiInterface.requestGdasInfo(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    /**
     * Returns an unsent Call; the caller must enqueue or execute it.
     */
    public Call<CallGetSurveyQuestions> requestGetSurveyQuestions(String reqStr, String regiNo) {
        return mApiInterface.requestGetSurveyQuestions(reqStr, regiNo, CommonApplication.getUserAgent(), CookieUtil.readCookie());
    }

    public void requestGoodsBadgeDetail(String url, String goodsNo, Callback<ArResponse> callback) {
        requestCall(
                mApiInterface.requestGoodsBadgeDetail(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie(),
                        goodsNo
                ), callback
        );
    }

    /**
     * This overload only builds the Call. The three-argument overload below sends a different API
     * request through requestCall.
     */
    public Call<JsonObject> requestGoodsDetail(String reqStr, String goodsNo) {
        return mApiInterface.requestGoodsDetailForAR(reqStr, goodsNo, CommonApplication.getUserAgent(), CookieUtil.readCookie());
    }

    public void requestGoodsDetail(String url, String goodsNo, Callback<GoodsDetailResponse> callback) {
        requestCall(
                mApiInterface.requestGoodsDetail(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie(),
                        goodsNo
                ), callback
        );
    }

    /**
     * temp is passed through untyped as the request map. The String callback receives the raw body
     * through the scalars converter.
     */
    public void requestGoodsDetailPopup(String url, Map temp, Callback<String> callback) {
        requestCall(
                mApiInterface.requestGoodsDetailPopup(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie(),
                        temp
                ), callback
        );
    }

    public void requestGroobee(String url, Callback<Groobee_bean> callback) {
        requestCall(
                mApiInterface.requestGroobee(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    /**
     * Looks up the mdmcd string resource by name. If it does not exist, getIdentifier returns 0
     * and getString throws before any request is sent. The fixed value "10" is sent along with it.
     */
    public void requestIntro(final Context context, int server) {
        int resId = context.getResources().getIdentifier("mdmcd", "string", context.getPackageName());

        String requrl = UrlUtils.UrlPath.NET_GET_INTROIMG.getUrl(server);
        requestCall(
                mApiInterface.requestIntro(
                        requrl,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie(),
                        context.getString(resId),
                        "10"
                ), new Callback<IntroBean>() {
                    @Override
                    public void onResponse(Call<IntroBean> call, Response<IntroBean> response) {
                        // Only a successful response with a non-null body is handled. Failures and
                        // other bodies leave the stored intro data untouched.
                        if (response.body() != null && response.body().isSuccess() && response.body().body != null) {
                            // Saves DURATION exactly as received, null included.
                            AppPrefs.getInstance(context).setStringRegistry("PREF_ANIMATION_DURATION", response.body().body.DURATION);

                            // With a non-empty RES1280 list, images are downloaded in three cases:
                            // no intro JSON is stored yet, changeIntroImage returns false, or it
                            // returns true but existImageFiles returns false.
                            if (response.body().body.RES1280 != null && response.body().body.RES1280.size() > 0) {
                                // The new list is handed to IntroManager before the checks and
                                // written to AppPrefs only after them, so the checks run while
                                // AppPrefs still holds the previously stored list.
                                IntroManager.sharedManager(context).setArrayList(response.body().body.RES1280);

                                if (AppPrefs.getInstance(context).getIntroJson() != null) {
                                    if (!IntroManager.sharedManager(context).changeIntroImage()) {
                                        IntroManager.sharedManager(context).introImageDownLoad();
                                    } else {
                                        if (!IntroManager.sharedManager(context).existImageFiles()) {
                                            IntroManager.sharedManager(context).introImageDownLoad();
                                        }
                                    }
                                } else {
                                    IntroManager.sharedManager(context).introImageDownLoad();
                                }

                                AppPrefs.getInstance(context).setIntroJson(response.body().body.RES1280);
                            } else {
                                // A null or empty list resets the intro_list registry value to an
                                // empty string; the stored intro JSON is not changed here.
                                AppPrefs.getInstance(context).setStringRegistry("intro_list", "");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<IntroBean> call, Throwable t) {
                    }
                }
        );

    }

    public void requestLiveTalk(String url, Callback<LiveTalkResponse> callback) {
        requestCall(mApiInterface.requestLiveTalk(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback);
    }

    /**
     * Passing null for callback installs the built-in handler below, which updates login state. A
     * non-null callback replaces that handler entirely, so none of this state is written.
     */
    public void requestLoginCheck(final Context context, final int server, Callback<loginInfoChkBean> callback) {
        String url = UrlUtils.UrlPath.NET_LOGIN_EXPIRE_CHK.getUrl(server);
        requestCall(mApiInterface.requestLoginCheck(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback == null ? new Callback<loginInfoChkBean>() {
            @Override
            public void onResponse(Call<loginInfoChkBean> call, Response<loginInfoChkBean> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().body != null) {
                    boolean isLogin = response.body().body.isLogin;

                    if (isLogin) {
                        // Records the current time in epoch milliseconds as a decimal string and
                        // sets gLogin. gLogin is not changed on the logged-out branch.
                        AppPrefs.getInstance(context).setLoginDate(System.currentTimeMillis() + "");
                        CommonApplication.getGlobalApplicationContext().gLogin = response.body().body.isLogin;
                    } else {
                        // When logged out and isChangeBiometricValue returns true for the current
                        // time, fingerprint and iris flags that are "Y" are switched to "N" and
                        // the stored member number is cleared. If it returns false, nothing is
                        // changed.
                        boolean check = AppPrefs.getInstance(context).isChangeBiometricValue(System.currentTimeMillis());
                        if (check) {
                            if (AppPrefs.getInstance(context).getBiometricFingerPrintFlag().equals("Y"))
                                AppPrefs.getInstance(context).setBiometricFingerPrintFlag("N");
                            if (AppPrefs.getInstance(context).getBiometricIrisFlag().equals("Y"))
                                AppPrefs.getInstance(context).setBiometricIrisFlag("N");
                            AppPrefs.getInstance(context).setMbrno("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<loginInfoChkBean> call, Throwable t) {

            }
        } : callback);
    }

    /**
     * Sends only the cookie, without the user agent header used by most other requests. The
     * handler acts only when the response succeeds, resultCode is "0000" and loginYn is "y" in any
     * case. The empty catch means a missing header or body does nothing, silently.
     */
    public void requestLoginInfo(final Context context, final boolean requestWebSSO) {
        final int server = AppPrefs.getInstance(context).get_control_Server();
        String cookieStr = CookieUtil.readCookie();

        final String url = UrlUtils.UrlPath.NET_GET_SSO_LOGIN_INFO.getUrl(server);

        requestCall(
                mApiInterface.requestLoginInfo(
                        url,
                        cookieStr
                ), new Callback<SsoUserInfoBean>() {
                    @Override
                    public void onResponse(Call<SsoUserInfoBean> call, Response<SsoUserInfoBean> response) {
                        try {
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    SsoUserInfoBean ssoUserInfoBean = response.body();

                                    String resultCode = ssoUserInfoBean.header.resultCode;

                                    // 정상처리의 경우만
                                    if (resultCode.equals("0000")) {
                                        String loginYn = response.body().getBody().getLoginYn();

                                        // 로그인 여부
                                        if (!TextUtils.isEmpty(loginYn) && loginYn.toLowerCase().equals("y")) {
                                            // The auto-login value is stored only when non-empty,
                                            // so an empty field keeps the previous setting.
                                            String autoLoginYn = response.body().getBody().getAutoLoginYn();
                                            String lpointRegularYn = response.body().getBody().getLpointRegularYn();
                                            String ssoTkn = response.body().getBody().getSsoTkn();

                                            // 자동 로그인 여부
                                            if (!TextUtils.isEmpty(autoLoginYn))
                                                CommonApplication.setAutoLogin(autoLoginYn);

                                            // lpoint 가입 여부
                                            if (!TextUtils.isEmpty(lpointRegularYn) && lpointRegularYn.toLowerCase().equals("y")) {
                                                // Reached only when lpointRegularYn is "y" in any
                                                // case. A non-empty token is stored; an empty one
                                                // makes the web page fetch it, but only when
                                                // requestWebSSO is true, and otherwise nothing
                                                // happens.
                                                if (!TextUtils.isEmpty(ssoTkn)) {
                                                    CommonApplication.setSSOToken(ssoTkn);
                                                } else { // 토큰이 없으면 웹으로 전달하여 처리
                                                    if (requestWebSSO) {
                                                        // 웹으로 토큰 읽어가도록 유도
                                                        WebManager.sharedManager().getSSOTkn();
                                                    }
                                                }
                                            } else { // 미가입 계정으로 로그인된 상태
                                                // Any other lpointRegularYn value, including empty
                                                // or null, calls setOwnLogin instead of touching the
                                                // token.
                                                CommonApplication.setOwnLogin();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<SsoUserInfoBean> call, Throwable t) {

                    }
                }
        );
    }

    /**
     * Copies the server's loginYn and adultCertYn into the global gLogin and gAdultCert flags and
     * passes the login value to EventManager. A failed call, or a body without success or body,
     * leaves all three unchanged.
     */
    public void requestLoginYN(int server) {
        String url = UrlUtils.UrlPath.NET_LOGINYN.getUrl(server);
        requestCall(mApiInterface.requestLoginYN(
                url
                , CommonApplication.getUserAgent()
                , CookieUtil.readCookie())
                , new Callback<getLoginYnBean>() {
                    @Override
                    public void onResponse(Call<getLoginYnBean> call, Response<getLoginYnBean> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().body != null) {
                            if (response.body().body.loginYn) {
                                CommonApplication.getGlobalApplicationContext().gLogin = true;
                            } else {
                                CommonApplication.getGlobalApplicationContext().gLogin = false;
                            }

                            // Runs after gLogin is written, so EventManager receives the value
                            // just taken from the response.
                            EventManager.getInstance().setLogin(CommonApplication.getGlobalApplicationContext().gLogin);

                            // 성인인증 처리
                            if (response.body().body.adultCertYn) {
                                CommonApplication.getGlobalApplicationContext().gAdultCert = true;
                            } else {
                                CommonApplication.getGlobalApplicationContext().gAdultCert = false;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<getLoginYnBean> call, Throwable t) {

                    }
                }
        );
    }

    /**
     * Non-2xx responses reach callback.onFailure through requestCall.
     */
    public void requestLogout(String url, Callback<getLogoutYnBean> callback) {
        requestCall(
                mApiInterface.requestLogout(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    public void requestMainContsInfo(String url, Callback<MainContsInfoBean> response) {
        String appCode = "A20";   // 모바일 쇼핑 코드
        // The code is A20 unless a context is set and the package name contains fenretec.onetv,
        // in which case it is A30.
        if (mContext != null) {
            // 원TV 경우에는 appname이 A30
            appCode = mContext.getPackageName().contains("fenretec.onetv") ? "A30" : "A20";
        }

        // Unlike most requests here, no cookie is sent; the app version and the A20 or A30 code go
        // with the user agent.
        requestCall(mApiInterface.requestMainContsInfo(url, CommonApplication.getUserAgent(), CommonApplication.getAppVersion(), appCode), response);
    }

    /**
     * Mutates the caller's map by adding mediapanFlag, taken from serverMediapanFlag with null
     * sent as an empty string. If the map rejects put, the exception is logged and the map is sent
     * as it was.
     */
    public void requestMainList(String url, Map param, Callback<MainListBean> callback) {
        if (param == null)
            param = new HashMap();

        try {
            String value = serverMediapanFlag != null ? serverMediapanFlag : "";
            param.put("mediapanFlag", value);
        } catch (Exception e) {
            Logger2.e(TAG, "requestMainList() " + e.getMessage());
        }
        Call<MainListBean> call = null;
        // An empty map is only possible when put failed on an empty map; in that case the overload
        // without parameters is used.
        if (param != null && !param.isEmpty()) {
            call = mApiInterface.requestMainList(url, param, CommonApplication.getUserAgent(), CookieUtil.readCookie());
        } else {
            call = mApiInterface.requestMainList(url, CommonApplication.getUserAgent(), CookieUtil.readCookie());
        }
        requestCall(call, callback);
    }


    // GNB 메뉴 요청
    public void requestMenu(Context mContext, String loadUrl, Callback<GnbMenuBean> callback) {
        // appName is A30 when the package name contains fenretec.onetv and A20 otherwise. appVer
        // and os "aos" are always added, and no cookie is sent.
        Map params = new HashMap<String, String>();
        if (mContext.getPackageName().contains("fenretec.onetv"))
            params.put("appName", "A30");
        else
            params.put("appName", "A20");
        params.put("appVer", CommonApplication.getAppVersion());
        params.put("os", "aos");
        requestCall(
                mApiInterface.requestMenu(
                        loadUrl,
                        CommonApplication.getUserAgent(),
                        params
                ), callback
        );
    }

    public void requestMobileTVMedia(String url, Callback<McMobileTvResponse> callback) {
        requestCall(mApiInterface.requestMobileTVMedia(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback);
    }

    /**
     * Enqueues through requestCall and also returns the same Call, which callers can cancel.
     * Retrofit throws IllegalStateException if that Call is enqueued or executed again.
     */
    public Call<McNextBroadResponse> requestNextBroadInfo(String url, Callback<McNextBroadResponse> callback) {
        Call<McNextBroadResponse> call = mApiInterface.requestNextBroadInfo(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        );

        requestCall(call, callback);

        return call;
    }

    public void requestMainPopup(String url, Callback<main_popup_bean> callback) {

        requestCall(mApiInterface.requestMainPopup(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback);
    }

    /**
     * Takes a raw Callback, so the response type is not checked at compile time. As with
     * requestNextBroadInfo, the returned Call is already enqueued.
     */
    public Call<ResponseMbrCouDown> requestMbrCouDown(String url, Callback callback) {
        Call<ResponseMbrCouDown> call = mApiInterface.requestMbrCouDown(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        );

        requestCall(call, callback);

        return call;
    }

    /**
     * The returned Call is already enqueued through requestCall; use it only to cancel or inspect.
     */
    public Call<ResponseMbrLpoint> requestMbrLpoint(String url, Callback callback) {
        Call<ResponseMbrLpoint> call = mApiInterface.requestMbrLpoint(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        );

        requestCall(call, callback);
        return call;
    }

    /**
     * Builds the NET_GET_MBRNO URL from the server selected in AppPrefs; context is used only for
     * that.
     */
    public void requestMbrno(Context context, Callback<WebBiometricMessage> callback) {
        int server = AppPrefs.getInstance(context).get_control_Server();
        String tempurl = UrlUtils.UrlPath.NET_GET_MBRNO.getUrl(server);

        requestCall(
                mApiInterface.requestMbrno(
                        tempurl,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    /**
     * Same pattern as requestMbrLpoint: enqueued through requestCall and returned for cancelling.
     */
    public Call<ResponseMbsh> requestMbsh(String url, Callback callback) {
        Call<ResponseMbsh> call = mApiInterface.requestMbsh(url, CommonApplication.getUserAgent(), CookieUtil.readCookie());
        requestCall(call, callback);
        return call;
    }

    public void requestOpenBannerPopup(String url, Callback<today_banner_with_popup_response_bean> callback) {
        requestCall(mApiInterface.requeestOpenBannerPopup(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback);
    }

    /**
     * callback is typed String, so the scalars converter hands over the raw body text.
     */
    public void requestPetHealthCheck(String url, Callback<String> callback) {
        requestCall(
                mApiInterface.requestPetHealthCheck(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    /**
     * Sends the user agent only, without a cookie.
     */
    public void requestPlayerRecDetail(String url, Callback<RecResponse> callback) {
        requestCall(mApiInterface.requestPlayerRecInfo(url, CommonApplication.getUserAgent()), callback);
    }

    /**
     * Adds loadURL as the url query parameter when it is non-empty. Uri.Builder encodes it, e.g.
     * "a?b=1" is sent as url=a%3Fb%3D1.
     */
    public void requestRedirect(Context context, String loadURL) {

        int server = AppPrefs.getInstance(context).get_control_Server();
        String url = UrlUtils.UrlPath.NET_REDIRECT.getUrl(server);

        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(loadURL))
            uriBuilder = uriBuilder.appendQueryParameter("url", loadURL);

        Uri uri = uriBuilder.build();

        String requestURL = uri.toString();
        requestCall(mApiInterface.requestRedirect(
                requestURL,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), new Callback<redirect_bean>() {
            @Override
            public void onResponse(Call<redirect_bean> call, Response<redirect_bean> response) {
                // Opens the main tab with the server's url, or with an empty string when that url
                // is empty or null. A null body or body.body opens nothing, and exceptions from
                // goMainTab are swallowed.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().body != null) {
                        try {
                            String responseUrl = "";
                            if (!TextUtils.isEmpty(response.body().body.url))
                                responseUrl = response.body().body.url;

                            EventUtil.goMainTab(context, null, responseUrl);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });

    }

    /**
     * No cookie is sent with this request.
     */
    public void requestRegisterPush(String url, Callback<String> response) {
        requestCall(mApiInterface.requestRegisterPush(
                url,
                CommonApplication.getUserAgent()
        ), response);
    }

    /**
     * Marks the device as bound in AppPrefs only for a successful body. Failures and other bodies
     * leave the bind state as it was.
     */
    public void requestSamsungBiometric(final Context context, String value) {
        requestCall(mApiInterface.requestSamsungBiometric(
                value,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), new Callback<BiometricResult>() {
            @Override
            public void onResponse(Call<BiometricResult> call, Response<BiometricResult> response) {
                try {
                    if (response.body() != null && response.body().isSuccess()) {
                        AppPrefs.getInstance(context).setBindState(true);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<BiometricResult> call, Throwable t) {

            }
        });
    }

    /**
     * Enqueues directly, not through requestCall, so an error status arrives in onResponse with a
     * null body and falls back to opening loadUrl unchanged. A network failure instead opens
     * loadUrl with EventUtil.openUrl rather than openSauceLive.
     */
    public void requestSauceLiveMem(final Context context, String loadUrl) {
        int server = AppPrefs.getInstance(context).get_control_Server();
        String url = UrlUtils.UrlPath.NET_SAUCELIVE_MEM.getUrl(server);
        Logger2.d(TAG, "requestSauceLiveMem " + url);

        mApiInterface.requestSauceLiveMem(url, CommonApplication.getUserAgent(), CookieUtil.readCookie()
        ).enqueue(new Callback<SauceLiveMem_bean>() {
            @Override
            public void onResponse(Call<SauceLiveMem_bean> call, Response<SauceLiveMem_bean> response) {

                try {
                    if (response.body() != null) {
                        String val = response.body().sauceLiveMemEncoder;
                        // An empty or null token is sent as the literal text "null".
                        if (TextUtils.isEmpty(val)) {
                            val = "null";
                        }

                        Logger2.d(TAG, "requestSauceLive response");
                        Uri uri = Uri.parse(loadUrl);
                        // The query is rebuilt from getQueryParameterNames and getQueryParameter,
                        // so each name is kept once with its first value; a repeated name such as
                        // a=1&a=2 becomes a=1.
                        Set<String> names = uri.getQueryParameterNames();
                        Uri.Builder builder = uri.buildUpon().clearQuery();
                        boolean bAppend = false;
                        // accessToken 파라미터는 응답 값으로 교체하고 나머지는 그대로 유지
                        for (String key : names) {
                            Logger2.d(TAG, "append param key " + key + " = " + (key.equals("accessToken") ? "***" : uri.getQueryParameter(key)));
                            // Example: loadUrl "live?id=7&accessToken=old" with token T becomes
                            // "live?id=7&accessToken=T". The token is masked as *** in the log
                            // while other values are logged as they are.
                            builder.appendQueryParameter(key, key.equals("accessToken") ? val : uri.getQueryParameter(key));

                            if (!bAppend)
                                bAppend = key.equals("accessToken");
                        }

                        // When the query has no accessToken name, it is appended last, e.g.
                        // "live?id=7" becomes "live?id=7&accessToken=T".
                        if (!bAppend) {
                            Logger2.d(TAG, "accessToken no params >> append");
                            builder.appendQueryParameter("accessToken", val);
                        }

                        String stringUrl = builder.build().toString();

                        EventUtil.openSauceLive(context, stringUrl);

                    } else {
                        Logger2.e(TAG, "requestSauceLive response body is null");
                        EventUtil.openSauceLive(context, loadUrl);
                    }
                } catch (Exception e) {
                    // Any exception while rebuilding, such as from Uri.parse on a null loadUrl,
                    // opens loadUrl as given.
                    Logger2.e(TAG, "requestSauceLive response exception >> " + e.getMessage());
                    EventUtil.openSauceLive(context, loadUrl);
                }
            }

            @Override
            public void onFailure(Call<SauceLiveMem_bean> call, Throwable t) {
                Logger2.d(TAG, "requestSauceLiveMem fail >> " + t.getMessage());
                EventUtil.openUrl(context, loadUrl);
            }
        });
    }

    /**
     * params is an untyped map passed straight to the API interface.
     */
    public void requestSearchAuto(String url, Map params, Callback<AutoBean> callback) {
        requestCall(
                mApiInterface.requestSearchAuto(
                        url,
                        params,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    /**
     * loadUrl is passed to the API interface as a separate argument alongside url.
     */
    public void requestSearchDirect(String url, String loadUrl, Callback<SearchDirectBean> callback) {
        requestCall(mApiInterface.requestSearchDirect(
                url,
                loadUrl,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback);
    }

    public void requestSearchPopular(String url, Callback<PopularFeelBean> callback) {
        requestCall(
                mApiInterface.requestSearchPopular(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    public void requestSearchRecommended(String url, Callback<RecommendedBean> callback) {
        requestCall(
                mApiInterface.requestSearchRecommended(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    public void requestSearchSatisfied(String url, Callback<String> callback) {
        requestCall(
                mApiInterface.requestSearchSatisfied(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    /**
     * Returns an unsent Call; the AR-face overload below takes regiNo and miovNo instead of a
     * signature.
     */
    public Call<TotalListData> requestTotalList(String reqStr, String signature) {
        return mApiInterface.requestTotalList(reqStr, signature, CommonApplication.getUserAgent(), CookieUtil.readCookie());
    }

    public Call<ArFaceAllData> requestTotalList(String reqStr, String regiNo, String miovNo) {
        return mApiInterface.requestTotalList(reqStr, regiNo, miovNo, CommonApplication.getUserAgent(), CookieUtil.readCookie());
    }

    /**
     * Returns an unsent Call; map is passed through untyped.
     */
    public Call<TotalListBodyData> requestTotalListBody(String reqStr, HashMap map) {
        return mApiInterface.requestTotalListBody(reqStr, map, CommonApplication.getUserAgent(), CookieUtil.readCookie());
    }

    public Call<ArFaceDetailData> requestTotalListBody(String reqStr, String regiNo, String orgnSvcGdsNo, String pageNo, String pageSize, String imgUrl) {
        return mApiInterface.requestTotalListBody(reqStr, regiNo, orgnSvcGdsNo, pageNo, pageSize, imgUrl, CommonApplication.getUserAgent(), CookieUtil.readCookie());
    }

    /**
     * Returns a raw, unsent Call without a response type, so the caller must cast the body.
     */
    public Call requestTotalListExp(String reqStr, String paramValue, String name) {
        return mApiInterface.requestTotalListExp(reqStr, paramValue, name, CommonApplication.getUserAgent(), CookieUtil.readCookie());
    }

    /**
     * Behaves like the two-argument requestMainContsInfo: no cookie is sent, and A20 or A30 is
     * chosen from mContext.
     */
    public void requestMainContsInfo(final String loadUrl, final String reqAppCode, Callback<MainContsInfoBean> response) {
        String appCode = "A20";   // 모바일 쇼핑 코드
        if (mContext != null) {
            // 원TV 경우에는 appname이 A30
            appCode = mContext.getPackageName().contains("fenretec.onetv") ? "A30" : "A20";
        }

        requestCall(mApiInterface.requestMainContsInfo(loadUrl, CommonApplication.getUserAgent(), CommonApplication.getAppVersion(), appCode), response);
    }

    /**
     * Works like requestMainList(String, Map, Callback), but sends the given cookie instead of
     * reading it from CookieUtil. mediapanFlag is added to mWebviewCommonHeader in place.
     */
    public void requestMainList(String loadUrl, Map mWebviewCommonHeader, Callback<MainListBean> response, String cookie) {
        if (mWebviewCommonHeader == null)
            mWebviewCommonHeader = new HashMap();

        try {
            String value = serverMediapanFlag != null ? serverMediapanFlag : "";
            mWebviewCommonHeader.put("mediapanFlag", value);
        } catch (Exception e) {
            Logger2.e(TAG, "requestMainList() " + e.getMessage());
        }
        Call<MainListBean> call = null;
        if (mWebviewCommonHeader != null && !mWebviewCommonHeader.isEmpty()) {
            call = mApiInterface.requestMainList(loadUrl, mWebviewCommonHeader, CommonApplication.getUserAgent(), cookie);
        } else {
            call = mApiInterface.requestMainList(loadUrl, CommonApplication.getUserAgent(), cookie);
        }
        requestCall(call, response);
    }

    /**
     * Sends the same appName, appVer and os parameters as the three-argument requestMenu, with
     * CommonApplication's user agent and no cookie.
     */
    public void requestMenu(Context mContext, String loadUrl, Callback<GnbMenuBean> callback, String userAgent) {
        Map params = new HashMap<String, String>();
        if (mContext.getPackageName().contains("fenretec.onetv"))
            params.put("appName", "A30");
        else
            params.put("appName", "A20");
        params.put("appVer", CommonApplication.getAppVersion());
        params.put("os", "aos");
        requestCall(
                mApiInterface.requestMenu(
                        loadUrl,
                        CommonApplication.getUserAgent(),
                        params
                ), callback
        );
    }

    public void requestTVLiveMedia(String url, Callback<McLiveTvResponse> callback) {
        requestCall(mApiInterface.requestTVLiveMedia(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback);
    }

    public void requestTVShopLive(String url, Callback<GoodsDetailResponse2> callback) {
        requestCall(mApiInterface.requestTVShopLive(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback);
    }

    public void requestTVShopMedia(String url, Callback<MediaCommerceResponse> callback) {
        requestCall(mApiInterface.requestTVShopMedia(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback);
    }

    /**
     * Stores mbrName under PREF_INTRO_USER, null included, and logs it at debug level. Failures
     * keep the previous value.
     */
    public void requestUserNm(final Context context) {

        int server = AppPrefs.getInstance(context).get_control_Server();
        String url = UrlUtils.UrlPath.NET_GET_INTRO_MBRNM.getUrl(server);
        requestCall(mApiInterface.requestIntroLoginInfo(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), new Callback<IntroLoginInfoBean>() {
            @Override
            public void onResponse(Call<IntroLoginInfoBean> call, Response<IntroLoginInfoBean> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().body != null) {
                        try {
                            AppPrefs.getInstance(context).setStringRegistry("PREF_INTRO_USER", response.body().body.mbrName);
                            Logger2.d(TAG, "requestUserNm = " + response.body().body.mbrName);
                        } catch (Exception e) {
                            Logger2.e(TAG, e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<IntroLoginInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Looks up the mdm string resource by name and sends it with the store string; a missing
     * resource makes getString throw before the request is sent. The handler runs two checks in
     * order. First comes an OS-support notice that ends processing whenever OS_YN is "Y". Then
     * comes the version comparison, which may show an update dialog and set isForceUpdate.
     */
    public void requestVersion(final Context mContext, int server) {
        int resId = mContext.getResources().getIdentifier("mdm", "string", mContext.getPackageName());
        String url = UrlUtils.UrlPath.NET_GET_VERSION.getUrl(server);
        requestCall(
                mApiInterface.requestVersion(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie(),
                        StoreConfig.getStoreString(),
                        mContext.getString(resId)
                ), new Callback<AppVersionBean>() {
                    @Override
                    public void onResponse(Call<AppVersionBean> call, final Response<AppVersionBean> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().body != null) {
                            try {
                                boolean isPrev10 = true;

                                // Build.VERSION.CODENAME is "REL" on release builds, so isPrev10
                                // stays true there; only a build whose codename is Q skips the OS
                                // notice.
                                if (!TextUtils.isEmpty(Build.VERSION.CODENAME)) {
                                    if (Build.VERSION.CODENAME.toUpperCase().equals("Q")) {
                                        isPrev10 = false;
                                    }
                                }


                                if (isPrev10) {
                                    // When OS_YN is "Y", the flag is saved for
                                    // isAvailableExecuteApp. A non-cancelable dialog is shown only
                                    // if EventUtil.isActive reports the context active. The method
                                    // then returns without storing VERSION_CODE, whether or not
                                    // the dialog appeared.
                                    if (response.body().body.latestVersion != null && response.body().body.latestVersion.OS_YN != null &&
                                            response.body().body.latestVersion.OS_YN.equals("Y")) {
                                        AppPrefs.getInstance(mContext).setOsYn(response.body().body.latestVersion.OS_YN);

                                        String mdmVer = response.body().body.latestVersion.OS_YN;
                                        String packageVer = "Y";

                                        if (mdmVer.equals(packageVer)) {
                                            if (EventUtil.isActive(mContext)) {
                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                                                alertDialog.setMessage(response.body().body.latestVersion.OS_TXT);
                                                alertDialog.setCancelable(false);
                                                alertDialog.setPositiveButton("웹으로 이동", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // When web_url is null, the button only dismisses
                                                        // the dialog. Otherwise it opens the URL in another
                                                        // app and finishes the activity, so mContext must be
                                                        // a MainActivity.
                                                        if (response.body().body.web_url != null) {
                                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().body.web_url)));
                                                            ((MainActivity) mContext).finish();
                                                        }
                                                    }
                                                });
                                                alertDialog.setNegativeButton("종료", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        try {
                                                            ((MainActivity) mContext).finish();
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                });
                                                alertDialog.show();
                                            }
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                            // Without a VERSION_CODE nothing is stored and no dialog appears.
                            if (response.body().body.latestVersion == null || response.body().body.latestVersion.VERSION_CODE == null) {
                                return;
                            }

                            // Stored before comparing, so isAvailableExecuteApp sees the server's
                            // version even when no dialog is shown.
                            AppPrefs.getInstance(mContext).setVersion(response.body().body.latestVersion.VERSION_CODE);

                            String mdmVer = "";
                            String packageVer = "";
                            int mdmVersion = 0;
                            int packageVersion = 0;

                            // Same part-by-part comparison as isAvailableExecuteApp: "5.10.0" against
                            // "5.9.1" compares 10 with 9 after the equal first parts.
                            mdmVer = response.body().body.latestVersion.VERSION_CODE.replace(".", "");
                            packageVer = CommonApplication.getAppVersion().replace(".", "");

                            mdmVersion = Integer.parseInt(mdmVer);
                            packageVersion = Integer.parseInt(packageVer);

                            // A dialog appears only when the server version is strictly newer and
                            // the context is active; for equal or older versions, only the stored
                            // version changes.
                            if (compareVersion(response.body().body.latestVersion.VERSION_CODE, CommonApplication.getAppVersion()) > 0) {
                                if (EventUtil.isActive(mContext)) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                                    alertDialog.setMessage(response.body().body.latestVersion.POPUP_MESSAGE);
                                    alertDialog.setCancelable(false);
                                    // FORCE_UPDATE_FLAG "y" in any case sets isForceUpdate and
                                    // offers update and web buttons. The update button finishes
                                    // the activity even when opening the store fails; the web
                                    // button leaves only when web_url is set.
                                    if (response.body().body.latestVersion.FORCE_UPDATE_FLAG != null
                                            && response.body().body.latestVersion.FORCE_UPDATE_FLAG.toLowerCase().equals("y")) {
                                        isForceUpdate = true;
                                        alertDialog.setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    mContext.startActivity(StoreConfig.getMaketIntent(mContext.getPackageName()));
                                                } catch (Exception e) {
                                                }
                                                ((MainActivity) mContext).finish();
                                            }
                                        });
                                        alertDialog.setNegativeButton("웹으로 이동", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (response.body().body.web_url != null) {
                                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().body.web_url)));
                                                    ((MainActivity) mContext).finish();
                                                }
                                            }
                                        });
                                    } else {
                                        // For an optional update, the activity is finished only if
                                        // opening the store succeeded. The negative button only
                                        // dismisses the dialog, and isForceUpdate is left
                                        // unchanged.
                                        alertDialog.setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    mContext.startActivity(StoreConfig.getMaketIntent(mContext.getPackageName()));
                                                    ((MainActivity) mContext).finish();
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                        alertDialog.setNegativeButton("취소", null);
                                    }

                                    alertDialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AppVersionBean> call, Throwable t) {

                    }
                }
        );

    }

    /**
     * Non-2xx responses reach callback.onFailure through requestCall.
     */
    public void requestVoiceOrder(String url, Callback<VoiceOrderResponse> callback) {
        requestCall(
                mApiInterface.requestVoiceOrder(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    public void requestWebPage(String url, Callback<WebPageOpen> callback) {
        requestCall(mApiInterface.requestWebPage(
                url,
                CommonApplication.getUserAgent(),
                CookieUtil.readCookie()
        ), callback);
    }

    /**
     * Sends the cookie so the server can tell whose wish is being changed; the result goes to
     * callback.
     */
    public void requestWish(String url, Callback<wish_bean> callback) {
        requestCall(
                mApiInterface.requestWish(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }

    public void requestWishList(String url, Callback<wish_list_bean> callback) {
        requestCall(
                mApiInterface.requestWishList(
                        url,
                        CommonApplication.getUserAgent(),
                        CookieUtil.readCookie()
                ), callback
        );
    }
}
