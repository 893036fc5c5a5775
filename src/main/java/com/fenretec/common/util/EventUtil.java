/*
 * Static helpers that turn URLs and UI requests into navigation, dialogs, local broadcasts and
 * network calls. The openUrl family puts relative URLs on the web server and tests them against
 * configured path values in a fixed order. A match starts a native screen, hands the URL to
 * DataManager, or posts a "BR_MAIN" broadcast; "BR_MAIN" and "BR_SUB" broadcasts also carry tab,
 * reload and logout commands. Static state persists between calls: the last goods number and live
 * URL suppress repeat opens, the setters write menu URL substitutions and sub-menu positions that
 * the getters read, and requestWishList fills the wish-list cache. Many screen-opening methods
 * first require an Activity that is neither finishing nor destroyed, checked through isActive.
 */
package com.fenretec.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.res2.AnimRes;
import app.res2.StringResources;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils;
import app.wise.GaEvent;
import app.wise.WiseLogger;

import com.selviza.framework.manager.GPNetworkManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenretec.common.goodsdetail.GoodDetailActivity;
import com.fenretec.common.goodsdetail.GoodDetailBaroOrderActivity;
import com.fenretec.common.goodsdetail.TvshopLiveLinkedActivity;
import com.fenretec.common.lottear.FaceArActivity;
import com.fenretec.common.lottear.GroundPlaneActivity;
import com.fenretec.common.lottear.HandMainArActivity;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.SnsShareActivity;
import com.fenretec.common.lottewebview.SubActivity;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.lottewebview.manager.PermissionsControl;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.crdfund.crdfund_encore_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.bean.wish_alarm.wish_bean;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.main.category.AlertCallback;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.main.category.WishListListener;
import com.fenretec.common.main.popup.BannerListViewer;
import com.fenretec.common.main.popup.BaroOrderActivity;
import com.fenretec.common.main.popup.BdAlarmPopupActivity;
import com.fenretec.common.main.popup.GroobeePopupActivity;
import com.fenretec.common.main.popup.ImgExpandActivity;
import com.fenretec.common.subnative.SubNativeActivity;
import com.fenretec.common.view.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventUtil {

    private static final String TAG = "EventUtil";

    /**
     * Maps package names to the display names used by the install prompt in sendMarket; a package
     * not listed falls back to a generic word there. Built with double-brace initialization, so it
     * is an anonymous HashMap subclass filled once when the class loads.
     */
    private static final HashMap<String, String> appNameByPackage=new HashMap<String, String>(){
        {
            put("com.nhn.android.band", "밴드");
            put("com.kakao.talk", "카카오톡");
            put("com.kakao.story", "카카오스토리");
            put("jp.naver.line.android", "라인");
            put("kr.co.petdoc.petdoc", "펫닥");
            put("com.twitter.android", "트위터");
        }
    };

    /**
     * Holds the goods_no of the last goods-detail screen opened by the openUrl family, not a URL.
     * A later request for the same number, compared ignoring case, opens nothing while the field
     * still holds it; the field is public, so other code can clear it.
     */
    public static String mCallGoodDetailURL = "";
    /**
     * Holds the full normalized URL of the last live-linked screen opened; an identical URL,
     * compared ignoring case, opens nothing while it stays stored here.
     */
    public static String mCallTvshopLiveLinkedURL = "";

    /**
     * Wish-list goods cached by requestWishList; null until a response with a non-null wish_goods
     * arrives, and left as it was by failed or incomplete responses.
     */
    private static ArrayList wishGoodsList;
    /**
     * Menu URL substitutions written by setGnbMenu and read by getNewUrl; keys are stored exactly
     * as the caller passes them.
     */
    private static HashMap<String, String> gnbUrlData = new HashMap();
    /**
     * Sub-menu positions as "scroll/item" strings keyed by URL, written by setSubMenuGnbPos and
     * read by getSubMenuGnbPos.
     */
    private static HashMap<String, String> subMenuGnbPos = new HashMap();

    /**
     * Shows a modal one-button message. Because the dialog is not cancelable, the OK button is the
     * only way out, and the callback runs before dismiss. A non-Activity or closing context shows
     * nothing, and any exception while building or showing the dialog is logged, not thrown.
     */
    public static void alertDialog(Context context, String message, final AlertCallback callback) {
        try {
            if (!isActive(context)) {
                return;
            }

            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(context.getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.positive();
                    }
                    dialog.dismiss();
                }
            }).setCancelable(false).create().show();
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns true when the first digits-x-digits token in the input has two different numbers.
     * Example: "img_300x200.jpg" finds "300x200", which splits on x or X into "300" and "200";
     * they differ, so the result is true. "500X500" gives false, and so do empty input and input
     * with no token. The numbers are compared as text, so "0100x100" counts as different.
     */
    public static boolean changeImgResolution(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        boolean checkPass = false;
        Pattern resolution = Pattern.compile("(?i)[0-9]+x[0-9]+", Pattern.MULTILINE);
        Matcher m = resolution.matcher(input);
        if (m.find()) {
            System.out.println("Full match: " + m.group(0));
            String self = m.group(0);
            String[] compare = self.split("(?i)x");
            if (compare.length == 2 && !compare[0].equals(compare[1])) {
                checkPass = true;
            }
        }
        return checkPass;
    }

    /**
     * Returns the cached list reference itself, so it is null before the first successful
     * requestWishList and a later refresh is only seen by calling again.
     */
    public static ArrayList getMyWishGoodsList() {
        return wishGoodsList;
    }

    /**
     * Looks up a replacement for a menu link. The lookup key always carries the "/main/" prefix:
     * "best" becomes "/main/best", and "/main/best" stays as is. A non-empty mapping is returned;
     * otherwise the argument comes back unchanged, without the added prefix. originUrl must be
     * non-null.
     */
    public static String getNewUrl(String originUrl) {
        String newUrl;
        if (gnbUrlData == null) {
            gnbUrlData = new HashMap();
        }

        if (!originUrl.startsWith("/main/")) {
            newUrl = "/main/" + originUrl;
        } else {
            newUrl = originUrl;
        }

        String realUrl = (String) gnbUrlData.get(newUrl);
        if (!TextUtils.isEmpty(realUrl)) {
            return realUrl;
        } else {
            return originUrl;
        }
    }

    /**
     * Returns the saved "scroll/item" string for a URL, or null when nothing, or an empty value,
     * is stored under that key.
     */
    public static String getSubMenuGnbPos(String str) {
        if (subMenuGnbPos == null) {
            subMenuGnbPos = new HashMap();
        }

        // Every URL containing the schedule path collapses to the one bare schedule key, so hosts
        // or query strings don't split its saved position. setSubMenuGnbPos must store under that
        // same bare key for this lookup to hit.
        if (!TextUtils.isEmpty(str) && str.contains("/main/tvschedule.lotte")) {
            str = "/main/tvschedule.lotte";
        }

        String pos = subMenuGnbPos.get(str);
        if (!TextUtils.isEmpty(pos)) {
            return pos;
        } else {
            return null;
        }
    }

    /**
     * Exposes the live map, so changes the caller makes to it also change what getNewUrl returns.
     */
    public static HashMap<String, String> getmGnbUrlData() {
        return gnbUrlData;
    }

    /**
     * Goes home with tab value 3 and no pending data.
     */
    public static void goHome(Context context) {
        goHome(context, 3, null);
    }

    /**
     * Hands the tab and data to the main screen through fields on MainActivity.appContext, writing
     * them before the start so they are already in place when the intent is delivered. CLEAR_TOP
     * with SINGLE_TOP finishes the activities above an existing MainActivity and reuses that
     * instance rather than creating another. MainActivity.appContext must be non-null here.
     */
    public static void goHome(Context context, int tab, String data) {
        if (!isActive(context)) {
            return;
        }

        MainActivity.appContext.goMenuFromSub = tab;
        MainActivity.appContext.goMenuTmpPassData = data;
        Intent it = new Intent(context, MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }

    /**
     * Same navigation as goHome, but with tab value 2; the pending data field is left as it was.
     */
    public static void goHomeRefresh(Context context) {
        if (!isActive(context)) {
            return;
        }

        MainActivity.appContext.goMenuFromSub = 2;
        Intent it = new Intent(context, MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }


    /**
     * Brings the main screen forward, then asks it over a local broadcast to switch tabs; the
     * exhibition number is added only when non-empty. The broadcast still goes out when goHome
     * returned early because the context was inactive.
     */
    public static void goMainTab(Context context, String tab, String exhibNo) {
        goHome(context);
        Intent intent = new Intent("BR_MAIN");
        intent.putExtra("BR_GO_CHAT_MAIN_TAB", tab);
        if (!TextUtils.isEmpty(exhibNo)) {
            intent.putExtra("BR_GO_MAIN_TAB", exhibNo);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Any context that isn't an Activity makes the cast throw; the exception is caught and logged,
     * so service or application contexts count as inactive. A null context casts without error and
     * is reported inactive by the Activity overload.
     */
    public static boolean isActive(Context context) {
        try {
            return isActive((Activity) context);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * True when the URL contains any of the listed main-screen paths. The two category paths are
     * tested for emptiness first because contains("") is true for every string, so an empty
     * configured value would otherwise match every URL. An empty or null url gives false.
     */
    public static boolean isAsyncURL(String url) {
        Logger2.d(TAG, url + " isAsyncURL >>> " + UrlUtils.UrlPath.MAIN_THKDEAL_CTG.getValue() + "  |||||  " + UrlUtils.UrlPath.MAIN_COMMON_CTG.getValue());
        return (!TextUtils.isEmpty(url) && (
                                        url.contains(UrlUtils.UrlPath.MAIN_RECOMMEND_GOODS_LIST.getValue())
                                        || url.contains(UrlUtils.UrlPath.MAIN_RECOMMEND_TITLE.getValue())
                                        || url.contains(UrlUtils.UrlPath.MAIN_MY_ALARM.getValue())
                                        || url.contains(UrlUtils.UrlPath.MAIN_TODAY_ONAIR.getValue())
                                        || url.contains(UrlUtils.UrlPath.MAIN_LIVETV_REALTIME.getValue())
                                        || url.contains(UrlUtils.UrlPath.MAIN_SIMMANI.getValue())
                                        || url.contains(UrlUtils.UrlPath.MAIN_SHOWROOM.getValue())
                                        || !TextUtils.isEmpty(UrlUtils.UrlPath.MAIN_THKDEAL_CTG.getValue()) && url.contains(UrlUtils.UrlPath.MAIN_THKDEAL_CTG.getValue())
                                        || !TextUtils.isEmpty(UrlUtils.UrlPath.MAIN_COMMON_CTG.getValue()) && url.contains(UrlUtils.UrlPath.MAIN_COMMON_CTG.getValue())

                                    )
                );
    }

    /**
     * True for URLs holding a search-result, category or bundle-delivery path; the openUrl family
     * sends these to SubNativeActivity. url must be non-null.
     */
    public static boolean isCheckSearchURL(String url) {

        return (url.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT.getValue())
                || url.contains(UrlUtils.UrlPath.SUB_LCATE.getValue())
                || url.contains(UrlUtils.UrlPath.SUB_MCATE.getValue())
                || url.contains(UrlUtils.UrlPath.SUB_BUNDLE_DELIVERY.getValue()));

    }

    /**
     * Tells "BR_SUB" listeners to run their logout handling; nothing is sent from an inactive
     * context.
     */
    public static void logoutSub(Context context) {
        if (!isActive(context)) {
            return;
        }
        Intent intent = new Intent("BR_SUB");
        intent.putExtra("BR_LOAD_SUB_LOGOUT", "BR_LOAD_SUB_LOGOUT");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Mirror of changeImgResolution: true only when the first size token has equal numbers. For
     * example, "500x500" gives true and "300x200" gives false; empty input or input with no token
     * gives false.
     */
    public static boolean mcChangeImgResolution(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        boolean checkPass = false;
        Pattern resolution = Pattern.compile("(?i)[0-9]+x[0-9]+", Pattern.MULTILINE);
        Matcher m = resolution.matcher(input);
        if (m.find()) {
            System.out.println("Full match: " + m.group(0));
            String self = m.group(0);
            String[] compare = self.split("(?i)x");
            if (compare.length == 2 && compare[0].equals(compare[1])) {
                checkPass = true;
            }
        }
        return checkPass;
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. When no app does, the start
     * throws and the error is only logged.
     */
    public static void openBrowser(Context context, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    // 카메라 서치
    public static void openImageSearch(Context context, String url, String rect, int reqCode) {
        // Opens the image-search web screen for a result code. Relative URLs are rebuilt on the
        // web server: "search/img" becomes "/search/img" and then the server URL plus that path,
        // while anything starting with http in any case is kept. REORDER_TO_FRONT brings an
        // existing SubActivity instance forward rather than stacking a new one. The context must
        // be an Activity, since it is cast both for the check and for startActivityForResult.
        Logger2.d(TAG, "openUrl() url = " + url);
        if (!isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Logger2.w(TAG, "openUrl() url is empty!");
            return;
        }

        String targetURL = url;
        if (!targetURL.toLowerCase().startsWith("http")) {
            String server = UrlUtils.getWebServerUrl();
            if (!targetURL.startsWith("/")) {
                targetURL = "/" + targetURL;
            }
            targetURL = server + targetURL;
        }

        Intent intent = new Intent(context, SubActivity.class);
        intent.putExtra("url", targetURL);
        intent.putExtra("imageSearch", true);
        intent.putExtra("imageSearch_rect", rect);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    /**
     * Launches another app by its URI scheme, passing the session token and login flags, and falls
     * back to a store prompt when that fails. An empty appid skips all of this and opens targetUrl
     * in-app. storeUrl reaches openStore as a package name, so it must be a bare package id rather
     * than a link.
     */
    public static void openOnLotte(Context context, String appid, String storeUrl, String targetUrl) {
        try {
            if (TextUtils.isEmpty(appid)) {
                openUrl(context, targetUrl);
                return;
            }

            String token = CommonApplication.getSSOToken();
            String isOwnLogin = CommonApplication.getOwnLogin();
            String isAutoLogin = CommonApplication.getAutoLogin();
            Logger2.d(TAG,"callOnLotte token ? " + token);
            Logger2.d(TAG,"callOnLotte ownLogin ? " + isOwnLogin);
            Logger2.d(TAG,"callOnLotte targetUrl ? " + targetUrl);

            try {
                String intentUrl = null;
                if (appid.contains("://")) {
                    intentUrl = appid;
                } else {
                    intentUrl = appid + "://";
                }
                Intent lotteActIntent = Intent.parseUri(intentUrl, Intent.URI_INTENT_SCHEME);
                // Clearing the component and selector leaves resolution to intent filters, so the
                // parsed string cannot name a specific class to start.
                lotteActIntent.setComponent(null);
                lotteActIntent.setSelector(null);
                PackageManager manager = context.getPackageManager();
                // resolveActivity returns null when no installed app handles the scheme; that case
                // goes to the store prompt instead of starting anything.
                if (lotteActIntent.resolveActivity(manager) != null) {
                    lotteActIntent.putExtra("ataSsoTkn", token);
                    lotteActIntent.putExtra("ataIsOwnLgn", isOwnLogin);
                    lotteActIntent.putExtra("ataIsAutoLgn", isAutoLogin);
                    // The target URL extra is sent as an empty string; on this path targetUrl is
                    // only written to the log.
                    lotteActIntent.putExtra("ataTargetUrl", "");
                    // NEW_TASK starts the other app in its own task instead of on top of this one.
                    lotteActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(lotteActIntent);
                } else {
                    openStore(context, storeUrl);
                }
            } catch(URISyntaxException e) {
                Logger2.e(TAG,e.getMessage());
                openStore(context, storeUrl);
            }

        } catch (Exception e) {
            // Any other exception on this path also ends in the store prompt.
            Logger2.e(TAG,e.getMessage());
            openStore(context, storeUrl);
        }
    }

    /**
     * which selects the AR screen: 1 opens the hand screen, 0 the face screen, and any other
     * value, e.g. 2 or -1, the ground-plane screen.
     */
    public static void openRealFitting(Context context, String goodsNo, byte which) {
        Class cls;
        if (which == 1) {
            cls = HandMainArActivity.class;
        } else if (which == 0) {
            cls = FaceArActivity.class;
        } else {
            cls = GroundPlaneActivity.class;
        }
        Intent it = new Intent(context,cls);
        it.putExtra("goods_no", goodsNo);
        context.startActivity(it);
    }

    /**
     * Opens SubActivity with the token as its "url" extra. The context is cast to Activity for the
     * transition call, so a non-Activity context throws here.
     */
    public static void openSauceLive(Context context, String token) {
        Intent it = new Intent(context, SubActivity.class);
        it.putExtra("url", token);
        Logger2.d("openUrl", token);
        ((Activity) context).overridePendingTransition(AnimRes.start_enter_right, AnimRes.start_exit);
        context.startActivity(it);
    }

    /**
     * Asks before leaving the app: confirming opens the market details page for packageNm, while
     * cancelling only closes the dialog. Failures while building the dialog or starting the market
     * intent are logged at info level. The cast in the first check is outside the try, so the
     * context must be an Activity.
     */
    public static void openStore(Context context, String packageNm) {
        if (!isActive((Activity) context)) {
            return;
        }

        try {
            CustomDialog customDialog = null;
            customDialog = new CustomDialog(context);
            customDialog.setCustomTitle(context.getString(StringResources.popup_store_info));
            customDialog.setSubCustomTitle(context.getString(StringResources.popup_store_message));
            customDialog.setmCustomButton(context.getString(StringResources.popup_ok01), new CustomDialog.ButtonListener() {

                @Override
                public void onClickPositive() {
                    try {
                        String url = "market://details?id=" + packageNm;
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(i);
                    } catch (Exception e) {
                        Logger2.i(TAG, e.toString());
                    }

                }

                @Override
                public void onClickNegative() {

                }
            });
            customDialog.setmCustomCancelButton(context.getString(StringResources.popup_cancel01));
            customDialog.show();
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
        }
    }

    /**
     * Keeps links on the app's own domain inside the app and sends all others to an external
     * browser. The domain test is a substring match anywhere in the URL, so the domain text inside
     * a query value also counts as in-app.
     */
    public static void openTogetherUrl(Context context, String url) {
        if (context == null) {
            return;
        }
        if (!isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Logger2.w(TAG, "openTogetherUrl() url is empty!");
            return;
        }
        if (url.contains(UrlUtils.getDomain())) {
            openUrl(context, url);
        } else {
            openBrowser(context, url);
        }
    }

    /**
     * Main router from a URL to a screen. The path is read from the URL as given, relative URLs
     * are then rebuilt on the web server, and the first matching rule wins. The rules run in this
     * order: main path, search paths, goods detail, live-linked, sauce live, redirect, and finally
     * the generic web screen.
     */
    public static void openUrl(Context context, String url) {
        Logger2.d(TAG, "openUrl() String url = " + url);
        if (context == null) {
            return;
        }
        // Only Activity contexts are checked for being alive; an application context goes on to
        // the routing below.
        if (context instanceof Activity && !isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Logger2.w(TAG, "openUrl() url is empty!");
            return;
        }

        // The rules that test path see the URL as the caller wrote it, before any server prefix is
        // added.
        Uri uri = Uri.parse(url);
        String path = uri.getPath();

        Logger2.d(TAG, "path = " + path + " , \n" + Uri.parse(url).getHost());
        // A main-screen path starts no screen here; receivers of "BR_MAIN" switch the tab.
        if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_IS_MAIN.getValue())) {
            Intent intent = new Intent("BR_MAIN");
            intent.putExtra("BR_GO_MAIN_TAB_INDEX", "BR_GO_MAIN_TAB_INDEX");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            String targetURL = url;
            if (!targetURL.toLowerCase().startsWith("http")) {
                String server = UrlUtils.getWebServerUrl();
                if (!targetURL.startsWith("/")) {
                    targetURL = "/" + targetURL;
                }
                targetURL = server + targetURL;
            }

            // The search check runs on targetURL, so relative search URLs match too.
            if (isCheckSearchURL(targetURL)) {

                Intent intent = new Intent(context, SubNativeActivity.class);
                intent.putExtra("url", targetURL);
                context.startActivity(intent);

            } else if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_GOODS_DETAIL.getValue())) {
                // A non-empty goods_no proves the URL already has a query, which is why
                // "&isNativeDetail" can be joined with an ampersand. Opening goods 123 twice in a
                // row starts the detail screen only once, and a URL without goods_no opens
                // nothing.
                String productNo = Uri.parse(targetURL).getQueryParameter("goods_no");
                if (!TextUtils.isEmpty(productNo) && !mCallGoodDetailURL.equalsIgnoreCase(productNo)) {
                    mCallGoodDetailURL = productNo;
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("url", targetURL + "&isNativeDetail");
                    context.startActivity(intent);
                }

            } else if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_TVSHOPLIVE.getValue())) {
                // Repeat suppression compares the whole normalized URL, so the same live link with
                // a different query opens again.
                if (!mCallTvshopLiveLinkedURL.equalsIgnoreCase(targetURL)) {
                    mCallTvshopLiveLinkedURL = targetURL;
                    Intent intent = new Intent(context, TvshopLiveLinkedActivity.class);
                    intent.putExtra("url", targetURL);
                    context.startActivity(intent);
                }
            } else if (targetURL.contains(UrlUtils.UrlPath.WEB_SAUSCELIVE.getValue())) {
                // Sauce-live links are resolved by DataManager using the normalized URL.
                DataManager.sharedManager().requestSauceLiveMem(context,targetURL);
            } else if (targetURL.contains(UrlUtils.UrlPath.WEB_REDIRECT.getValue())) {
                // Redirect links go to DataManager with the caller's original url, not the
                // server-prefixed one.
                DataManager.sharedManager().requestRedirect(context, url);
            } else {
                Intent intent = new Intent(context, SubActivity.class);
                intent.putExtra("url", targetURL);

                Logger2.d("openUrl",targetURL);
                // Order URLs open without animation and tell SubActivity so with
                // transitionAnimBlock false; all others slide in from the right with the flag
                // true. The transition override only happens when the context is an Activity.
                if(targetURL.contains("/order/")){
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(0, 0);
                        intent.putExtra("transitionAnimBlock", false);
                    }
                }else{
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(AnimRes.start_enter_right, AnimRes.start_exit);
                    }
                    intent.putExtra("transitionAnimBlock", true);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same routing as openUrl, but each screen-opening route tags the intent with requestCode
     * under "put_extra_reqcode" and starts it for a result when the context is an Activity. The
     * main-tab, sauce-live and redirect routes carry no request code. The context is cast to
     * Activity for the active check, so a non-Activity context throws at that check.
     */
    public static void openUrlWithActivityResult(Context context, String url, int requestCode) {
        Logger2.d(TAG, "openUrl() String url = " + url);
        if (context == null) {
            return;
        }
        if (!isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Logger2.w(TAG, "openUrl() url is empty!");
            return;
        }

        Uri uri = Uri.parse(url);
        String path = uri.getPath();

        Logger2.d(TAG, "path = " + path + " , \n" + Uri.parse(url).getHost());
        if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_IS_MAIN.getValue())) {
            Intent intent = new Intent("BR_MAIN");
            intent.putExtra("BR_GO_MAIN_TAB_INDEX", "BR_GO_MAIN_TAB_INDEX");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            String targetURL = url;
            if (!targetURL.toLowerCase().startsWith("http")) {
                String server = UrlUtils.getWebServerUrl();
                if (!targetURL.startsWith("/")) {
                    targetURL = "/" + targetURL;
                }
                targetURL = server + targetURL;
            }

            if (isCheckSearchURL(targetURL)) {

                Intent intent = new Intent(context, SubNativeActivity.class);
                intent.putExtra("url", targetURL);
                intent.putExtra("put_extra_reqcode", requestCode);
                if(context instanceof Activity){
                    ((Activity) context).startActivityForResult(intent,requestCode);
                }else {
                    context.startActivity(intent);
                }

            } else if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_GOODS_DETAIL.getValue())) {
                String productNo = Uri.parse(targetURL).getQueryParameter("goods_no");
                if (!TextUtils.isEmpty(productNo) && !mCallGoodDetailURL.equalsIgnoreCase(productNo)) {
                    mCallGoodDetailURL = productNo;
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("url", targetURL + "&isNativeDetail");
                    intent.putExtra("put_extra_reqcode", requestCode);
                    if(context instanceof Activity){
                        ((Activity) context).startActivityForResult(intent,requestCode);
                    }else {
                        context.startActivity(intent);
                    }
                }

            } else if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_TVSHOPLIVE.getValue())) {
                if (!mCallTvshopLiveLinkedURL.equalsIgnoreCase(targetURL)) {
                    mCallTvshopLiveLinkedURL = targetURL;
                    Intent intent = new Intent(context, TvshopLiveLinkedActivity.class);
                    intent.putExtra("url", targetURL);
                    intent.putExtra("put_extra_reqcode", requestCode);
                    if(context instanceof Activity){
                        ((Activity) context).startActivityForResult(intent,requestCode);
                    }else {
                        context.startActivity(intent);
                    }
                }
            } else if (targetURL.contains(UrlUtils.UrlPath.WEB_SAUSCELIVE.getValue())) {
                DataManager.sharedManager().requestSauceLiveMem(context,targetURL);
            } else if (targetURL.contains(UrlUtils.UrlPath.WEB_REDIRECT.getValue())) {
                DataManager.sharedManager().requestRedirect(context, url);
            } else {
                Intent intent = new Intent(context, SubActivity.class);
                intent.putExtra("url", targetURL);

                if(targetURL.contains("/order/")){
                    ((Activity) context).overridePendingTransition(0, 0);

                    intent.putExtra("transitionAnimBlock", false);

                }else{
                    ((Activity) context).overridePendingTransition(AnimRes.start_enter_right, AnimRes.start_exit);
                    intent.putExtra("transitionAnimBlock", true);

                }
                intent.putExtra("put_extra_reqcode", requestCode);
                if(context instanceof Activity){
                    ((Activity) context).startActivityForResult(intent,requestCode);
                }else {
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Same routing as openUrl, but func is added as an extra only on the generic SubActivity route
     * and only when non-empty; the other routes drop it.
     */
    public static void openUrlWithFunc(Context context, String url, String func) {
        Logger2.d(TAG, "openUrl() String url = " + url);
        if (context == null) {
            return;
        }
        if (!isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Logger2.w(TAG, "openUrl() url is empty!");
            return;
        }

        Uri uri = Uri.parse(url);
        String path = uri.getPath();

        Logger2.d(TAG, "path = " + path + " , \n" + Uri.parse(url).getHost());
        if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_IS_MAIN.getValue())) {
            Intent intent = new Intent("BR_MAIN");
            intent.putExtra("BR_GO_MAIN_TAB_INDEX", "BR_GO_MAIN_TAB_INDEX");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            String targetURL = url;
            if (!targetURL.toLowerCase().startsWith("http")) {
                String server = UrlUtils.getWebServerUrl();
                if (!targetURL.startsWith("/")) {
                    targetURL = "/" + targetURL;
                }
                targetURL = server + targetURL;
            }

            if (isCheckSearchURL(targetURL)) {

                Intent intent = new Intent(context, SubNativeActivity.class);
                intent.putExtra("url", targetURL);
                context.startActivity(intent);

            } else if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_GOODS_DETAIL.getValue())) {
                String productNo = Uri.parse(targetURL).getQueryParameter("goods_no");
                if (!TextUtils.isEmpty(productNo) && !mCallGoodDetailURL.equalsIgnoreCase(productNo)) {
                    mCallGoodDetailURL = productNo;
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("url", targetURL + "&isNativeDetail");
                    context.startActivity(intent);
                }

            } else if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_TVSHOPLIVE.getValue())) {
                if (!mCallTvshopLiveLinkedURL.equalsIgnoreCase(targetURL)) {
                    mCallTvshopLiveLinkedURL = targetURL;
                    Intent intent = new Intent(context, TvshopLiveLinkedActivity.class);
                    intent.putExtra("url", targetURL);
                    context.startActivity(intent);
                }
            } else if (targetURL.contains(UrlUtils.UrlPath.WEB_SAUSCELIVE.getValue())) {
                DataManager.sharedManager().requestSauceLiveMem(context,targetURL);
            } else if (targetURL.contains(UrlUtils.UrlPath.WEB_REDIRECT.getValue())) {
                DataManager.sharedManager().requestRedirect(context, url);
            } else {
                Intent intent = new Intent(context, SubActivity.class);
                intent.putExtra("url", targetURL);
                if (!TextUtils.isEmpty(func)) {
                    intent.putExtra("func", func);
                }

                if(targetURL.contains("/order/")){
                    ((Activity) context).overridePendingTransition(0, 0);

                    intent.putExtra("transitionAnimBlock", false);

                }else{
                    ((Activity) context).overridePendingTransition(AnimRes.start_enter_right, AnimRes.start_exit);
                    intent.putExtra("transitionAnimBlock", true);

                }

                context.startActivity(intent);
            }
        }
    }

    /**
     * Asks the main screen over "BR_MAIN" to reload its home content.
     */
    public static void refreshHome(Context context) {
        if (!isActive(context)) {
            return;
        }
        Intent intent = new Intent("BR_MAIN");
        intent.putExtra("BR_LOAD_MAIN_HOME", "BR_LOAD_MAIN_HOME");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Asks open sub screens over "BR_SUB" to reload.
     */
    public static void refreshSub(Context context) {
        if (!isActive(context)) {
            return;
        }

        Intent intent = new Intent("BR_SUB");
        intent.putExtra("BR_LOAD_SUB_RELOAD", "BR_LOAD_SUB_RELOAD");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // Rebuilds the url without the tracking parameters listed below
    public static String removeUriParameter(Context context, String url) {
        // Relative URLs are first put on the legacy host for the configured server type; the query
        // is then cleared and rebuilt from the names that remain. Example: "/a?x=1&clog=2&y=3"
        // becomes host + "/a?x=1&y=3". getQueryParameter returns only the first value, so
        // "x=1&x=2" comes back as "x=1". Values are decoded and then re-encoded, so their escaping
        // may change form. url must be non-null.
        StringBuilder sb = new StringBuilder();
        if (!url.startsWith("http")) {
            int serverType = AppPrefs.getInstance(context).get_control_Server();
            sb.append(UrlUtils.ServerHostLegacy.getValue(serverType));
        }
        sb.append(url);

        Uri uri = Uri.parse(sb.toString());
        Set<String> params = uri.getQueryParameterNames();
        Uri.Builder newUri = uri.buildUpon().clearQuery();

        String[] ignoreItems = new String[]{"clog", "dispAdutCd", "logCd"};
        for (String param : params) {
            boolean isIgnoreItem = false;
            // A match only sets the flag, and the loop keeps scanning; one hit is enough to drop
            // the parameter.
            for (int i  = 0; i < ignoreItems.length; i ++) {
                if (param.equals(ignoreItems[i])) {
                    isIgnoreItem = true;
                }
            }

            if (!isIgnoreItem) {
                newUri.appendQueryParameter(param, uri.getQueryParameter(param));
            }
        }

        return newUri.build().toString();
    }

    /**
     * Opens the broadcast-alarm popup for a logged-in user; otherwise it opens the login page
     * instead and sends no event. Relative URLs get the legacy host for the configured server
     * type. When an analytics event is given, it goes out right after the popup is started. An
     * empty url does nothing.
     */
    public static void requestBdAlarm(final Context context, String url, GaEvent gaEvent) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        if (!CommonApplication.getGlobalApplicationContext().gLogin) {
            EventUtil.openUrl(context, UrlUtils.UrlPath.WEB_LOGIN.getValue());
        } else {
            int serverType = AppPrefs.getInstance(context).get_control_Server();
            StringBuilder sb = new StringBuilder();
            if (!url.startsWith("http")) {
                sb.append(UrlUtils.ServerHostLegacy.getValue(serverType));
            }
            sb.append(url);
            Logger2.d(TAG, "requestBdAlarm url = " + sb.toString());
            Intent intent = new Intent(context, BdAlarmPopupActivity.class);
            intent.putExtra("url", sb.toString());
            context.startActivity(intent);
            if (gaEvent != null) {
                WiseLogger.send(gaEvent);
            }
        }

    }

    /**
     * Builds the alarm-off URL with the sequence appended without encoding, and hands the caller's
     * callback straight to DataManager, so the caller handles both the response and the failure.
     */
    public static void requestDeleteBdAlarm(final Context context, String bdct_ntc_sgt_seq, final Callback<BdAlarmBean> callback) {
        int serverType = AppPrefs.getInstance(context).get_control_Server();
        StringBuilder sb = new StringBuilder();
        sb.append(UrlUtils.UrlPath.NET_BDALARM_OFF.getUrl(serverType));
        sb.append("?bdct_ntc_sgt_seq=");
        sb.append(bdct_ntc_sgt_seq);
        Logger2.d(TAG, "requestDeleteBdAlarm url = " + sb.toString());

        DataManager.sharedManager().requestDeleteAlarm(sb.toString(), callback);
    }

    /**
     * Requests an encore for one product with fixed tracking values and maps the Retrofit result
     * to the listener. Retrofit also calls onResponse for HTTP error codes, where body() is null,
     * so the listener may receive null; only transport failures reach onError. A null listener
     * drops the result.
     */
    public static void requestEncore(final Context context, String product, final WishListListener listener) {
        int serverType = AppPrefs.getInstance(context).get_control_Server();
        StringBuilder sb = new StringBuilder();
        sb.append(UrlUtils.UrlPath.NET_ENCORE.getUrl(serverType));
        sb.append("?goods_no=");
        sb.append(product);
        sb.append("&clog=1S_8_1_1");
        sb.append("&dispAdutCd=1S_8_1_1");

        DataManager.sharedManager().requestEncore(sb.toString(), new Callback<crdfund_encore_bean>() {

            @Override
            public void onResponse(Call<crdfund_encore_bean> call, Response<crdfund_encore_bean> response) {
                if (listener != null) {
                    listener.onResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<crdfund_encore_bean> call, Throwable t) {
                if (listener != null) {
                    listener.onError();
                }
            }

        });
    }

    /**
     * Same listener mapping as requestEncore for the health-check endpoint; its URL is the plain
     * configured value, not one chosen by server type.
     */
    public static void requestHealthCheck(final Context context, final WishListListener listener) {
        String url = UrlUtils.UrlPath.NET_COCOYA_HEALTH_CHECK.getValue();

        DataManager.sharedManager().requestPetHealthCheck(url, new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger2.d("Response", response.body());
                if (listener != null) {
                    listener.onResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onError();
                }
            }

        });
    }

    public static void requestNewDoc(final Context context, String deviceKey, WishListListener listener) {
        StringBuilder sb = new StringBuilder();
        sb.append(UrlUtils.UrlPath.NET_COCOYA_CHAT_COUNT.getValue());
        if (TextUtils.isEmpty(deviceKey)) {
            return;
        }

        sb.append("?identifier=");
        sb.append(deviceKey);
        Logger2.d(TAG, "requestNewDoc url = " + sb.toString());
    }

    /**
     * Sends the wish request for one product and passes the body, or the failure, to the listener.
     * Exceptions thrown by the listener are caught and logged, so they don't escape the Retrofit
     * callback.
     */
    public static void requestWish(final Context context, String productNo, GaEvent gaEvent, final WishListListener listener) {
        int serverType = AppPrefs.getInstance(context).get_control_Server();
        StringBuilder sb = new StringBuilder();
        sb.append(UrlUtils.UrlPath.NET_WISH.getUrl(serverType));
        sb.append("?goods_no=");
        sb.append(productNo);
        Logger2.d(TAG, "requestWish url = " + sb.toString());
        
        DataManager.sharedManager().requestWish(sb.toString(), new Callback<wish_bean>() {
            @Override
            public void onResponse(Call<wish_bean> call, Response<wish_bean> response) {
                try {
                    if (listener != null) {
                        listener.onResponse(response.body());
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<wish_bean> call, Throwable t) {
                try {
                    if (listener != null) {
                        listener.onError();
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        });

        // The analytics event goes out as soon as the request call returns, whatever the eventual
        // result.
        if (gaEvent != null) {
            WiseLogger.send(gaEvent);
        }
    }

    /**
     * Refreshes the cached wish list. The cache is replaced only when the body, its inner body and
     * wish_goods are all non-null, while DataManager2 receives the body even when it is null. A
     * failure leaves both unchanged.
     */
    public static void requestWishList(final Context context) {
        int serverType = AppPrefs.getInstance(context).get_control_Server();
        String url = UrlUtils.UrlPath.NET_WISH_LIST.getUrl(serverType);

        DataManager.sharedManager().requestWishList(url, new Callback<wish_list_bean>() {
            @Override
            public void onResponse(Call<wish_list_bean> call, Response<wish_list_bean> response) {
                try {
                    if (response.body() != null && response.body().body  != null && response.body().body.wish_goods != null) {
                        wishGoodsList = response.body().body.wish_goods;
                    }

                    DataManager2.getInstance().update(response.body());
                } catch (Exception e) {
                    Logger2.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(Call<wish_list_bean> call, Throwable t) {

            }
        });

    }

    /**
     * Starts the banner list screen with the raw data string and sid; the context must be an
     * Activity.
     */
    public static void runBannerListViewer(Context context, String data,String sid) {
        Logger2.d(TAG, "runBannerListViewer() list = " + data);
        if (!isActive((Activity) context)) {
            return;
        }

        Intent intent = new Intent(context, BannerListViewer.class);
        intent.putExtra("data", data);
        intent.putExtra("sid",sid);
        context.startActivity(intent);
    }

    /**
     * Opens the quick-order screen unless the activity is closing or the network manager reports
     * 1002.
     */
    public static void runBaroOrder(Context context, String url) {
        Logger2.d(TAG, "runBaroOrder() url = " + url);
        if (!isActive((Activity) context)) {
            return;
        }

        if (GPNetworkManager.sharedManager(context).checkNetwork() == 1002) {
            return;
        }

        // Ignores repeated taps for one second
        if (!CommonApplication.getGlobalApplicationContext().gDoubleClickCheck) {
            Intent intent = new Intent(context, BaroOrderActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);

            // The flag lives on the application object, so this method and runGDBaroOrder block
            // each other's taps. new Handler() binds to the calling thread's Looper, so this must
            // run on a thread that has one, such as the main thread.
            CommonApplication.getGlobalApplicationContext().gDoubleClickCheck = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonApplication.getGlobalApplicationContext().gDoubleClickCheck = false;
                }
            }, 1000);
        }
    }

    /**
     * Goods-detail variant of runBaroOrder that shares the same double-tap flag. It returns false
     * only when the activity is closing or the network check reports 1002; a tap swallowed by the
     * flag still returns true.
     */
    public static boolean runGDBaroOrder(Context context, String url) {
        Logger2.d(TAG, "runBaroOrder() url = " + url);
        if (!isActive((Activity) context)) {
            return false;
        }

        if (GPNetworkManager.sharedManager(context).checkNetwork() == 1002) {
            return false;
        }

        if (!CommonApplication.getGlobalApplicationContext().gDoubleClickCheck) {
            Intent intent = new Intent(context, GoodDetailBaroOrderActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);

            CommonApplication.getGlobalApplicationContext().gDoubleClickCheck = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonApplication.getGlobalApplicationContext().gDoubleClickCheck = false;
                }
            }, 1000);
        }
        return true;
    }

    /**
     * Opens the popup screen, passing position as "type"; an empty url or an inactive activity
     * opens nothing.
     */
    public static void runGroobeePopup(Context context, String url, String position) {
        Logger2.d(TAG, "runGroobeePopup() url = " + url);
        if (!isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, GroobeePopupActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", position);
        context.startActivity(intent);
    }

    /**
     * The goods number is appended straight onto the configured image-list URL, followed by
     * "&nativeYn=Y". That URL must therefore already end inside a query where the number belongs.
     */
    public static void runImgExpand(Context context, String goods) {
        Logger2.d(TAG, "runImgExpand() goodsNo = " + goods);
        if (!isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(goods)) {
            return;
        }

        String url = UrlUtils.UrlPath.WEB_GOODS_IMG_LIST.getUrl() + goods + "&nativeYn=Y";
        Intent intent = new Intent(context, ImgExpandActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Relative URLs get the web server prefix, then nativeYn=Y is joined with "?" or "&" depending
     * on whether a query already exists. For example, "/pet/img" becomes server +
     * "/pet/img?nativeYn=Y", and "/pet/img?id=7" becomes server + "/pet/img?id=7&nativeYn=Y".
     */
    public static void runImgExpandPet(Context context, String url) {
        if (!isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        if (!url.startsWith("http")) {
            sb.append(UrlUtils.getWebServerUrl());
        }
        sb.append(url);

        if (url.contains("?")) {
            sb.append("&nativeYn=Y");
        } else {
            sb.append("?nativeYn=Y");
        }
        Intent intent = new Intent(context, ImgExpandActivity.class);
        intent.putExtra("url", sb.toString());
        context.startActivity(intent);
    }

    /**
     * Shows the search-input message with only an OK button, using the same guards and logging as
     * alertDialog.
     */
    public static void searchInputDialog(Context context) {
        try {
            if (!isActive(context)) {
                return;
            }

            new AlertDialog.Builder(context).setMessage(context.getString(StringResources.search_input_string)).setPositiveButton(context.getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(false).create().show();
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Launches an installed app by package, optionally with a data URI. getLaunchIntentForPackage
     * returns null when the package has no launch entry, which makes the launch throw; the catch
     * turns that into the install prompt from sendMarket.
     */
    public static void sendApp(Context context, String packageNm, Uri uri) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageNm);
            if (uri != null) {
                launchIntent.setData(uri);
            }
            context.startActivity(launchIntent);
        } catch (Exception e) {
            sendMarket(context, packageNm);
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Opens a compose screen for a send-to URI such as a mailto link; failures are logged.
     */
    public static void sendMail(Context context, String URL) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(URL));
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Shows a non-cancelable install prompt naming the app from appNameByPackage, or a generic
     * word for an unknown package. Confirming opens the market details page. After a confirm, a
     * failed confirm or a cancel, an SnsShareActivity context is finished without animation. The
     * context must be able to host a dialog.
     */
    public static void sendMarket(Context context, final String packageNm) {
        StringBuilder sb = new StringBuilder();
        Logger2.d(TAG, "packageNm = " + appNameByPackage);
        String appNm = appNameByPackage.get(packageNm);
        sb.append(TextUtils.isEmpty(appNm) ? "앱이": appNm)
                .append( " 설치가 되어있지 않습니다.")
                .append("\n확인을 누르시면 설치 페이지로 이동합니다.");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(sb);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    Logger2.d(TAG, "send market context is " + context);
                    String url = "market://details?id=" + packageNm;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(i);
                    dialog.dismiss();
                    if(context instanceof SnsShareActivity){
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(0, 0);
                    }
                }catch (Exception e){
                    Logger2.e(TAG, e.getMessage());
                    if(context instanceof SnsShareActivity){
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(0, 0);
                    }
                }
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(context instanceof SnsShareActivity){
                    ((Activity)context).finish();
                    ((Activity)context).overridePendingTransition(0, 0);
                }
            }
        });
        builder.show();
    }

    public static void sendSMS(Context context, String sms) {
        try {
            String s_emmitbody = sms.replace("sms:?body=","");
            int linkIdx = s_emmitbody.indexOf("http");
            String str = linkIdx < 0 ? URLDecoder.decode(s_emmitbody)
                    : new String(URLDecoder.decode(s_emmitbody.substring(0, linkIdx)) + "\n" + s_emmitbody.substring(linkIdx));

            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, str);

            // When a default SMS app is known, the share goes straight to it; otherwise any app
            // accepting text/plain may handle it.
            if (defaultSmsPackage != null) {
                sendIntent.setPackage(defaultSmsPackage);
            }
            context.startActivity(sendIntent);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Logs "TGEvent" with id and text to Firebase Analytics through the activity's own instance.
     * The context must be a BaseActivity, since any other type throws on the cast and that
     * exception is caught and logged. A null text is sent as "", and a null analytics instance
     * means nothing is sent.
     */
    public static void sendTag(Context context, String id, String text){
        if(context == null) {
            return;
        }

        try {
            FirebaseAnalytics mFirebaseAnalytics = ((BaseActivity) context).getFirebaseAnalytics();

            if (mFirebaseAnalytics == null) {
                return;
            }

            Logger2.d(TAG,"sendTag id = " + id + " , text = " + text);

            if(TextUtils.isEmpty(text)) {
                text = "";
            }

            Bundle params = new Bundle();
            params.putString("id", id);
            params.putString("text", text);
            mFirebaseAnalytics.logEvent("TGEvent", params);
        } catch (NullPointerException npe) {
            Logger2.e(TAG, npe.getMessage());
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /// 전화걸기
    public static void sendTel(final Context context, final String phoneNumber) {
        // Requests the call-phone permission under code 2000406 and opens the dialer from the
        // callback when the result is 0 or 100. Other results, cancellation and exceptions do
        // nothing. phoneNumber is parsed as a URI, so it must carry its scheme, e.g.
        // "tel:0212345678". The context must be an Activity.
        try {

            PermissionsControl.PermissionCallBack callBack = new PermissionsControl.PermissionCallBack() {
                @Override
                public void onResult(int req, int results) {
                    if (results == 0
                            || results == 100) {
                        Intent it = new Intent();
                        it.setData(Uri.parse(phoneNumber));
                        it.setAction(Intent.ACTION_DIAL);
                        try {
                            context.startActivity(it);
                        } catch (Exception e) {
                            Logger2.e(TAG, e.getMessage());
                        }

                    }
                }

                @Override
                public void cancelled() {
                }

                @Override
                public void exceptionOccured(Exception e) {
                }
            };

            PermissionManager.getInstance().setListener(2000406, callBack)
                    .requestPermission((Activity) context, "android.permission.CALL_PHONE", 2000406);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }



    /**
     * Records a substitute for a menu URL, and a repeated key overwrites the earlier value.
     * getNewUrl looks keys up with "/main/" in front, so originalUrl must carry that prefix to be
     * found.
     */
    public static void setGnbMenu(String originalUrl, String tempUrl) {
        if (gnbUrlData == null) {
            gnbUrlData = new HashMap();
        }
        gnbUrlData.put(originalUrl, tempUrl);
    }

    /**
     * Stores the position as "scroll/item"; for example, scrollPos 120 and itemPos 3 give "120/3".
     * A repeated URL overwrites the earlier value.
     */
    public static void setSubMenuGnbPos(String originalUrl, int scrollPos, int itemPos) {
        if (subMenuGnbPos == null) {
            subMenuGnbPos = new HashMap();
        }
        subMenuGnbPos.put(originalUrl, scrollPos + "/" + itemPos);
    }

    /**
     * An activity counts as active only when it is non-null and neither destroyed nor finishing;
     * both the null and the inactive case are logged. The Context overload ends up here after its
     * cast.
     */
    public static boolean isActive(Activity activity) {
        boolean result = false;
        if (activity == null) {
            Logger2.e(TAG, "isActivity() activity is null");
            return result;
        }

        if (!activity.isDestroyed() && !activity.isFinishing()) {
            result = true;
        }

        if (!result) {
            Logger2.e(TAG, "isActivity() activity is not active. activity = " + activity);
        }
        return result;
    }

    /**
     * Opens the URI with ACTION_VIEW; if no app takes it, the install prompt for packageNm appears
     * instead. The argument order is the reverse of the other sendApp overload.
     */
    public static void sendApp(Context context, Uri uri, String packageNm) {
        try {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            sendMarket(context, packageNm);
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Same flow as the three-argument requestBdAlarm, adding isDrt to the popup intent as
     * "relation".
     */
    public static void requestBdAlarm(final Context context, String url, GaEvent gaEvent, boolean isDrt) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        if (!CommonApplication.getGlobalApplicationContext().gLogin) {
            EventUtil.openUrl(context, UrlUtils.UrlPath.WEB_LOGIN.getValue());
        } else {
            int serverType = AppPrefs.getInstance(context).get_control_Server();
            StringBuilder sb = new StringBuilder();
            if (!url.startsWith("http")) {
                sb.append(UrlUtils.ServerHostLegacy.getValue(serverType));
            }
            sb.append(url);
            Logger2.d(TAG, "requestBdAlarm url = " + sb.toString());
            Intent intent = new Intent(context, BdAlarmPopupActivity.class);
            intent.putExtra("url", sb.toString());
            intent.putExtra("relation",isDrt);
            context.startActivity(intent);
            if (gaEvent != null) {
                WiseLogger.send(gaEvent);
            }
        }
    }

    /**
     * Same popup flow, carrying index. This overload has no empty-url guard, so "" opens the popup
     * with just the legacy host.
     */
    public static void requestBdAlarm(final Context context, String url, GaEvent gaEvent, int index) {
        if (!CommonApplication.getGlobalApplicationContext().gLogin) {
            EventUtil.openUrl(context, UrlUtils.UrlPath.WEB_LOGIN.getValue());
        } else {
            int serverType = AppPrefs.getInstance(context).get_control_Server();
            StringBuilder sb = new StringBuilder();
            if (!url.startsWith("http")) {
                sb.append(UrlUtils.ServerHostLegacy.getValue(serverType));
            }
            sb.append(url);
            Logger2.d(TAG, "requestBdAlarm url = " + sb.toString());
            Intent intent = new Intent(context, BdAlarmPopupActivity.class);
            intent.putExtra("url", sb.toString());
            intent.putExtra("index",index);
            context.startActivity(intent);
            if (gaEvent != null) {
                WiseLogger.send(gaEvent);
            }
        }

    }
    public static void requestRefreshGoods(final Context context, String url, int msgtag, final WishListListener listener) {
    }

    /**
     * openUrl variant that carries video playback state and product data. A main path broadcasts
     * and returns, and a linked path is handed to the two-argument openUrl, which drops the video
     * extras. Every screen route puts vodUrl, vodTime and vodState on its intent, while the
     * sauce-live and redirect routes don't. The live route here also matches APP_MC_ONETV_LINKED.
     */
    public static void openUrl(Context context, String url, product_info_bean jsonInfo, double vodTime, String vodState) {
        Logger2.d(TAG, "product_info_bean openUrl() url = " + url);
        if (context == null) {
            return;
        }
        if (!isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Logger2.w(TAG, "openUrl() url is empty!");
            return;
        }

        Uri uri = Uri.parse(url);
        String path = uri.getPath();

        Logger2.d(TAG, "path = " + path + " , \n" + Uri.parse(url).getHost());
        if (!TextUtils.isEmpty(path)) {
            if (path.contains(UrlUtils.UrlPath.WEB_IS_MAIN.getValue())) {
                Intent intent = new Intent("BR_MAIN");
                intent.putExtra("BR_GO_MAIN_TAB_INDEX", "BR_GO_MAIN_TAB_INDEX");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            } else if (path.contains(UrlUtils.UrlPath.WEB_IS_LINKED.getValue())) {
                openUrl(context, url);
                return;
            }
        }


        String targetURL = url;
        if (!targetURL.toLowerCase().startsWith("http")) {
            String server = UrlUtils.getWebServerUrl();
            if (!targetURL.startsWith("/")) {
                targetURL = "/" + targetURL;
            }
            targetURL = server + targetURL;
        }

        if (isCheckSearchURL(targetURL)) {
            Intent intent = new Intent(context, SubNativeActivity.class);
            intent.putExtra("url", targetURL);
            intent.putExtra("vodUrl", targetURL);
            intent.putExtra("vodTime", vodTime);
            intent.putExtra("vodState", vodState);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_GOODS_DETAIL.getValue())) {
            // Adult-only goods open the redirect (or adult registration) page when not yet certified
            if (jsonInfo != null && jsonInfo.goodsDtlCmnAttr != null && !TextUtils.isEmpty(jsonInfo.goodsDtlCmnAttr.redirectUrl) && !CommonApplication.getGlobalApplicationContext().gAdultCert) {
                // This route runs before the goods_no check, so it neither updates
                // mCallGoodDetailURL nor is blocked by it. payUrl starts as redirectUrl and
                // switches to adultRegistUrl only for a logged-in user when that URL is present;
                // it is passed as given, without the server prefix.
                String redirectUrl = jsonInfo.goodsDtlCmnAttr.redirectUrl;
                String payUrl = redirectUrl;

                if (CommonApplication.getGlobalApplicationContext().gLogin && !TextUtils.isEmpty(jsonInfo.goodsDtlCmnAttr.adultRegistUrl)) {
                    payUrl = jsonInfo.goodsDtlCmnAttr.adultRegistUrl;
                }

                Intent intent = new Intent(context, SubActivity.class);
                intent.putExtra("url", payUrl);
                intent.putExtra("vodUrl", targetURL);
                intent.putExtra("vodTime", vodTime);
                intent.putExtra("vodState", vodState);
                context.startActivity(intent);
                return;
            }

            String productNo = Uri.parse(targetURL).getQueryParameter("goods_no");
            if (!TextUtils.isEmpty(productNo) && !mCallGoodDetailURL.equalsIgnoreCase(productNo)) {
                mCallGoodDetailURL = productNo;
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("url", targetURL + "&isNativeDetail");
                intent.putExtra("vodUrl", targetURL + "&isNativeDetail");
                intent.putExtra("vodTime", vodTime);
                intent.putExtra("vodState", vodState);
                
                // Product data travels as a Serializable under "productInfo" inside a nested
                // bundle; with no jsonInfo the bundle is still sent, only empty.
                Bundle bun = new Bundle();
                if (jsonInfo != null) {
                    bun.putSerializable("productInfo", jsonInfo);
                }
                intent.putExtra("productData", bun);

                context.startActivity(intent);
            }

        } else if (!TextUtils.isEmpty(path) && (path.contains(UrlUtils.UrlPath.WEB_TVSHOPLIVE.getValue())
                                            || path.contains(UrlUtils.UrlPath.APP_MC_ONETV_LINKED.getValue()))) {
            if (!mCallTvshopLiveLinkedURL.equalsIgnoreCase(targetURL)) {
                mCallTvshopLiveLinkedURL = targetURL;
                Intent intent = new Intent(context, TvshopLiveLinkedActivity.class);
                intent.putExtra("url", targetURL);
                intent.putExtra("vodUrl", targetURL);
                intent.putExtra("vodTime", vodTime);
                intent.putExtra("vodState", vodState);
                context.startActivity(intent);
            }
        } else if (targetURL.contains(UrlUtils.UrlPath.WEB_SAUSCELIVE.getValue())) {
            DataManager.sharedManager().requestSauceLiveMem(context,targetURL);
        } else if (targetURL.contains(UrlUtils.UrlPath.WEB_REDIRECT.getValue())) {
            DataManager.sharedManager().requestRedirect(context, url);
        } else {
            // The fallback screen gets no transition override and no transitionAnimBlock extra,
            // unlike the two-argument openUrl.
            Intent intent = new Intent(context, SubActivity.class);
            intent.putExtra("url", targetURL);
            intent.putExtra("vodUrl", targetURL);
            intent.putExtra("vodTime", vodTime);
            intent.putExtra("vodState", vodState);

            context.startActivity(intent);
        }
    }

    /**
     * Same routing as the video variant above, without the vod extras.
     */
    public static void openUrl(Context context, String url, product_info_bean jsonInfo) {
        Logger2.d(TAG, "product_info_bean openUrl() url = " + url);
        if (context == null) {
            return;
        }
        if (!isActive((Activity) context)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Logger2.w(TAG, "openUrl() url is empty!");
            return;
        }

        Uri uri = Uri.parse(url);
        String path = uri.getPath();

        Logger2.d(TAG, "path = " + path + " , \n" + Uri.parse(url).getHost());
        if (!TextUtils.isEmpty(path)) {
            if (path.contains(UrlUtils.UrlPath.WEB_IS_MAIN.getValue())) {
                Intent intent = new Intent("BR_MAIN");
                intent.putExtra("BR_GO_MAIN_TAB_INDEX", "BR_GO_MAIN_TAB_INDEX");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            } else if (path.contains(UrlUtils.UrlPath.WEB_IS_LINKED.getValue())) {
                openUrl(context, url);
                return;
            }
        }


        String targetURL = url;
        if (!targetURL.toLowerCase().startsWith("http")) {
            String server = UrlUtils.getWebServerUrl();
            if (!targetURL.startsWith("/")) {
                targetURL = "/" + targetURL;
            }
            targetURL = server + targetURL;
        }

        if (isCheckSearchURL(targetURL)) {
            Intent intent = new Intent(context, SubNativeActivity.class);
            intent.putExtra("url", targetURL);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_GOODS_DETAIL.getValue())) {
            if (jsonInfo != null && jsonInfo.goodsDtlCmnAttr != null && !TextUtils.isEmpty(jsonInfo.goodsDtlCmnAttr.redirectUrl) && !CommonApplication.getGlobalApplicationContext().gAdultCert) {
                String redirectUrl = jsonInfo.goodsDtlCmnAttr.redirectUrl;
                String payUrl = redirectUrl;

                if (CommonApplication.getGlobalApplicationContext().gLogin && !TextUtils.isEmpty(jsonInfo.goodsDtlCmnAttr.adultRegistUrl)) {
                    payUrl = jsonInfo.goodsDtlCmnAttr.adultRegistUrl;
                }

                Intent intent = new Intent(context, SubActivity.class);
                intent.putExtra("url", payUrl);
                context.startActivity(intent);
                return;
            }

            String productNo = Uri.parse(targetURL).getQueryParameter("goods_no");
            if (!TextUtils.isEmpty(productNo) && !mCallGoodDetailURL.equalsIgnoreCase(productNo)) {
                mCallGoodDetailURL = productNo;
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("url", targetURL + "&isNativeDetail");
                Bundle bun = new Bundle();
                if (jsonInfo != null) {
                    bun.putSerializable("productInfo", jsonInfo);
                }
                intent.putExtra("productData", bun);

                context.startActivity(intent);
            }

        } else if (!TextUtils.isEmpty(path) && (path.contains(UrlUtils.UrlPath.WEB_TVSHOPLIVE.getValue())
                || path.contains(UrlUtils.UrlPath.APP_MC_ONETV_LINKED.getValue()))) {
            if (!mCallTvshopLiveLinkedURL.equalsIgnoreCase(targetURL)) {
                mCallTvshopLiveLinkedURL = targetURL;
                Intent intent = new Intent(context, TvshopLiveLinkedActivity.class);
                intent.putExtra("url", targetURL);
                context.startActivity(intent);
            }
        } else if (targetURL.contains(UrlUtils.UrlPath.WEB_SAUSCELIVE.getValue())) {
            DataManager.sharedManager().requestSauceLiveMem(context,targetURL);
        } else if (targetURL.contains(UrlUtils.UrlPath.WEB_REDIRECT.getValue())) {
            DataManager.sharedManager().requestRedirect(context, url);
        } else {
            Intent intent = new Intent(context, SubActivity.class);
            intent.putExtra("url", targetURL);
            context.startActivity(intent);
        }
    }

    /**
     * Opens with the given animation choice and without the bottom-up animation.
     */
    public static void openUrl(Context context, String url, boolean transitionAnimBlock) {
        openUrl(context, url, transitionAnimBlock, false);
    }

    /**
     * openUrl variant driven by animation flags. It has no main-path broadcast and no live-linked
     * route, so those URLs fall through to the later rules. On the generic screen,
     * transitionAnimBlock true slides in from the right. False with isBottomUpAni adds that extra
     * and leaves the transition alone, and false without it turns the animation off. A null
     * context fails the active check and returns.
     */
    public static void openUrl(Context context, String url, boolean transitionAnimBlock, boolean isBottomUpAni) {
        Logger2.d(TAG, "openUrl() anim url = " + url);
        if (!isActive((Activity) context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Logger2.w(TAG, "openUrl() url is empty!");
            return;
        }

        String path = Uri.parse(url).getPath();

        String targetURL = url;
        if (!targetURL.toLowerCase().startsWith("http")) {
            String server = UrlUtils.getWebServerUrl();
            if (!targetURL.startsWith("/")) {
                targetURL = "/" + targetURL;
            }
            targetURL = server + targetURL;
        }

        if (isCheckSearchURL(targetURL)) {
            Intent intent = new Intent(context, SubNativeActivity.class);
            intent.putExtra("url", targetURL);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(path) && path.contains(UrlUtils.UrlPath.WEB_GOODS_DETAIL.getValue())) {
            String productNo = Uri.parse(targetURL).getQueryParameter("goods_no");
            if (!TextUtils.isEmpty(productNo) && !mCallGoodDetailURL.equalsIgnoreCase(productNo)) {
                mCallGoodDetailURL = productNo;
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("url", targetURL + "&isNativeDetail");
                context.startActivity(intent);
            }
        }  else if (targetURL.contains(UrlUtils.UrlPath.WEB_SAUSCELIVE.getValue())) {
            DataManager.sharedManager().requestSauceLiveMem(context,targetURL);
        }  else if (targetURL.contains(UrlUtils.UrlPath.WEB_REDIRECT.getValue())) {
            DataManager.sharedManager().requestRedirect(context, url);
        } else {
            Intent intent = new Intent(context, SubActivity.class);
            intent.putExtra("url", targetURL);
            if(transitionAnimBlock) {
                ((Activity)context).overridePendingTransition(AnimRes.start_enter_right, AnimRes.start_exit);
            } else {
                if(isBottomUpAni) {
                    intent.putExtra("isBottomUpAni", true);
                } else {
                    ((Activity)context).overridePendingTransition(0, 0);
                }
            }
            intent.putExtra("transitionAnimBlock", transitionAnimBlock);

            
            context.startActivity(intent);
        }
    }

    /**
     * Logs the enum's path value but opens eUrl.getUrl(), which may differ from the logged text.
     */
    public static void openUrl(Context context, UrlUtils.UrlPath eUrl) {
        Logger2.d(TAG, "openUrl() eUrl url = " + eUrl.getValue());
        openUrl(context, eUrl.getUrl());
    }
}
