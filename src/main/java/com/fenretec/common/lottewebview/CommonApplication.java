/*
 * Starts the app's SDKs and image loaders, keeps process-wide state in static and instance fields,
 * and loads startup data before the first screen shows. A caller runs getMenuData, which reads the
 * main contents info from preferences or the server. Unless the funnel flag is set,
 * handleMainConts goes on to getGnbMenuData, handleGnbMenu picks the start menu, and
 * routeHomeRequest serves the home list either from the CALL_HOME_TAB cache or through
 * requestHomeList. Each network step has a Handler runnable that answers the ResponseCallback2
 * with the intent after 1500 ms if the request is still pending. The static helpers and login
 * accessors need onCreate to have set appContext and loginInfo first.
 */
package com.fenretec.common.lottewebview;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.pririra.launcher.PririraConstants;
import com.pririra.launcher.LauncherLinker;
import com.pririra.launcher.LauncherListener;
import com.facebook.FacebookSdk;
import com.selviza.framework.SelviZa;
import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.application.AbxActivityHelper;
import com.igaworks.v2.core.application.AbxActivityLifecycleCallbacks;
import com.kakao.auth.KakaoSDK;
import com.fenretec.common.fcm.RegistrationIntentService;
import com.fenretec.common.gnb.GnbMenuBean;
import com.fenretec.common.gnb.MainContsInfoBean;
import com.fenretec.common.gnb.footer_bean;
import com.fenretec.common.gnb.menuListBean;
import com.fenretec.common.gnb.serverUrlBean;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.main.bean.MainListBean;
import com.fenretec.common.main.bean.common.LoginInfo;
import com.fenretec.common.search.SearchActivity;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.squareup.picasso.OkHttpDownloader;
import app.config.UrlUtils;
import app.res2.manager.EventManager;
import pms.device.DeviceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * The system creates one instance as the Android application, and onCreate stores it in instance,
 * so getGlobalApplicationContext returns null until onCreate has run.
 */
public class CommonApplication extends Application {
    /**
     * Set in onCreate; every static helper that reads resources or builds headers goes through it,
     * so calling one earlier throws NullPointerException.
     */
    private static Context appContext;
    public static String gId;
    private static String logTag = "CommonApplication";
    public int mCurrentPosition = -1;
    private SharedPreferences prefs;
    /**
     * Local class names of recorded activities, in the order they were added; isActiveMain only
     * reports whether the list is non-empty.
     */
    public ArrayList<String> actList;

    public static ArrayList<Map<String, Activity>> arrayActivity = new ArrayList<>();

    public long mDelayTime;

    public static boolean isOmbuseTime = true;
    public static boolean isBuyBtnEnable = true;

    public static boolean isSubMenuMode = true;

    public static int mProgressSpeed = 30;

    public static int goMenuFromSub = -1;

    public static int skipAnimation = -1;
    public static int waitGoMenu = -1;
    public static String goMenuTmpPassData = "";

    public static String function_tv = "";
    public static int index_tv = -1;
    public static String mUserAgent = "";


    private static volatile CommonApplication instance = null;
    /**
     * isMainContsCacheValid replaces this value with the stored TTL, and the GNB and home cache
     * checks later in the same chain use whatever it holds then.
     */
    public static long sTimeToLength = 600000; //  10 분간 저장된 데이터 사용
    public static String referralUrl;
    public static String referral;
    public static String referralSource;

    private GnbMenuBean gnbResponse;
    private MainListBean homeResponse;
    public HashMap<String, MainListBean> mMenuResponse;
    private MainContsInfoBean mainContsInfo;
    private static LoginInfo loginInfo;
    private int menuFirstIdx;


    public MainListBean[] gCategoryMainListBean = new MainListBean[2];

    public boolean gLogin;
    public int gCategoryRequestRetryCnt;
    public boolean gAdultCert;

    public serverUrlBean gServerUrlBean;
    public footer_bean gFooterBean;
    public boolean gDoubleClickCheck;
    public static String openNetFunnelYN;
    public static String netFunnelUrl;
    public static String mModifyVersion;

    private LauncherLinker launcherLinker;

    public boolean isDragPanelOpen = false;
    public int isDbgSidShow = 0;
    public int isPortVodTest = 0;
    public int isSoldOutTest = 0;

    public boolean isMainRefresh = false;

    public boolean fromMediaPan = false;
    public boolean isNetFunnelComplete = false;

    public static boolean isAutoPlay = false;
    public static boolean isAutoPopupShow = false;

    /**
     * Overwritten with the fcm_id string resource in initFccLauncher before it is passed to the
     * launcher SDK.
     */
    private String fcmId = "[CLIENT_ID]";

    public static String getAddHeader(){

        // The mdmcd resource is looked up by name outside the try block, so if it is missing,
        // getString(0) throws Resources.NotFoundException to the caller.
        String mdmcd = appContext.getString(appContext.getResources().getIdentifier("mdmcd", "string", appContext.getPackageName()));
        // Fallback with a fixed 1280x720 size, returned unchanged if the screen query below
        // throws; unlike the main path, it keeps any spaces in the device name.
        String addHeader =  " addheader=android|"+Build.VERSION.RELEASE+"|"+Build.DEVICE+"|"+"1280x720"+"|"+getAppVersion()+"|"+mdmcd;

        try {
            addHeader = " addheader=android|" +Build.VERSION.RELEASE+ "|" +Build.DEVICE+ "|" + ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight() + "|" + getAppVersion() + "|" +mdmcd;
            // Plain spaces are removed first, then every Unicode separator (\p{Z} also covers
            // no-break spaces), and a single leading space is put back; e.g. release 12, device
            // "ab c", 1080x2340, version 1.0.3 and mdmcd A10 give "
            // addheader=android|12|abc|1080x2340|1.0.3|A10".
            addHeader = addHeader.replaceAll( " ", "" );
            addHeader= addHeader.replaceAll("\\p{Z}","");
            addHeader = " "+addHeader;
        } catch (Exception ex) {
            Logger2.e(logTag, ex.getMessage());
        }

        return addHeader;
    }


    /**
     * Returns the versionName of this package, or an empty string if the lookup throws;
     * routeHomeRequest turns it into a number after removing the dots.
     */
    public static String getAppVersion() {
        PackageManager packageManager = appContext.getPackageManager();
        String packageName = appContext.getPackageName();
        String version = "";
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (Exception ex) {
            Logger2.e(logTag, ex.getMessage());
        }

        return version;
    }


    /**
     * Reads Settings.Secure.ANDROID_ID; getUserAgent encrypts this value for its en_uuid field.
     */
    public static String getDeviceId_2() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Builds a Dalvik-style agent by hand from VM and build properties, e.g. Dalvik/2.1.0 (Linux;
     * U; Android 12; ModelX Build/ABC1).
     */
    public static String getDefaultUserAgent() {
        StringBuilder result = new StringBuilder(64);

        result.append("Dalvik");
        result.append("/");
        String version = System.getProperty("java.vm.version");
        result.append(version);

        result.append(" (");
        String os = "Linux";
        result.append(os);
        result.append("; U; ");
        String osversion = android.os.Build.VERSION.RELEASE;
        result.append("Android ");
        // An empty release string is reported as 1.0, so the Android field is never blank.
        if (osversion.length() <= 0) {
            osversion = "1.0";
        }
        result.append(osversion);

        // The model is added only when the codename is REL and the model is non-empty; the build
        // id is likewise added only when non-empty.
        if ("REL".equals(android.os.Build.VERSION.CODENAME)) {
            String model = android.os.Build.MODEL;
            if (model.length() > 0) {
                result.append("; ");
                result.append(model);
            }
        }
        String append = "Build";
        String id = android.os.Build.ID;
        if (id.length() > 0) {
            result.append(" ");
            result.append(append);
            result.append("/");
            result.append(id);
        }
        result.append(")");

        return result.toString();
    }

    public static CommonApplication getGlobalApplicationContext() {
        return instance;
    }

    /**
     * Joins caret-delimited marker fields: the encrypted ANDROID_ID between en_uuid-s^ and uuid-e,
     * the device UUID between pmstoken-s^ and pmstoken-e^, and the lid suffix. After these come
     * the default agent, the webview_android tag with its suffix and version, getAddHeader, and
     * the together_scheme resource followed by /1.2.1.
     */
    public static String getUserAgent() {

        String encryUUID = null;
        String encryText = getDeviceId_2();
        String strPmsToken = null;
        String defaultUserAgent = null;

        // If encoding fails, encryUUID stays null and string concatenation writes the text null
        // into the agent; the same happens when the device UUID lookup throws, because that
        // exception is swallowed.
        try {
            encryUUID = AesCipher.encode(encryText);
            // Newlines in the encoded text are removed because a user agent has to stay on one
            // line.
            encryUUID = encryUUID.replace("\n", "");
        } catch (Exception ex) {
            Logger2.e(logTag, ex.getMessage());
        }

        try {
            strPmsToken = DeviceUtils.getDeviceUUID(appContext);
        } catch (Exception e) {
        }

        String mdmcd = appContext.getString(appContext.getResources().getIdentifier("together_scheme", "string", appContext.getPackageName()));
        String together_scheme = mdmcd + '/' + "1.2.1";

        mdmcd = appContext.getString(appContext.getResources().getIdentifier("mdmcd", "string", appContext.getPackageName()));
        String lotte = "";
        String lid = "";

        // Only the mdmcd values A10, A20 and A30 set suffixes; any other value leaves both lotte
        // and lid empty, so webview_android is followed directly by the version.
        if (mdmcd.equals("A10")) {
            lotte = "_mtv";
            lid = "_MTV";
        } else if (mdmcd.equals("A20")) {
            lotte = "";
            lid = "_MC";
        } else if (mdmcd.equals("A30")) {
            lotte = "_onetv";
            lid = "_ONETV";
        }

        defaultUserAgent = " en_uuid-s^" + encryUUID + "uuid-e" + "^" + " pmstoken-s^" + strPmsToken + "pmstoken-e^" + " lid-s^" + lid + "lid-e^" + " " + getDefaultUserAgent() + " webview_android" + lotte + getAppVersion() + getAddHeader() + " " + together_scheme;

        return defaultUserAgent;
    }

    public MainListBean getHomeResponse() {
        return homeResponse;
    }

    public void setHomeResponse(MainListBean response) {
        this.homeResponse = response;

    }

    /**
     * The login accessors delegate to the LoginInfo created in onCreate; calling any of them
     * before onCreate throws NullPointerException.
     */
    public static String getAutoLogin() {
        return loginInfo.getAutoLogin();
    }

    public static void setAutoLogin(String login) {
        loginInfo.setAutoLogin(login);
    }

    public static void setOwnLogin() {
        loginInfo.setOwnLogin();
    }


    public static String getOwnLogin() {
        return loginInfo.getOwnLogin();
    }


    public static String getSSOToken() {
        return loginInfo.getSSOToken();
    }

    public static void setSSOToken(String sso) {
        loginInfo.setSSOToken(sso);
    }

    public static void setLogout() {
        loginInfo.setLogout();
    }


    /**
     * Keeps the first non-empty agent: once mUserAgent holds text, later calls are ignored. A call
     * with null or empty text leaves it empty, so a later call can still set it.
     */
    public static void setUserAgent(String agent) {
        if (TextUtils.isEmpty(mUserAgent)) {
            try {
                mUserAgent = agent;
            } catch (Exception e) {
            }
        }
    }

    public static String getStringUUID(Context context) {
        return DeviceUtils.getDeviceUUID(context);
    }



    private void initEmpty(){
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    /**
     * Drops the entries that match the activity's local class name, except that SubActivity and
     * SearchActivity are never removed here; an empty list is left as it is.
     */
    public void removeActivity(Activity act) {
        try {
            if (actList.size() != 0) {
                if (!act.getClass().getSimpleName().equals(SubActivity.class.getSimpleName()) &&
                        !act.getClass().getSimpleName().equals(SearchActivity.class.getSimpleName())) {
                    for (int k = 0; k < actList.size(); k++) {
                        if (act.getLocalClassName().equals(actList.get(k))) {
                            actList.remove(k);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    /**
     * Moves an activity to the end of actList by removing earlier entries with the same local
     * class name before appending it. SubActivity and SearchActivity skip the removal, so each of
     * their launches adds another entry.
     */
    public void addActivity(Activity act) {
        try {
            if (actList.size() != 0) {
                if (!act.getClass().getSimpleName().equals(SubActivity.class.getSimpleName()) &&
                        !act.getClass().getSimpleName().equals(SearchActivity.class.getSimpleName())) {
                    for (int k = 0; k < actList.size(); k++) {
                        if (act.getLocalClassName().equals(actList.get(k))) {
                            actList.remove(k);
                        }
                    }
                }
            }
            actList.add(act.getLocalClassName());
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These two SDK calls run before appContext is assigned, so nothing reached from them may
        // go through this class's static helpers.
        SelviZa.initializeWithKey(getString(getResources().getIdentifier("ghostpluskey", "string", getPackageName())), getApplicationContext());
        FacebookSdk.sdkInitialize(getApplicationContext());
        appContext = this;
        actList = new ArrayList<>();

        initEmpty();

        instance = this;

        // The debug menu's LOCAL server (index 19): the address CommonDialogs saved before the
        // restart serves every native URL from now on.
        String localServer = AppPrefs.getInstance(this).getLocalServer();
        if (StoreConfig.isShowDebugMenu && AppPrefs.getInstance(this).get_control_Server() == 19
                && !TextUtils.isEmpty(localServer)) {
            localServer = localServer.contains("://") ? localServer : "http://" + localServer;
            UrlUtils.ServerHost.LOCAL.setValue(localServer);
            UrlUtils.ServerHostLegacy.LOCAL.setValue(localServer);
        }

        KakaoSDK.init(new KakaoSessionAdapter());

        try {
            // From API 28, a WebView data directory may be used by only one process, so secondary
            // processes get a suffix of their own; this has to happen before any WebView is
            // created in that process.
            if (Build.VERSION.SDK_INT >= 28) {
                final String processName = getProcessNameForWebview(getApplicationContext());
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix("lotte-" + processName);
                }
            }
        } catch (Exception ex) {
            Logger2.e(logTag, ex.getMessage());
        }

        Picasso.Builder builder = new Picasso.Builder(this);
        // OkHttpDownloader receives Integer.MAX_VALUE as its disk cache size in bytes.
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        // ARGB_8888 is used above API 25 (N_MR1); older devices decode to RGB_565, which takes
        // half the memory per pixel and drops alpha.
        builder.defaultBitmapConfig(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        // The singleton must be installed before Picasso is first used, because Picasso refuses to
        // replace an existing singleton.
        Picasso.setSingletonInstance(builder.build());

        loginInfo = new LoginInfo();

        // prefs holds the CALL_HOME_TAB file with the home-list cache time and data; the cache
        // helpers below reopen it if it is null.
        prefs = appContext.getSharedPreferences("CALL_HOME_TAB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =
                appContext.getSharedPreferences("LOTTEHOMESHOPPING", MODE_PRIVATE).edit();
        // The in-app review flag is reset on each process start; commit writes synchronously, so
        // the value is on disk before startup continues.
        editor.putBoolean("IN_APP_REVIEW_SHOW", false);
        editor.commit();

        int applicationKeyID = getResources().getIdentifier("applicationKey", "string", getPackageName());
        int secretKeyID = getResources().getIdentifier("secretKey", "string", getPackageName());

        // applicationKey and secretKey are looked up by name, so a build without these string
        // resources fails here.
        AbxActivityHelper.initializeSdk(this, getString(applicationKeyID), getString(secretKeyID));

        // Turns a deferred deep link into a URL for openUrlbyApplication. The deeplink_custom_path
        // query parameter is tried first; otherwise the text after the configured adbrix scheme
        // prefix is used.
        AdBrixRm.setDeferredDeeplinkListener( deeplink -> {
            Uri uri = Uri.parse(deeplink);
            String param = null;
            String url = null;
            if(uri != null) {
                param = uri.getQueryParameter("deeplink_custom_path");
            }

            String scheme = null;
            try {
                int adbrixScheme = getResources().getIdentifier("adbrixScheme", "string", getPackageName());
                scheme = getString(adbrixScheme);
            } catch (Exception ex) {
                // Fallback prefix used when the adbrixScheme resource cannot be read.
                scheme = "adbrix000000000://";
                Logger2.e(logTag, ex.getMessage());
            }

            // The scheme prefix is stripped only when the query parameter is absent; e.g. a link
            // made of the scheme followed by https//host/page yields https//host/page.
            if(TextUtils.isEmpty(param) && deeplink.startsWith(scheme)) {
                param = deeplink.replace(scheme, "");
            }

            if(!TextUtils.isEmpty(param) && param.startsWith("http")) {
                if(param.contains("http//")) {
                    param = param.replace("http//", "http://");
                } else if(param.contains("https//")) {
                    param = param.replace("https//", "https://");
                }
                openUrlbyApplication(param);
            } else {
                // url is never assigned, so this branch passes null and openUrlbyApplication
                // returns without posting anything.
                openUrlbyApplication(url);
            }
        });

        registerActivityLifecycleCallbacks(new AbxActivityLifecycleCallbacks());

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Glide's memory cache is cleared when the system reports low memory; errors are only
            // logged.
            Glide.get(this).clearMemory();
        } catch (Exception ex) {
            Logger2.i(logTag, ex.toString());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // The trim level is passed on, and Glide decides from it how much of its caches to
            // release.
            Glide.get(this).trimMemory(level);
        } catch (Exception ex) {
            Logger2.i(logTag, ex.toString());
        }

    }

    /**
     * Receives the startup intent when the loading chain finishes or when a 1500 ms timeout
     * runnable fires.
     */
    public interface ResponseCallback2 {
        void onResponse(Intent intent);
    }

    /**
     * Entry point of the startup chain. It clears mainContsInfo and then uses the stored
     * main_conts response if its timestamp is within the TTL; otherwise it asks the server. Either
     * result goes to handleMainConts, which continues with the GNB menu.
     */
    public void getMenuData(Intent intent, Context context, String dispNo, ResponseCallback2 callback) {
        // When the debug menu is off, the server selector is written back to 0, so all URLs use
        // server index 0.
        if ( !StoreConfig.isShowDebugMenu ) AppPrefs.getInstance(this).set_control_Server(0);

        int serverFlag = AppPrefs.getInstance(this).get_control_Server();
        String url = UrlUtils.UrlPath.NET_MAIN_CONTS_INFO.getUrl(serverFlag);
        String mainContsUrl = url;


        setMainContsResponse(null);
        SpeedChecker.getInstance().get(StoreConfig.SPEED_CHECK_MAINACTIVITY);
        SpeedChecker.getInstance().put(StoreConfig.SPEED_CHECK_MENUConts);
        // This check also reloads sTimeToLength from preferences, and the later GNB and home cache
        // checks in the same chain reuse that value.
        Boolean isCacheValid = isMainContsCacheValid(context);

        if (isCacheValid) {

            MainContsInfoBean cacheData;
            try {
                cacheData = AppPrefs.getInstance(context).getResponseObject("main_conts", MainContsInfoBean.class);
                if (cacheData != null) {
                    SpeedChecker.getInstance().get(1);
                    handleMainConts(cacheData, intent, context, callback, dispNo, true);
                    return;
                }
            } catch (Exception ex) {
            }
        }

        // new Handler() binds to the calling thread's Looper, so getMenuData has to be called on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(intent);
                }
            }
        };

        DataManager.sharedManager().requestMainContsInfo(mainContsUrl, dispNo, new Callback<MainContsInfoBean>() {
            @Override
            public void onResponse(Call<MainContsInfoBean> call, Response<MainContsInfoBean> response) {

                // A non-2xx response or an empty body is handled like a network failure and takes
                // the cache fallback in onFailure.
                if (response.isSuccessful() && response != null && response.body() != null) {
                    handler.removeCallbacks(runnable);
                    SpeedChecker.getInstance().get(StoreConfig.SPEED_CHECK_MENUConts);
                    handleMainConts(response.body(), intent, context, callback, dispNo, false);

                } else {
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<MainContsInfoBean> call, Throwable t) {
                // On failure, the stored main_conts is used no matter how old it is; if none is
                // stored, the caller is answered at once with the intent.
                MainContsInfoBean cacheData;
                if (AppPrefs.getInstance(context).getResponseObject("main_conts", MainContsInfoBean.class) != null) {
                    cacheData = AppPrefs.getInstance(context).getResponseObject("main_conts", MainContsInfoBean.class);
                    handler.removeCallbacks(runnable);
                    handleMainConts(cacheData, intent, context, callback, dispNo, true);
                } else {
                    handler.removeCallbacks(runnable);
                    if (callback != null) {
                        callback.onResponse(intent);
                    }
                }
            }
        });
        // If no answer has come within 1500 ms, the runnable calls back with the intent so startup
        // is not held by a slow server. A success or a failure removes it first.
        handler.postDelayed(runnable, 1500L);

    }

    public int getMenuFirstIdx() {
        return menuFirstIdx;
    }

    private void setMenuFirstIdx(int idx) {
        this.menuFirstIdx = idx;
    }

    public GnbMenuBean getGnbResponse() {
        return gnbResponse;
    }

    public void setGnbResponse(GnbMenuBean response) {
        this.gnbResponse = response;
    }

    public MainContsInfoBean getMainContsInfoBean() {
        return mainContsInfo;
    }

    /**
     * Besides storing the bean, copies the server state flags into DataManager and saves the
     * image-quality preference, which is true only when imgOptionHigh is Y in any letter case. A
     * null response clears the field but leaves the DataManager values and the preference as they
     * were.
     */
    public void setMainContsResponse(MainContsInfoBean response) {
        if (response != null && response.body != null) {

            if (response.body.stateCodeConts != null) {
                DataManager.sharedManager().serverMediapanFlag = response.body.stateCodeConts.mediapanFlag;
                DataManager.sharedManager().serverMallBannerFlag = response.body.stateCodeConts.mallBannerFlag;
                DataManager.sharedManager().serverMediaEndMsg = response.body.stateCodeConts.mediaEndMsg;
            }

            if ( !TextUtils.isEmpty(response.body.imgOptionHigh) ) {
                AppPrefs.getInstance(appContext).setPrefImgQuality(response.body.imgOptionHigh.equalsIgnoreCase("Y"));
                Logger2.d(logTag, "imageQuality setting high >" + response.body.imgOptionHigh.equalsIgnoreCase("Y"));
            }

        }

        this.mainContsInfo = response;
    }

    /**
     * Second step of the chain, called from handleMainConts. It takes the GNB menu from the cache
     * when it is within the TTL, or else from the network with the same 1500 ms fallback, and
     * passes it to handleGnbMenu.
     */
    public void getGnbMenuData(Intent intent, Context context, ResponseCallback2 callback, String dispNo) {

        int serverFlag = AppPrefs.getInstance(this).get_control_Server();
        // Sub-menu mode requests the multi-menu endpoint; otherwise the plain menu endpoint is
        // used.
        String mediaPanelUrl = isSubMenuMode ? UrlUtils.UrlPath.NET_STON_MULTI_MENU.getUrl(serverFlag) : UrlUtils.UrlPath.NET_MENU.getUrl(serverFlag);

        AppPrefs.getInstance(this).getGnbTest();

        setGnbResponse(null);

        Boolean isCacheValid = isGnbMenuCacheValid(context);
        if (isCacheValid) {
            GnbMenuBean gnbCacheData;
            try {
                gnbCacheData = AppPrefs.getInstance(context).getResponseObject("gnbmenu", GnbMenuBean.class);
                if (gnbCacheData != null) {
                    handleGnbMenu(gnbCacheData, intent, context, callback, dispNo, true);
                    return;
                }
            } catch (Exception ex) {
            }
        }
        // As in getMenuData, this runnable answers the caller if the menu request is still pending
        // after 1500 ms.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(intent);
                }
            }
        };
        DataManager.sharedManager().requestMenu(context, mediaPanelUrl, new Callback<GnbMenuBean>() {
            @Override
            public void onResponse(Call<GnbMenuBean> call, Response<GnbMenuBean> response) {
                if (response.isSuccessful() && response != null && response.body() != null) {
                    handler.removeCallbacks(runnable);
                    handleGnbMenu(response.body(), intent, context, callback, dispNo, false);
                } else {
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<GnbMenuBean> call, Throwable t) {
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }

                // With no stored menu, the caller is answered directly. With one, the stored copy
                // is replayed through handleGnbMenu no matter how old it is, and that continues to
                // the home request.
                if (callback != null && AppPrefs.getInstance(context).getResponseObject("gnbmenu", GnbMenuBean.class) == null) {
                    callback.onResponse(intent);
                }
                GnbMenuBean gnbCacheData;
                if (AppPrefs.getInstance(context).getResponseObject("gnbmenu", GnbMenuBean.class) != null) {
                    gnbCacheData = AppPrefs.getInstance(context).getResponseObject("gnbmenu", GnbMenuBean.class);
                    handleGnbMenu(gnbCacheData, intent, context, callback, dispNo, true);
                }
            }
        }, dispNo);
        handler.postDelayed(runnable, 1500L);
    }

    /**
     * Refreshes the main contents in the background without a callback: a good response is stored
     * through saveMainConts, and failures are ignored. mainContsInfo is cleared first, so
     * getMainContsInfoBean returns null until the answer arrives.
     */
    public void setMenuData(Context context) {
        if ( !StoreConfig.isShowDebugMenu ) AppPrefs.getInstance(this).set_control_Server(0);
        int serverFlag = AppPrefs.getInstance(this).get_control_Server();
        String url = UrlUtils.UrlPath.NET_MAIN_CONTS_INFO.getUrl(serverFlag);

        String mainContsUrl = url;
        setMainContsResponse(null);


        DataManager.sharedManager().requestMainContsInfo(mainContsUrl, new Callback<MainContsInfoBean>() {
            @Override
            public void onResponse(Call<MainContsInfoBean> call, Response<MainContsInfoBean> response) {
                if (response.isSuccessful() && response != null && response.body() != null) {
                    saveMainConts(response.body(), context);
                } else {
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<MainContsInfoBean> call, Throwable t) {
            }
        });
    }

    public void setGnbMenuInfo(Context context) {
        if ( !StoreConfig.isShowDebugMenu ) AppPrefs.getInstance(this).set_control_Server(0);
        int serverFlag = AppPrefs.getInstance(this).get_control_Server();
        // isSubMenuMode is static, so reading it through getGlobalApplicationContext gives the
        // same value as the outer test; the result is the multi-menu endpoint when it is true and
        // NET_STON_MENU when it is false.
        String mediaPanelUrl = isSubMenuMode ? getGlobalApplicationContext().isSubMenuMode ? UrlUtils.UrlPath.NET_STON_MULTI_MENU.getUrl(serverFlag) : UrlUtils.UrlPath.NET_MENU.getUrl(serverFlag) : UrlUtils.UrlPath.NET_STON_MENU.getUrl(serverFlag);


        // getGnbResponse returns null until handleGnbMenu runs again; saveGnbMenu only writes
        // preferences and does not set this field.
        setGnbResponse(null);


        DataManager.sharedManager().requestMenu(context, mediaPanelUrl, new Callback<GnbMenuBean>() {
            @Override
            public void onResponse(Call<GnbMenuBean> call, Response<GnbMenuBean> response) {
                if (response.isSuccessful() && response != null && response.body() != null) {
                    saveGnbMenu(response.body(), context);
                } else {
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<GnbMenuBean> call, Throwable t) {
            }
        });


    }

    /**
     * Stores a valid menu with a fresh timestamp. A response whose header resultMsg is WEBPM
     * deletes both stored keys instead, so the next getGnbMenuData goes to the network.
     */
    private void saveGnbMenu(GnbMenuBean response, Context context) {
        if (response != null && response.body != null && response.body.menuList != null) {
            if (!"WEBPM".equals(response.header.resultMsg)) {
                AppPrefs.getInstance(context).putLong("gnb_menu_date", System.currentTimeMillis());
                AppPrefs.getInstance(context).setResponseObject(response, "gnbmenu");
            } else {
                AppPrefs.getInstance(context).removeValue("gnb_menu_date");
                AppPrefs.getInstance(context).removeValue("gnbmenu");
            }
        }
    }

    /**
     * The cache is valid while no more than sTimeToLength ms have passed since the saved time;
     * with 600000, a menu saved 540000 ms ago is valid and one saved 600001 ms ago is not.
     */
    private boolean isGnbMenuCacheValid(Context context) {
        long savedTime = AppPrefs.getInstance(context).getLong("gnb_menu_date");
        long currentTime = System.currentTimeMillis();
        long timeToLength = sTimeToLength;
        return (currentTime - savedTime > timeToLength) ? false : true;
    }

    /**
     * Chooses the start menu, records sub-menu positions, stores the menu and starts the home-list
     * request for the chosen entry. Without a menu list, it answers the caller directly.
     */
    private void handleGnbMenu(GnbMenuBean response, Intent intent, Context context, ResponseCallback2 callback, String dispNo, boolean isCache) {
        if ( response != null && response.body != null && response.body.menuList != null ) {

            // Starts at 2, but the check after the loop replaces it with 0 whenever no item is
            // marked selected, so 2 is never used on its own; when several items are marked Y, the
            // last one wins.
            int selectPos = 2;
            boolean checkPos = false;

            for (int i = 0; i < response.body.menuList.size(); i++) {

                menuListBean selGnbMenuBean = response.body.menuList.get(i);
                if (selGnbMenuBean.selected != null) {
                    if (selGnbMenuBean.selected.equals("Y")) {
                        selectPos = i;
                        checkPos = true;
                    }
                }

                // Each sub menu is registered with EventUtil under a key together with its menu
                // and sub-menu indices. The key is the linkUrl when the parent is a web-view menu;
                // otherwise it is the sub menu's dispNo, or the linkUrl when dispNo is empty.
                if (isSubMenuMode && selGnbMenuBean.subMenuList != null) {
                    for (int j = 0; j < selGnbMenuBean.subMenuList.size(); j++) {
                        if (!TextUtils.isEmpty(selGnbMenuBean.isWebView) && selGnbMenuBean.isWebView.equalsIgnoreCase("Y")) {
                            EventUtil.setSubMenuGnbPos(selGnbMenuBean.subMenuList.get(j).linkUrl, i, j);
                        } else if (!TextUtils.isEmpty(selGnbMenuBean.subMenuList.get(j).dispNo)) {
                            EventUtil.setSubMenuGnbPos(selGnbMenuBean.subMenuList.get(j).dispNo, i, j);
                        } else {
                            EventUtil.setSubMenuGnbPos(selGnbMenuBean.subMenuList.get(j).linkUrl, i, j);
                        }
                    }
                }
            }

            // Keeps the index in range: e.g. with five menus and item 3 marked Y, the index stays
            // 3; with none marked, it becomes 0.
            if (response.body.menuList.size() <= selectPos || !checkPos) {
                selectPos = 0;
            }
            // On Android 6.0 and later, gnbResponse keeps the menu only if READ_PHONE_STATE is
            // granted; otherwise getGnbResponse stays null, while the start index and the home
            // request still go ahead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ) {
                // 안드로이드 6.0 이상일 경우 분기 처리
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    setGnbResponse(response);
                }
            } else {
                setGnbResponse(response);
            }
            
            setMenuFirstIdx(selectPos);

            // In sub-menu mode, when sub menus exist, the home list comes from the first sub
            // menu's linkUrl and its dispNo becomes the cache key; otherwise the menu's own
            // linkUrl and dispNo are used.
            if (isSubMenuMode && response.body.menuList.get(selectPos).subMenuList != null && response.body.menuList.get(selectPos).subMenuList.size() > 0) {
              routeHomeRequest(response.body.menuList.get(selectPos).subMenuList.get(0).linkUrl, intent, context, callback, dispNo, response.body.menuList.get(selectPos).subMenuList.get(0).dispNo);
            } else {
              routeHomeRequest(response.body.menuList.get(selectPos).linkUrl, intent, context, callback, dispNo, response.body.menuList.get(selectPos).dispNo);
            }

            // Cached replays keep their original timestamp, so replaying a stored menu does not
            // extend its lifetime and only network data resets it; WEBPM responses are never
            // stored.
            if (!"WEBPM".equals(response.header.resultMsg)) {
                if (!isCache) {
                    AppPrefs.getInstance(context).putLong("gnb_menu_date", System.currentTimeMillis());
                }
                AppPrefs.getInstance(context).setResponseObject(response, "gnbmenu");
            }
        } else {
            callback.onResponse(intent);
        }
    }

    /**
     * Prefetches a home list into the CALL_HOME_TAB cache under the given key. It refreshes the
     * single cache time shared by all keys, so a later routeHomeRequest treats every cached tab as
     * fresh; failures are ignored.
     */
    public void requestMenuforCache(String url, String dispNo, String cacheKey) {
        DataManager.sharedManager().requestMainList(url, null, new Callback<MainListBean>() {
            @Override
            public void onResponse(Call<MainListBean> call, Response<MainListBean> response) {

                try {
                    if (response != null && response.body() != null) {
                        saveHomeCacheTime();
                        saveHomeCacheData(response.body(), cacheKey);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<MainListBean> call, Throwable t) {
            }
        }, dispNo);
    }

    /**
     * Stores the response only when stateCodeConts exists and openNetFunnelYN is not Y; otherwise
     * any stored copy is removed, so the next startup asks the server again.
     */
    private void saveMainConts(MainContsInfoBean response, Context context) {
        if ( response != null && response.body != null ) {
            setMainContsResponse(response);
            if ( response.body.stateCodeConts != null && !"Y".equals(response.body.stateCodeConts.openNetFunnelYN) ) {
                AppPrefs.getInstance(context).setResponseObject(response, "main_conts");
                AppPrefs.getInstance(context).putLong("main_conts_date", System.currentTimeMillis());
            } else {
                AppPrefs.getInstance(context).removeValue("main_conts");
                AppPrefs.getInstance(context).removeValue("main_conts_date");
            }
        }
    }

    /**
     * In the non-funnel case, this hands off to getGnbMenuData, and the caller's callback is
     * answered at the end of that chain rather than here. A null response or body does nothing.
     */
    private void handleMainConts(MainContsInfoBean response, Intent intent, Context context, ResponseCallback2 callback, String dispNo, boolean isCache) {
        if ( response != null && response.body != null ) {
            setMainContsResponse(response);
            // When openNetFunnelYN is "Y", the funnel values go into the statics and the caller is
            // answered at once; the GNB menu is not loaded and this response is not stored.
            // A missing stateCodeConts counts as not "Y".
            if (response.body.stateCodeConts != null && "Y".equals(response.body.stateCodeConts.openNetFunnelYN)) {
                openNetFunnelYN = response.body.stateCodeConts.openNetFunnelYN;
                netFunnelUrl = response.body.stateCodeConts.netFunnelUrl;
                callback.onResponse(intent);
            } else {
                getGnbMenuData(intent, context, callback, dispNo);
                // Cached data is not rewritten, so its timestamp keeps counting from the original
                // fetch.
                if (!isCache) {
                    AppPrefs.getInstance(context).setResponseObject(response, "main_conts");
                    AppPrefs.getInstance(context).putLong("main_conts_date", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Loads the TTL from preferences into the static sTimeToLength before comparing, so this call
     * also sets the window that isGnbMenuCacheValid and routeHomeRequest use later.
     */
    private boolean isMainContsCacheValid(Context context) {
        long savedTime = AppPrefs.getInstance(context).getLong("main_conts_date");
        sTimeToLength = AppPrefs.getInstance(context).getTTL();
        long currentTime = System.currentTimeMillis();
        long timeToLength = sTimeToLength;
        return (currentTime - savedTime > timeToLength) ? false : true;
    }

    /**
     * True while at least one activity recorded by addActivity has not been removed.
     */
    public boolean isActiveMain() {
        return (actList != null && actList.size() != 0);
    }

    /**
     * Writes a single timestamp for the whole CALL_HOME_TAB cache, shared by all keys; apply
     * writes asynchronously.
     */
    private void saveHomeCacheTime() {
        try {
            if (prefs == null) {
                prefs = appContext.getSharedPreferences("CALL_HOME_TAB", MODE_PRIVATE);
            }
            long time = System.currentTimeMillis();
            prefs.edit().putLong("CALL_HOME_TAB_TIME", time).apply();
        } catch (Exception ex) {
            Logger2.i(logTag, ex.toString());
        }
    }

    /**
     * Serialises the response with Gson and round-trips it through JSONObject, which throws on
     * malformed text, so nothing is written then. The result is stored under
     * cacheKey:CALL_HOME_TAB_DATA, e.g. 1234:CALL_HOME_TAB_DATA; a null response stores nothing.
     */
    private void saveHomeCacheData(Object response, String cacheKey) {
        try {
            if (prefs == null) {
                prefs = appContext.getSharedPreferences("CALL_HOME_TAB", MODE_PRIVATE);
            }
            if (response != null) {
                String data = "";
                Gson jsonMapper = new Gson();
                data = jsonMapper.toJson(response);
                JSONObject jsonObject = new JSONObject(data);
                data = jsonObject.toString();
                prefs.edit().putString(cacheKey + ":" + "CALL_HOME_TAB_DATA", data).apply();
            }

        } catch (Exception ex) {
            Logger2.i(logTag, ex.toString());
        }
    }


    /**
     * Returns 0 when nothing was saved or reading fails; routeHomeRequest treats 0 as no cache.
     */
    private Long getHomeCacheTime() {
        Long lReturn = 0l;

        try {
            if (prefs == null) {
                prefs = appContext.getSharedPreferences("CALL_HOME_TAB", MODE_PRIVATE);
            }
            lReturn = prefs.getLong("CALL_HOME_TAB_TIME", 0);
        } catch (Exception ex) {
            Logger2.i(logTag, ex.toString());
        }

        return lReturn;
    }

    /**
     * Returns an empty string when the key is absent or reading fails.
     */
    private String getHomeCacheData(String  cacheKey) {
        String data = "";
        try {
            if (prefs == null) {
                prefs = appContext.getSharedPreferences("CALL_HOME_TAB", MODE_PRIVATE);
            }
            data = prefs.getString( cacheKey + ":" + "CALL_HOME_TAB_DATA", "");
        } catch (Exception ex) {
            Logger2.i(logTag, ex.toString());
        }

        return data;
    }

    /**
     * Decides between the stored home list and a network request. A changed app version always
     * goes to the network. Otherwise the cache is used when its time is set, still within
     * sTimeToLength, and data exists under cacheKey.
     */
    private void routeHomeRequest(String url, Intent intent, Context context, ResponseCallback2 callback, final String dispNo, final String cacheKey) {
        String versionCode = AppPrefs.getInstance(context).getVersion();
        // Version names are compared as integers after the dots are dropped, e.g. 2.3.1 becomes
        // 231, which requires names made only of digits and dots. With no stored version, the
        // current one is assumed, so the version check passes.
        int nowVerCode = Integer.parseInt(getAppVersion().replace(".", ""));
        int cacheVerCode = TextUtils.isEmpty(versionCode) ? nowVerCode: Integer.parseInt(versionCode.replace(".", ""));
        if (cacheVerCode != nowVerCode) {
            // The cache time is reset before the request, so the new window starts now even though
            // the response is written later.
            saveHomeCacheTime();
            requestHomeList(url, intent, context, callback, dispNo);
        } else {
            long timeToLength = sTimeToLength;
            long cacheSavedTime = getHomeCacheTime();
            // E.g. with a save at time t and a TTL of 600000, a request at t+600000 still uses the
            // cache, while one at t+600001 fetches again.
            if (cacheSavedTime != 0l && (cacheSavedTime + timeToLength >= System.currentTimeMillis())) {
                String cacheData = getHomeCacheData(cacheKey);
                if ( TextUtils.isEmpty(cacheData) ) {
                    requestHomeList(url, intent, context, callback, dispNo);
                } else {
                    applyHomeCache(intent, callback, cacheKey);
                }
            } else {
                saveHomeCacheTime();
                requestHomeList(url, intent, context, callback, dispNo);
            }
        }
    }

    /**
     * Decodes the cached JSON into MainListBean, publishes it and signals completion through
     * EventManager; a parse failure signals an error instead. The callback is answered in finally
     * in both cases.
     */
    private void applyHomeCache(Intent intent, ResponseCallback2 callback, String cacheKey) {
        try {
            String cacheData = getHomeCacheData(cacheKey);
            if (!TextUtils.isEmpty(cacheData)) {
                Gson jsonMapper = new Gson();
                MainListBean bean = jsonMapper.fromJson(cacheData, MainListBean.class);
                setHomeResponse(bean);
                EventManager.getInstance().homeMenuComplete();
            }
        } catch (Exception ex) {
            EventManager.getInstance().homeMenuError(null);
        } finally {
            if (callback != null)
                callback.onResponse(intent);
        }
    }

    /**
     * Fetches the home list from the legacy host followed by the relative url, with the same 1500
     * ms fallback as the other steps. As the last step of the chain, it answers the callback in
     * finally.
     */
    private void requestHomeList(String url, Intent intent, Context context, ResponseCallback2 callback, String dispNo) {
        int serverFlag = AppPrefs.getInstance(this).get_control_Server();
        // When the debug menu is off, host index 0 is used, as in the other requests.
        if (!StoreConfig.isShowDebugMenu) serverFlag = 0;
        String sNetStonUrl = UrlUtils.ServerHostLegacy.getValue(serverFlag) + url;


        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onResponse(intent);
            }
        };

        DataManager.sharedManager().requestMainList(sNetStonUrl, null, new Callback<MainListBean>() {
            @Override
            public void onResponse(Call<MainListBean> call, Response<MainListBean> response) {

                try {
                    String CallUrl = "";
                    try {
                        Uri uri = Uri.parse(sNetStonUrl);
                        // The cache key comes from the dispNo query parameter of the final URL,
                        // not from the cacheKey given to routeHomeRequest.
                        CallUrl = uri.getQueryParameter("dispNo");
                    } catch (Exception ex) {
                        Logger2.i(logTag, ex.toString());
                    }

                    saveHomeCacheData(response.body(), CallUrl);

                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                    }
                    // A null body is still published and reported as complete; only exceptions
                    // lead to homeMenuError.
                    setHomeResponse(response.body());
                    EventManager.getInstance().homeMenuComplete();
                } catch (Exception ex) {
                    EventManager.getInstance().homeMenuError(null);
                } finally {
                    if (callback != null)
                        callback.onResponse(intent);
                }
            }

            @Override
            public void onFailure(Call<MainListBean> call, Throwable t) {
                try {
                    if (handler != null && runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                    if (callback != null) {
                        callback.onResponse(intent);
                    }
                } catch (Exception ex) {
                }
                // The error event is posted after the caller has been answered and carries the
                // original Throwable.
                EventManager.getInstance().homeMenuError(t);
            }
        }, dispNo);
        handler.postDelayed(runnable, 1500L);
    }

    /**
     * Agreement counts as given for any stored value other than empty or N.
     */
    public boolean isFccAgreeMent() {
        String setting = AppPrefs.getInstance(CommonApplication.this.getBaseContext()).getStringRegistry("PREF_PRIRIRA_AGREEMENT");
        return !TextUtils.isEmpty(setting) && !"N".equals(setting);
    }

    /**
     * Does nothing without agreement. Otherwise it creates the launcher link, reads the fcm_id
     * resource, starts the SDK and then requests push registration through
     * RegistrationIntentService. If the linker could not be created, the SDK and registration
     * steps are skipped.
     */
    public void initFccLauncher() {
        if ( !isFccAgreeMent() ) return;

        try {
            launcherLinker = new LauncherLinker(this.getApplicationContext(), new LauncherListener() {
                @Override
                public void recvLauncherResult(int result, String message) {
                    switch (result) {
                        // Result -240 starts RegistrationIntentService with the push-update
                        // action; other results are ignored.
                        case -240:
                            try {
                                Intent refreshService = new Intent(CommonApplication.this.getBaseContext(), RegistrationIntentService.class);
                                refreshService.setAction(PririraConstants.PRIRIRA_ACTION_PUSH_UPDATE);
                                CommonApplication.this.startService(refreshService);
                                RegistrationIntentService.enqueueWork(CommonApplication.this.getBaseContext(), refreshService);
                            } catch (Exception ex) {
                                Logger2.e(logTag, ex.getMessage());
                            }
                            break;
                    }
                }
            });

        } catch (Exception ex) {
            Logger2.i(logTag, ex.toString());
        }

        int fcmIdRes = CommonApplication.this.getResources().getIdentifier("fcm_id", "string", CommonApplication.this.getPackageName());
        int senderIdRes = CommonApplication.this.getResources().getIdentifier("fcm_send_id", "string", CommonApplication.this.getPackageName());

        fcmId = getString(fcmIdRes);
        getString(senderIdRes);

        if (launcherLinker == null) {
            return;
        }

        launcherLinker.initializeSDK(fcmId, PririraConstants.PRIRIRA_PRODUCTION_SERVER);

        try {
            // Registration uses the same service with the registration action, after initializeSDK
            // has run.
            Intent initService = new Intent(this, com.fenretec.common.fcm.RegistrationIntentService.class);
            initService.setAction(PririraConstants.PRIRIRA_ACTION_PUSH_REGISTRATION);
            startService(initService);
            RegistrationIntentService.enqueueWork(this, initService);
        } catch (Exception ex) {
            Logger2.e(logTag, ex.getMessage());
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * below API 28, on error, or when no entry matches.
     */
    public String getProcessNameForWebview(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == android.os.Process.myPid()) {
                        return info.processName;
                    }
                }
            } catch (Exception ex) {
                Logger2.i(logTag, ex.toString());
            }
        }
        return null;
    }

    /**
     * Navigation is done by posting a TYPE_MOVE_TAB DataEvent on the default EventBus, carrying
     * the URL with an empty menu id and not marked as home, so whichever subscriber is registered
     * opens it. Null or empty URLs are dropped.
     */
    public void openUrlbyApplication(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DataEvent event = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
        event.moveTabMenuId = "";
        event.moveTabLinkUrl = url;
        event.moveTabIsHome = false;
        EventBus.getDefault().post(event);
    }
}
