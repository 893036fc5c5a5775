/*
 * Keeps the app's settings in a named preference store through inherited helpers such as
 * getStringRegistry, putBoolean and getInt, behind one lazily created shared instance. Simple
 * flags and strings are read and written directly, each with a fixed default when the key is
 * missing. Lists and objects are turned into JSON with Gson, wrapped in an org.json object under a
 * key, and saved as one string; readers reverse this and return null when nothing usable is
 * stored. Saving a MainContsInfoBean also copies its deep-link whitelist, refresh phrases and TTL
 * into their own keys, which getPrefWhiteUrlList, getPrefRefreshTxt, getPrefRefreshReadyTxt and
 * getTTL read back. A few methods skip the helpers and use Android SharedPreferences directly,
 * including a separate file for the push registration key.
 */
package com.fenretec.common.lottewebview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.fenretec.common.gnb.MainContsInfoBean;
import com.fenretec.common.intro.IntroBean;
import com.fenretec.common.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The constants below are key names, but many accessors repeat the same literal instead of the
 * constant (for example "PREF_GNB_TEST" in getGnbTest), so renaming a key means changing both
 * places.
 */
public class AppPrefs extends PreferenceStore {

    public final String PREF_MAIN_CONTS = "main_conts";
    public final String PREF_MAIN_CONTS_DATE = "main_conts_date";
    public final String PREF_GNB = "gnbmenu";
    public final String PREF_GNB_MENU_DATE = "gnb_menu_date";
    public static final String PREF_LIVE_TV = "live_tv_menu";
    public static final String PREF_ONE_TV = "one_tv_menu";
    public static final String PREF_TO_MEDIAPAN_COACH = "toMediapanCoachShow";
    public static final String PREF_MEDIAPAN_DEFAULT = "mediapan_setting";
    public static final String PREF_MEDIAPAN_ANIMATION = "mediapanAnimation";
    public static final String PREF_AUTO_PREVENT = "PREF_AUTO_PREVENT";
    public static final String PREF_AUTO_RUN = "autoRun_Prevent";
    public static final String PREF_GOODS_DETAIL_TEST = "PREF_GOODS_DETAIL_TEST";
    public static final String PREF_GNB_TEST = "PREF_GNB_TEST";
    public static final String PREF_INTRO = "intro_list";
    public static final String PREF_HOME = "home_menu";
    public static final String PREF_SEARCH_KEYWORD = "searchKeyword_new";
    public static final String PREF_ANIMATION_DURATION = "PREF_ANIMATION_DURATION";
    public static final String PREF_MEDIAPAN_CHK = "mediapanChk";
    public static final String MBRNO_LIST = "MBRNO_LIST";

    public static final String PREF_MEDIAPAN_CHK_ONCE = "mediapanChkOnce";

    public static final String PREF_GENDER_SORT_CD = "PREF_GENDER_SORT_CD";
    public static final String PREF_GENDER_SORT_CD_LOGIN = "PREF_GENDER_SORT_CD_LOGIN";
    public static final String PREF_GENDER_SORT_INFO_SHOW_TIME = "PREF_GENDER_SORT_INFO_SHOW_TIME";
    public static final String PREF_GENDER_SORT_SELECT_TIME = "PREF_GENDER_SORT_SELECT_TIME";
    public static final String PREF_ABLE_VOICE = "PREF_ABLE_VOICE";

    public final String PREF_GOODSDETAIL_AR = "goodsdetail_ar";
    public final String PREF_GOODSDETAIL_AR_FITTING = "goodsdetail_ar_fitting";
    public final String PREF_GOODSDETAIL_AR_HAND = "goodsdetail_ar_hand";
    public final String PREF_GOODSDETAIL_STYLE = "goodsdetail_style";
    public final String PREF_LOCAL_SERVER = "local_server";
    public final String PREF_IMG_QUALITY = "IMG_QUALITY";

    public static final String PREF_INTRO_USER = "PREF_INTRO_USER";
    public static final String PREF_VIDEO_NETWORK_CHECK = "network_check";
    public static final String PREF_CHECK_VERSION = "checkVersion";
    public static final String PREF_CHECK_TUTORIAL_VERSION = "checkTuVersion";
    public static final String PREF_PRIRIRA_AGREEMENT = "PREF_PRIRIRA_AGREEMENT";
    public static final String PREF_LOGINID = "loginid";
    public static final String PREF_MBRNO = "mbrno";
    public static final String PREF_VOLUME_CONTROL = "volume_control";
    public static final String PREF_VOLUME_ONOFF = "volume_on_off";

    /**
     * Video autoplay modes stored under "VIDEO_AUTO" by setAutoPlay; getAutoPlay falls back to
     * AUTO_DISUSE or AUTO_WIFI depending on the OS level.
     */
    public static final int AUTO_ALWAYS = 10000;
    public static final int AUTO_WIFI = 10001;
    public static final int AUTO_DISUSE = 10002;

    public static final String PREF_IRIS_FAIL = "iris_fail";
    public static final String PREF_BIOMETRIC_FINGERPRINT_FLAG = "fingerprint";
    public static final String PREF_BIOMETRIC_IRIS_FLAG = "iris";
    public static final String PREF_BIOMETRIC_GUIDE_CLOSE = "biometric_guide_close";

    public final String PREF_RECOBELL = "recobell_list";
    public static final String PREF_VOICE_INPUT_URL = "voiceUrl";
    public static final String PREF_MC_COACHMARK = "mc_coachmark";
    public static final String PREF_MC_LIVECOACHTIP = "mc_live_coachtip";
    public static final String PREF_MC_LIVETV = "mc_live_tv";
    public static final String PREF_MC_MOBILETV = "mc_mobile_tv";
    public static final String PREF_MC_MOBILECOACHTIP_STREAM = "mc_mobile_coachtip_stream";
    public static final String PREF_MC_MOBILECOACHTIP_VOD = "mc_mobile_coachtip_vod";
    public static final String PREF_MC_VOLUME = "volume_mc";

    public static final String PREF_MC_POPUP = "mc_popup";

    /**
     * The shared instance, created on the first getInstance call and reused for the rest of the
     * process.
     */
    private static AppPrefs instance = null;

    private final String logTag = AppPrefs.class.getSimpleName();

    /**
     * Kept only in memory, not saved, so it resets on restart; -1 means no phrase has been picked
     * yet, and getPrefRefreshTxt then accepts any index on its first draw.
     */
    private int lastTooltipIndex = -1;

    /**
     * Only the context given on the first call is used to build the instance; context arguments on
     * later calls are ignored.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public void init() {
    }

    /**
     * Protected so code outside the package and its subclasses goes through getInstance; the name
     * passed to super is the file that the inherited helpers read and write.
     */
    protected AppPrefs(Context context) {
        super(context, "LOTTEHOMESHOPPING");
    }

    // 최초실행 여부를 가져옴.
    public boolean isFirstRunning() {
        // A missing key counts as true, so a fresh install reports a first run until
        // setFirstRunning(false) is called.
        return getBoolean("is_first", true);
    }

    // 최초실행 여부를 세팅
    public void setFirstRunning(boolean isFirst){
        putBoolean("is_first", isFirst);
    }

    public String getOsYn() {
        return getStringRegistry("OsYn");
    }

    // Gnb Test
    public int getGnbTest() {
        return getInt("PREF_GNB_TEST", 0);
    }

    public void setGnbTest(int isGnbTest) {
        putInt("PREF_GNB_TEST", isGnbTest);
    }

    public int getGoodsDetailTest() {
        return getInt("PREF_GOODS_DETAIL_TEST", 0);
    }

    public void setGoodsDetailTest(int isGnbTest) {
        putInt("PREF_GOODS_DETAIL_TEST", isGnbTest);
    }

    /**
     * Unlike the other test flags, this reads through getIntOrOne rather than getInt with a zero
     * default.
     */
    public int getIntroTest() {
        return getIntOrOne("intro_test");
    }

    public void setIntroTest(int isIntroTest) {
        putInt("intro_test", isIntroTest);
    }

    // 이미지 경로가 없는 인트로 항목은 비어있는 것으로 처리
    private boolean isEmptyIntroItem(IntroBean.IntroItem item) {
        if (item == null) {
            Logger2.e(logTag, "isEmpty() bean is null");
            return true;
        }
        if (TextUtils.isEmpty(item.IMGPATH)) {
            Logger2.e(logTag, "isEmpty() IMGPATH is null");
            return true;
        }
        return false;
    }

    /**
     * Expects the stored string to be an object holding a "splashList" array, as setIntroJson
     * writes it, and maps each element to an IntroItem with Gson. Returns null, not an empty list,
     * when nothing is stored, when parsing fails, or when every item lacks an image path, so
     * callers must check for null.
     */
    public List<IntroBean.IntroItem> getIntroJson() {
        Gson gson = new Gson();
        JSONArray jsonArray;
        try {
            String introList = getStringRegistry("intro_list");
            if (!TextUtils.isEmpty(introList)) {
                jsonArray = new JSONObject(introList).getJSONArray("splashList");
            } else {
                jsonArray = null;
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
            jsonArray = null;
        }
        if (jsonArray != null) {
            List<IntroBean.IntroItem> list = new ArrayList<>();
            try {
                // An exception partway through stops the loop but keeps what was already added; if
                // the third of five elements is not a JSON object, the first two valid items are
                // still returned.
                for (int i = 0; i < jsonArray.length(); i++) {
                    IntroBean.IntroItem item = gson.fromJson(jsonArray.getJSONObject(i).toString(),
                            IntroBean.IntroItem.class);
                    if (!isEmptyIntroItem(item)) {
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
            if (list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * The list must not be null because its iterator is taken at once; empty items are skipped and
     * a failure on one item is logged and skipped. If no item remains, nothing is written and any
     * earlier stored list stays in place rather than being cleared.
     */
    public void setIntroJson(List<IntroBean.IntroItem> list) {
        Logger2.d(logTag, "setIntroJson() intro = " + list);
        Iterator<IntroBean.IntroItem> iterator = list.iterator();
        JSONArray array = new JSONArray();
        Gson gson = new Gson();
        while (iterator.hasNext()) {
            try {
                IntroBean.IntroItem item = iterator.next();
                if (isEmptyIntroItem(item)) {
                    continue;
                }
                String json = gson.toJson(item);
                array.put(new JSONObject(json));
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }
        try {
            if (array.length() > 0) {
                JSONObject object = new JSONObject();
                // The "splashList" wrapper is the field getIntroJson reads, so the two names must
                // match.
                object.put("splashList", array);
                setStringRegistry("intro_list", object.toString());
            } else {
                Logger2.e(logTag, "Failed to save pref!!");
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    public void setOsYn(String result) {
        setStringRegistry("OsYn", result);
    }

    public String getGuidePref() {
        return getStringRegistry("tutorial_open_yn");
    }

    public void setGuidePref(String result) {
        setStringRegistry("tutorial_open_yn", result);
    }

    public String getRenewalPref() {
        return getStringRegistry("renewal");
    }

    public void setRenewalPref(String result) {
        setStringRegistry("renewal", result);
    }

    public String getVersion() {
        return getStringRegistry("version");
    }

    public void setVersion(String result) {
        setStringRegistry("version", result);
    }

    public boolean getNetworkCheck() {
        return getBoolean(PREF_VIDEO_NETWORK_CHECK, false);
    }

    public void setNetworkCheck(boolean edit) {
        putBoolean(PREF_VIDEO_NETWORK_CHECK, edit);
    }

    public String getMediapanChk() {
        String mediapanChk = getStringRegistry(PREF_MEDIAPAN_CHK);
        // A missing or empty value reads as "Y", so this check is on until "N" or another
        // non-empty value is stored.
        return TextUtils.isEmpty(mediapanChk) ? "Y" : mediapanChk;
    }

    public void setMediapanChk(String edit) {
        setStringRegistry(PREF_MEDIAPAN_CHK, edit);
    }

    public boolean getMediapanChkOnce() {
        return getBoolean(PREF_MEDIAPAN_CHK_ONCE, false);
    }

    public void setMediaPanChkOnce(boolean edit) {
        putBoolean(PREF_MEDIAPAN_CHK_ONCE, edit);
    }

    public String getVoiceInputText() {
        // Reads the key that PREF_VOICE_INPUT_URL names; this class has no matching setter.
        return getStringRegistry("voiceUrl");
    }

    public int getAutoPlay() {
        // A stored value always wins; only when none exists does Android 6.0 (M) and older default
        // to AUTO_DISUSE and newer versions to AUTO_WIFI.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? getInt("VIDEO_AUTO", AppPrefs.AUTO_DISUSE) : getInt("VIDEO_AUTO", AppPrefs.AUTO_WIFI);
    }

    public void setAutoPlay(int auto) {
        putInt("VIDEO_AUTO", auto);
    }

    public String getHomeUrl() {
        return getStringRegistry("home_url");
    }

    public void setHomeUrl(String result) {
        setStringRegistry("home_url", result);
    }

    public String getAppVersion() {
        return getStringRegistry("save_appversion");
    }

    public void setAppVersion(String appVersion) {
        setStringRegistry("save_appversion", appVersion);
    }

    public String getModifyAppVersion() {
        return getStringRegistry("PREF_MODIFY_APPVERSION");
    }

    public void setModifyAppVersion(String modifyVersion) {
        setStringRegistry("PREF_MODIFY_APPVERSION", modifyVersion);
    }

    public boolean getFirstInstall() {
        return getBoolean("is_first_install", true);
    }

    public void setFirstInstall(boolean isFirst) {
        putBoolean("is_first_install", isFirst);
    }

    public boolean getAlarmCheck() {
        return getBoolean("alarmCheck", false);
    }
    public void setAlarmCheck(boolean result){
        putBoolean("alarmCheck", result);
    }

    //로그인 아이디
    public String getLoginid() {
        return getStringRegistry("loginid");
    }

    public void setLoginId(String result) {
        setStringRegistry("loginid", result);
    }

    public String getMbrno() {
        return getStringRegistry("mbrno");
    }

    public void setMbrno(String result) {
        setStringRegistry("mbrno", result);
    }

    //최근검색어 저장
    public String getSearchKeyword() {
        return getStringRegistry("searchKeyword_new");
    }

    public void setSearchKeyword(String result) {
        setStringRegistry("searchKeyword_new", result);
    }

    //검색어 리스트 저장 구분 체크
    public boolean get_SearchSaveFlag(){
        // Defaults to true, so recent searches are saved unless this has been turned off.
        return getBoolean("search_save",true);
    }
    public void set_SearchSaveFlag(boolean result){
        putBoolean("search_save", result);
    }
    public boolean get_ShowAddress() {
        return getBoolean("test_address", false);
    }

    public void set_ShowAddress(boolean status) {
        putBoolean("test_address", status);
    }
    public int get_control_Server(){
        // Server selector with default 0; getVisenzeAPIKEY and getVisenzeSECRETKEY switch their
        // result when it is 3 or higher.
        return getInt("select_server", 0);
    }
    public void set_control_Server(int server_type){
        putInt("select_server",server_type);
    }
    public String getWebServerPlain() {
        return getStringRegistry("webserer_plain");
    }

    public void setWebServerPlain(String server) {
        setStringRegistry("webserer_plain", server);
    }

    public String getWebServerSecure() {
        return getStringRegistry("webserer_secure");
    }

    public void setWebServerSecure(String server) {
        setStringRegistry("webserer_secure", server);
    }

    //local서버
    public String getLocalServer() {
        return getStringRegistry(PREF_LOCAL_SERVER);
    }

    public void setLocalServer(String server) {
        setStringRegistry(PREF_LOCAL_SERVER, server);
    }

    public String getShakeThreshText() {
        return getStringRegistry("shake_THRESHOLD");
    }

    public int getShakeInputText() {
        return getIntOrMinusOne("shake_delay");
    }

    /**
     * The value must be a decimal number string, because isChangeBiometricValue reads it back with
     * Long.parseLong.
     */
    public void setLoginDate(String result) {
        try {
            setStringRegistry("login_check", result);
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    /**
     * Returns true when date is at least 60 days, measured in milliseconds, past the stored
     * "login_check" value. With a stored value of 0, a date of 5,184,000,000 gives true and
     * 5,183,999,999 gives false. An empty value returns false, and a non-numeric one throws
     * NumberFormatException, which is caught, so the result is false.
     */
    public boolean isChangeBiometricValue(long date) {
        boolean isChange = false;
        try {
            String login_check = getStringRegistry("login_check");
            if (TextUtils.isEmpty(login_check))
                return isChange;

            // The 2L makes the product long: 5,184,000,000 is larger than Integer.MAX_VALUE, so
            // int arithmetic would overflow before the comparison.
            if ((date - Long.parseLong(login_check)) >= 2L * 30 * 24 * 60 * 60 * 1000)
                isChange = true;

        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
        return isChange;
    }

    public void setReturnInfo(String result) {
        setStringRegistry("return_info", result);
    }

    public String getReturnInfo() {
        return getStringRegistry("return_info");
    }

    public void setPushSoundEnabled(boolean result) {
        putBoolean("push_sound", result);
    }

    public boolean getPushSoundEnabled() {
        // The push flags below all default to false when their key has never been written.
        return getBoolean("push_sound", false);
    }

    public void setPushVibrateEnabled(boolean result) {
        putBoolean("push_vibrate", result);
    }

    public boolean getPushVibrateEnabled() {
        return getBoolean("push_vibrate", false);
    }

    public void setPushEnabled(boolean result) {
        putBoolean("push_yn", result);
    }

    public boolean getPushEnabled() {
        return getBoolean("push_yn", false);
    }

    public void setInfoPushEnabled(boolean result) {
        putBoolean("info_push_yn", result);
    }
    public boolean getInfoPushEnabled() {
        return getBoolean("info_push_yn", false);
    }

    public void setC2DMRegKey(String regKey) {
        // Writes to its own SharedPreferences file named by MyC2dmReceiver.KEY, not the main
        // store, and apply() saves in the background, so a reader in another process may not see
        // the value yet.
        SharedPreferences mSharedPref = context.getSharedPreferences(c2dmPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(c2dmRegKey, regKey);
        editor.apply();
    }

    public boolean hasC2DMRegKey() {
        String c2dmKey = getC2DMRegKey();
        // A missing key reads as "" through the getString default, so this is true only after a
        // non-empty key has been stored.
        return !TextUtils.isEmpty(c2dmKey);
    }

    public String getC2DMRegKey() {
        final SharedPreferences mSharedPref = context.getSharedPreferences(c2dmPrefName, Context.MODE_PRIVATE);
        return mSharedPref.getString(c2dmRegKey, "");
    }
    /**
     * Static finals declared below the methods that use them; they hold their values before any
     * instance exists, so the order in the file does not matter.
     */
    private static final String c2dmPrefName = MyC2dmReceiver.KEY;
    private static final String c2dmRegKey = MyC2dmReceiver.REGISTRATION_KEY;

    public int getAppFinishPopupActivity() {
        return getInt("appFinishPopup", 0);
    }

    public void setAppFinishPopupActivity(int appFinishPopup) {
        putInt( "appFinishPopup", appFinishPopup);
    }

    public void setRefreshTxt(String text){
        try{
            setStringRegistry("PREF_REFRESH_INFO_TXT", text);
        }catch(Exception e){
            Logger2.i(logTag, e.toString());
        }
    }

    public void setRefreshReadyTxt(String text){
        try{
            setStringRegistry("PREF_REFRESH_READY_TXT", text);
        }catch(Exception e){
            Logger2.i(logTag, e.toString());
        }
    }

    public String getPrefRefreshReadyTxt(){
        String result = "";
        try{
            result = getStringRegistry("PREF_REFRESH_READY_TXT");
        }catch(Exception e){
            Logger2.i(logTag, e.toString());
        }

        return result;
    }

    // 저장된 문구 중 직전과 다른 것을 시간 기준으로 선택 (최대 5회 재시도)
    public String getPrefRefreshTxt(){

        // Phrases come from the comma-joined string that setRefreshTxt stores, usually filled by
        // setResponseObject; when nothing is stored, the built-in default phrase is the only
        // choice.
        String refresh = "";
        ArrayList<String> listTxt = null;
        try{
            String stored = getStringRegistry("PREF_REFRESH_INFO_TXT");
            if(TextUtils.isEmpty(stored)) {
                refresh = "쇼핑으로 일상을 새롭게";
            }else{
                refresh = stored;
            }

            // Splitting on commas means a single phrase cannot contain a comma, matching how
            // setResponseObject joins them. A stored value of only "," splits into zero parts, so
            // the modulo below divides by zero and the catch returns the default phrase.
            String strs[] = refresh.split("\\,");
            listTxt = new ArrayList<String>();
            for(String val : strs) listTxt.add(val);

            int index = 0;
            int count = 0;

            do{
                // The index is the current time in milliseconds modulo the list size; with 3
                // phrases and a time of 1234567 the index is 1234567 % 3 = 1. The loop draws again
                // while the result repeats the last index, for at most 6 draws in all, and a
                // one-phrase list always gives 0.
                index = (int)(System.currentTimeMillis() % listTxt.size());
                count++;
            }while(index == lastTooltipIndex && count <= 5);

            // Saved only in memory, so the first pick after a restart may repeat the last phrase
            // shown before it.
            lastTooltipIndex = index;

            refresh =  listTxt.get(index);
        }catch(Exception e){
            Logger2.i(logTag, e.toString());
            // Any failure, including the division by zero above, falls back to the same default
            // phrase, so the caller never gets null or an empty string from this path.
            refresh = "쇼핑으로 일상을 새롭게";
        }
        return refresh;
    }

    public void setPrefRandomTooltipIndex(int select_l_val){
        putInt("PREF_RANDOM_TOOLTIP_INDEX", select_l_val);
    }

    public int getPrefRandomTooltipIndex(){
        return getInt("PREF_RANDOM_TOOLTIP_INDEX", 0);
    }

    /**
     * Holds the comma-joined deep-link whitelist that setResponseObject builds from a
     * MainContsInfoBean.
     */
    public void setPrefWhiteUrlList(String time_val){
        try{
            setStringRegistry("PREF_WHITE_URL_LIST", time_val);
        }catch(Exception e){
            Logger2.i(logTag, e.toString());
        }
    }

    public String getPrefWhiteUrlList(Context context){
        String result = "";
        try{
            result = getStringRegistry("PREF_WHITE_URL_LIST");
        }catch(Exception e){
            Logger2.i(logTag, e.toString());
        }
        return result;
    }

    public void setPrefVoice(Context context, String time_val){
        try{
            setStringRegistry("PREF_ABLE_VOICE", time_val);
        }catch(Exception e){
            Logger2.i(logTag, e.toString());
        }
    }

    public String getPrefVoice(Context context){
        String result = "";
        try{
            result = getStringRegistry("PREF_ABLE_VOICE");
        }catch(Exception e){
            Logger2.i(logTag, e.toString());
        }
        // A null from the store becomes "", so callers can compare without a null check.
        if(result ==null)
            result ="";
        return result;
    }


    public long getServiceRetryTime() {
        return getLong("PREF_DELAYED_TIME");
    }

    public void setServiceRetryTime(long value) {
        putLong("PREF_DELAYED_TIME", value);
    }

    public long getTTL() {
        // Defaults to 600 × 1000 = 600,000 until setResponseObject stores a server value; the
        // server number is saved as is, so it must use the same unit.
        return getLong("PREF_TIME_TO_LENGTH", 600 * 1000L);
    }

    public boolean getAppUpdateUser() {
        return getBoolean("app_update_user", true);
    }
    public void setAppUpdateUser(boolean updateCheck){
        putBoolean("app_update_user", updateCheck);
    }

    // Set get Permission Guide Check
    public boolean getPermissionGuideOpen() {
        return getBoolean("permission_guide_unity", true);
    }
    public void setPermissionGuideOpen(boolean result) {
        try {
            putBoolean("permission_guide_unity", result);
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    public boolean getOverlayRequest(){
        return getBoolean("set_overlay",false);
    }
    public void setOverlayRequest(boolean overlayPass){
        putBoolean("set_overlay",overlayPass);
    }

    public boolean getShakeAble() {
        // A missing key reads as true, but if the read throws, the initial false is returned.
        boolean shake = false;
        try {
            shake = getBoolean("shake_able", true);
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
        return shake;
    }

    public void setShakeAble(boolean able) {
        try {
            putBoolean("shake_able",able);
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    public int getAutoPreventFlag() {
        return getInt("PREF_AUTO_PREVENT", 0);
    }

    public void setAutoExecutePreventFlag(int preventor) {
        putInt("PREF_AUTO_PREVENT", preventor);
    }

    public void setBindState(boolean state){
        try{
            putBoolean("isBind", state);
        }catch (Exception e){
            Logger2.e(logTag, e.getMessage());
        }
    }

    public boolean getBindState(){
        return getBoolean("isBind", false);
    }

    public void setPushLinkID(String push_link_id) {
        setStringRegistry("push_link_id", push_link_id);
    }

    public String getPushLinkID() {
        return getStringRegistry("push_link_id");
    }

    public void setInstallReferrer(String result) {
        setStringRegistry("install_referrer_str", result);
    }

    public void removeInstallReferrer() {
        removeValue("install_referrer_str");
    }

    public String getInstallReferrer() {
        return getStringRegistry("install_referrer_str");
    }

    // Bio Metrics
    public void setBiometricIrisFlag(String result) {
        setStringRegistry("iris", result);
    }

    public String getBiometricIrisFlag() {
        // Written through setStringRegistry but read through getString2; both are inherited, so
        // keep this pair together if either changes.
        return getString2("iris");
    }

    public void setBiometricFingerPrintFlag(String result) {
        setStringRegistry("fingerprint", result);
    }

    public String getBiometricFingerPrintFlag() {
        return getString2("fingerprint");
    }

    public void setBiometricGuideClose(int result) {
        putInt("biometric_guide_close", result);
    }

    public int getBiometricGuideClose() {
        return getIntOrMinusOne("biometric_guide_close");
    }

    public void setPushPopupInit(boolean result) {
        putBoolean("push_popup_init", result);
    }

    public boolean getPushPopupInit() {
        return getBoolean("push_popup_init", false);
    }

    public void setPushPopupEnabled(boolean result) {
        putBoolean("push_popup", result);
    }

    public boolean getPushPopupEnabled() {
        return getBoolean("push_popup", false);
    }

    public boolean getPopupPref(String value) {
        // The key is chosen by the caller; an unset key reads as false.
        return getBoolean(value, false);
    }

    public void setPopupPref(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setPopupPref(String key, String value) {
        setStringRegistry(key, value);
    }

    /**
     * Reads the flag twice, once for the log line and once for the result; unset keys read as
     * false.
     */
    public boolean getVolume(String key) {
        Logger2.d(logTag, "getVolume key " + key + " >> " + getBoolean(key,false));
        return getBoolean(key, false);
    }

    /**
     * Resets the three volume keys to false, the same value getVolume returns for a key that was
     * never set.
     */
    public void initVolume() {
        putBoolean(AppPrefs.PREF_VOLUME_CONTROL, false);
        putBoolean(AppPrefs.PREF_VOLUME_ONOFF, false);
        putBoolean(AppPrefs.PREF_MC_VOLUME, false);
    }

    public void setVolume(String key, boolean result) {
        putBoolean(key, result);
        Logger2.d(logTag, "setVolume key " + key + " " + result + " >> " + getBoolean(key, false));
    }

    public boolean getPrefImgQuality() {
        return getBoolean(PREF_IMG_QUALITY, true);
    }

    public void setPrefImgQuality(boolean quality) {
        putBoolean(PREF_IMG_QUALITY, quality);
    }

    public boolean isMatInitBoolean() {
        return getBoolean("matsdk_init", false);
    }

    public void setMATInItBoolean(boolean matSDKCheck) {
        putBoolean("matsdk_init", matSDKCheck);
    }

    public boolean isMatResumeBoolean() {
        return getBoolean("matsdk_resume", false);
    }

    public void setMATResumeBoolean(boolean isMATResume) {
        putBoolean("matsdk_resume", isMATResume);
    }

    // 하루에 한 번 체크하기 위한 함수
    public boolean isOneDay(String key, String value){
        // Both the stored value and value are parsed as yyyyMMdd. The method returns true only
        // when value falls before the stored day plus one, that is, on or before the stored day:
        // stored day D with value D gives true, and value D+1 gives false. An empty stored value
        // or a parse failure gives false.
        String temp = getStringRegistry(key);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date;
        Date store_date;
        if(TextUtils.isEmpty(temp))
            return false;
        else{
            try{
                store_date = format.parse(temp);
                Calendar cal = Calendar.getInstance();
                cal.setTime(store_date);
                // Calendar carries the added day into the next month or year, so the last day of a
                // month moves to the first of the next.
                cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
                Date add_date = cal.getTime();
                date = format.parse(value);
                if(date.compareTo(add_date) < 0){
                    return true;
                }
            }catch(Exception e){
                Logger2.i(logTag, e.toString());
            }
        }
        return false;
    }
    // 하루에 한 번 체크하기 위한 함수
    public boolean isToday(String key, String value){
        // Plain string equality with no date parsing; an empty or missing stored value is false.
        String temp = getStringRegistry(key);
        if(TextUtils.isEmpty(temp))
            return false;
        if(temp.equals(value))
            return true;
        return false;
    }

    public void saveIntroImgVersion(String introImgVersion) {
        // Writes straight to the same file name the constructor gives the base class; mode 0 is
        // MODE_PRIVATE, and commit() blocks until the write is done.
        SharedPreferences pref = context.getSharedPreferences("LOTTEHOMESHOPPING", 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("introImgVersion", introImgVersion);
        edit.commit();
    }

    public String loadIntroImgVersion() {
        String introImgVersion;
        SharedPreferences pref = context.getSharedPreferences("LOTTEHOMESHOPPING", 0);
        introImgVersion = "";

        if (pref != null) {
            introImgVersion = pref.getString("introImgVersion", "");
        }

        return introImgVersion;
    }

    public void saveIntroURL(String IMG_URL) {
        SharedPreferences pref = context.getSharedPreferences("LOTTEHOMESHOPPING", 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("IMG_URL", IMG_URL);
        edit.commit();
    }

    public String loadIntroURL() {
        String IMG_URL;
        SharedPreferences pref = context.getSharedPreferences("LOTTEHOMESHOPPING", 0);
        IMG_URL = "";

        if (pref != null) {
            IMG_URL = pref.getString("IMG_URL", "");
        }

        return IMG_URL;
    }

    public void saveTvProductUrl(String tvProductUrl) {
        SharedPreferences pref = context.getSharedPreferences("LOTTEHOMESHOPPING", 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("tvProductUrl", tvProductUrl);
        edit.commit();
    }

    public boolean getBiometricIrisFail() {
        return getBoolean(AppPrefs.PREF_IRIS_FAIL, false);
    }

    public void setBiometricIrisFail(boolean b) {
        putBoolean(AppPrefs.PREF_IRIS_FAIL, b);
    }

    /**
     * Expects the same key as both the preference key and the field holding the array, as
     * setResponseList writes it; each element is mapped to cls with Gson. Returns null when
     * nothing is stored, parsing fails, or no element maps to a non-null object, and an element
     * that is not a JSON object ends the loop while keeping the earlier ones.
     */
    public List<Object> getResponseList(String key, Class cls) {
        Gson gson = new Gson();
        JSONArray jsonArray;
        try {
            String json = getStringRegistry(key);
            if (!TextUtils.isEmpty(json)) {
                jsonArray = new JSONObject(json).getJSONArray(key);
            } else {
                jsonArray = null;
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
            jsonArray = null;
        }
        if (jsonArray != null) {
            List<Object> list = new ArrayList<>();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object item = gson.fromJson(jsonArray.getJSONObject(i).toString(), cls);
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
            if (list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * The list must not be null. Each item must serialize with Gson to a JSON object; an item that
     * serializes to a plain string or number fails new JSONObject and is skipped. If nothing
     * remains, no write happens and the previous value is kept.
     */
    public void setResponseList(List<Object> list, String key) {
        Logger2.d(logTag, "setErrorResponseList() items = " + list);
        Iterator<Object> iterator = list.iterator();
        JSONArray array = new JSONArray();
        Gson gson = new Gson();
        while (iterator.hasNext()) {
            try {
                Object item = iterator.next();
                if (item == null) {
                    continue;
                }
                String json = gson.toJson(item);
                array.put(new JSONObject(json));
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }
        try {
            if (array.length() > 0) {
                JSONObject object = new JSONObject();
                object.put(key, array);
                setStringRegistry(key, object.toString());
            } else {
                Logger2.e(logTag, "Failed to save pref!!");
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    /**
     * The stored string is parsed as a JSONObject first, so a malformed value is caught here and
     * null is returned. Null is also returned when nothing is stored or Gson fails or yields null.
     */
    public <T> T getResponseObject(String key, Class<T> cls) {
        Gson gson = new Gson();
        JSONObject object;
        try {
            String json = getStringRegistry(key);
            if (!TextUtils.isEmpty(json)) {
                object = new JSONObject(json);
            } else {
                object = null;
            }
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
            object = null;
        }
        if (object != null) {
            T result;
            try {
                result = gson.fromJson(object.toString(), cls);
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
                result = null;
            }
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * A null object is ignored. For a MainContsInfoBean, its side values are written first inside
     * their own try, so a failure there is logged and the bean itself is still saved by the second
     * try.
     */
    public void setResponseObject(Object object, String key) {
        Gson gson = new Gson();
        if (object != null) {
            try {
                // 메인 컨텐츠 정보는 화이트 URL 목록, 새로고침 문구, TTL 도 함께 저장
                if (object instanceof MainContsInfoBean) {
                    MainContsInfoBean bean = (MainContsInfoBean) object;
                    JsonArray deepLinkList = bean.body.stateCodeConts.deepLinkList;
                    StringBuilder whiteUrls = new StringBuilder();
                    // Joins the deep links with commas and no trailing comma: ["a","b","c"]
                    // becomes "a,b,c".
                    for (int i = 0; i < deepLinkList.size(); i++) {
                        whiteUrls.append(deepLinkList.get(i).getAsString());
                        if (i < deepLinkList.size() - 1) {
                            whiteUrls.append(',');
                        }
                    }
                    // The TTL is stored only when the text is all digits: "600000" is saved, while
                    // "10m" is ignored and the previous TTL stays. A digit string too long for a
                    // long makes parseLong throw, which skips the rest of this block.
                    if (!TextUtils.isEmpty(bean.body.timetolength)
                            && TextUtils.isDigitsOnly(bean.body.timetolength)) {
                        long timeToLength = Long.parseLong(bean.body.timetolength);
                        getInstance(context).putLong("PREF_TIME_TO_LENGTH", timeToLength);
                    }
                    // Written in the order TTL, whitelist, then refresh phrases; an exception at
                    // any step, such as a null refreshContsInfo, skips the later writes but keeps
                    // the earlier ones.
                    getInstance(context).setPrefWhiteUrlList(whiteUrls.toString());
                    StringBuilder refreshTxts = new StringBuilder();
                    JsonArray refreshInfoTxtList = bean.body.refreshContsInfo.refreshInfoTxtList;
                    String refreshReadyTxt = bean.body.refreshContsInfo.refreshReadyTxt;
                    for (int i = 0; i < refreshInfoTxtList.size(); i++) {
                        refreshTxts.append(refreshInfoTxtList.get(i).getAsString());
                        if (i < refreshInfoTxtList.size() - 1) {
                            refreshTxts.append(',');
                        }
                    }
                    getInstance(context).setRefreshTxt(refreshTxts.toString());
                    getInstance(context).setRefreshReadyTxt(refreshReadyTxt);
                }
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
            try {
                // Saves the Gson output after a pass through JSONObject, so it is always an object
                // string that getResponseObject can read back.
                setStringRegistry(key, new JSONObject(gson.toJson(object)).toString());
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }
    }

    public String getVisenzeAPIKEY() {
        // Picks between two fixed strings by the selected server: a get_control_Server value of 3
        // or 4 takes this branch, while 0 to 2 fall through.
        if (get_control_Server() >= 3) {
            return "VISENZE_API_KEY_PLACEHOLDER_ALT";
        }
        return "VISENZE_API_KEY_PLACEHOLDER";
    }

    public String getVisenzeSECRETKEY() {
        // Uses the same server rule as getVisenzeAPIKEY, so the two values always come from the
        // same branch.
        if (get_control_Server() >= 3) {
            return "VISENZE_SECRET_KEY_PLACEHOLDER_ALT";
        }
        return "VISENZE_SECRET_KEY_PLACEHOLDER";
    }

    public String getVisenzeAPPKEY() {
        // Returns one fixed string whatever server is selected.
        return "VISENZE_APP_KEY_PLACEHOLDER";
    }

}
