package pms.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenretec.common.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import e.f.a.MemoryCache;

/**
 * 프라이빗푸시를 위한 유틸 클래스
 */
public class PmsUtils {

    /**
     * 환경설정에 저장된 데이터를 JSONArray로 변경
     */
    public static JSONArray arrayFromPrefs(Context context, String key) {
        // PrefStore returns "" for a missing key and JSONArray("") throws, so a missing, empty or
        // malformed entry yields the empty array built above.
        String jsonString = new PrefStore(context).getString(key);

        JSONArray array = new JSONArray();
        try {
            array = new JSONArray(jsonString);
        } catch (Exception e) {
        }

        return array;
    }

    /**
     * 데이터를 환경설정에 저장된 JSONArray에 추가하여 저장
     */
    @SuppressLint("UseSparseArrays")
    public static void arrayToPrefs(Context context, String key, Object value) {
        PrefStore prefStore = new PrefStore(context);
        String jsonString = prefStore.getString(key);

        try {
            JSONArray array;

            // The stored array is parsed, extended by one element and written back whole. A
            // malformed stored string throws, the catch drops it, and nothing is saved.
            if ("".equals(jsonString)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(jsonString);
            }

            // Example: a stored "[1]" with value 2 is saved back as "[1,2]".
            array.put(value);
            prefStore.putString(key, array.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 구글 플레이 서비스 체크
     */
    public static boolean checkPlayServices(Context context) {
        try {
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext());
            Logger2.e("GooglePlayServices -> " + result);
            // Any result other than SUCCESS returns false; the two branches differ only in what
            // they log.
            if (result != ConnectionResult.SUCCESS) {
                if (GoogleApiAvailability.getInstance().isUserResolvableError(result)) {
                    Logger2.e("GooglePlayServices Error -> " + GoogleApiAvailability.getInstance().getErrorString(result));
                } else {
                    Logger2.i("This device is not supported.");
                }
                return false;
            }
        } catch (NoClassDefFoundError ndf) {
            Logger2.i("NoClassDefFoundError ");
            ndf.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 가장 최근에 실행된 원본패키지, 액티비티명을 가져옴
     */
    public static String[] findTopActivity(Context context) {
        String[] strings = new String[2];
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most one task is asked for; with an empty list, both array slots stay null.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        for (ActivityManager.RunningTaskInfo info : taskInfo) {
            strings[0] = info.topActivity.getPackageName();
            strings[1] = info.topActivity.getClassName();
        }

        return strings;
    }

    /**
     * APP User ID를 가져온다.
     */
    public static String getAppUserId(Context context) {
        PrefStore prefStore = new PrefStore(context);
        // Returns "" when setAppUserId has never stored a value.
        return prefStore.getString("pref_app_user_id");
    }

    /**
     * APP Key을 가져온다.
     */
    public static String getApplicationKey(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            // Bundle.get returns null for a missing key, and that null is returned as is. Only
            // NameNotFoundException is caught, so a non-String value or an absent meta-data bundle
            // throws to the caller.
            return (String) bundle.get("PMS_APP_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 어플리케이션 이름을 가져온다.
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = context.getPackageManager();

        ApplicationInfo applicationInfo;

        try {
            // Any lookup failure, even a Throwable, falls back to the package name.
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        } catch (Throwable th) {
            return context.getPackageName();
        }

        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : context.getPackageName());
    }

    /**
     * 긴 메시지 알림에 보여질 내용을 가져온다.
     */
    public static String getBigNotiContextMsg(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            return (String) bundle.get("PMS_NOTI_CONTENT");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 유저의 고객번호를 가져온다.
     */
    public static String getCustId(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString("cust_id");
    }

    /**
     * 디바이스 인증 상태를 가져온다.
     */
    public static String getDeviceCertStatus(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString("pref_devicecert_status");
    }

    /**
     * UUID 적용 유무를 판단해서 가져온다.
     */
    public static String getEnableUUIDFlag(Context context) {
        String flag = "N";

        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            // Reads the same PMS_MQTT_FLAG key as getMQTTFlag but with no preference fallback. A
            // missing key gives "", and any thrown exception leaves "N".
            String object = (String) bundle.get("PMS_MQTT_FLAG");

            if (object == null) {
                object = "";
            }

            flag = object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public static String getEncKey(Context context) {
        PrefStore prefStore = new PrefStore(context);
        // This getter and the key getters below return "" when their setter has never run.
        return prefStore.getString("pref_enc_key");
    }

    public static String getGCMProjectId(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString("gcm_project_id");
    }

    public static String getGCMToken(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString("registration_id");
    }

    /**
     * 노티 아이콘 리소스 ID를 가져온다.
     */
    public static int getIconId(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            // A missing key unboxes null and throws NullPointerException; the catch turns that
            // into 0. The same holds for the other icon and sound lookups.
            return (Integer) bundle.get("PMS_SET_ICON");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static Boolean getIsGCMPush(Context context) {
        PrefStore prefStore = new PrefStore(context);
        // False when setIsGCMPush has never run, since PrefStore defaults booleans to false.
        return prefStore.getBoolean("gcm_flag");
    }

    /**
     * 노티 큰 아이콘 리소스 ID를 가져온다.
     */
    public static int getLargeIconId(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            return (Integer) bundle.get("PMS_SET_LARGE_ICON");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * a태그 링크를 순번별로 추출한다.
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> getLinkFromHtml(String originString) {
        Map<Integer, String> linkmap = new HashMap<>();
        // Group 1 takes any quote characters, and \1 demands the same ones after the URL. Group 2
        // is the href without quotes, '>' or whitespace. The lazy groups 3 and 4 take the
        // remaining attributes and the link text up to the first </a>. Example: <a
        // href="a.html">A</a><a href=b.html>B</a> gives {1:"a.html", 2:"b.html"}. Matching is
        // case-sensitive and '.' stops at line breaks, so such tags are skipped and not counted.
        String regEx = "<a\\s*href\\s*=\\s*([\"']*)([^\"'>\\s]+)\\1(.*?)>(.*?)</a>";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(originString);

        // Numbering starts at 1 and follows match order, the same counter replaceLink uses.
        int i = 1;
        while (m.find()) {
            linkmap.put(i, m.group(2));
            i++;
        }
        return linkmap;
    }

    public static String getMQTTFlag(Context context) {
        String flag = "N";

        try {
            PrefStore prefStore = new PrefStore(context);
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            String object = (String) bundle.get("PMS_MQTT_FLAG");

            // A non-empty manifest value wins. Otherwise the stored "Y" or "N" from setMQTTFlag is
            // used, or "" if none was stored.
            if (object == null || object.equals("")) {
                object = prefStore.getString("mqtt_flag");
            }

            flag = object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public static String getMQTTServerKeepAlive(Context context) {
        // The default survives only if the manifest lookup throws.
        String url = "400";

        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            // A missing or non-integer entry gives the default 400.
            String object = bundle.getInt("PMS_MQTT_SERVER_KEEPALIVE", 400) + "";

            if (object == null || object.equals("")) {
                object = "400";
            }

            url = object + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public static String getMQTTServerUrl(Context context) {
        String url = "";

        try {
            String object;

            // S -> SSL, 그 외 -> TCP
            if (getPrivateProtocol(context).equals("S")) {
                // getPrivateProtocol returns "" when unset, so the TCP entry is used by default.
                object = (String) context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.get("PMS_MQTT_SERVER_URL_SSL");
            } else {
                object = (String) context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.get("PMS_MQTT_SERVER_URL_TCP");
            }

            // A missing entry gives ""; a lookup failure also leaves "".
            if (object == null || object.equals("")) {
                object = "";
            }

            url = object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public static int getMqttWakeupTime(Context context) {
        PrefStore prefStore = new PrefStore(context);
        // Returns -1 when setMqttWakeupTime has never run, since PrefStore.getInt defaults to -1.
        return prefStore.getInt("pref_mqtt_wakeup_time");
    }

    /**
     * 노티 백 컬러를 가져온다.
     */
    public static String getNotiBackColor(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            return (String) bundle.get("PMS_NOTI_BACK");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 노티 사운드 리소스 ID를 가져온다.
     */
    public static int getNotiSound(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            return (Integer) bundle.get("PMS_SET_NOTI_SOUND");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static Boolean getPopupActivity(Context context) {
        PrefStore prefStore = new PrefStore(context);
        // False when setPopupActivity has never run.
        return prefStore.getBoolean("ispopup_activity");
    }

    public static String getPrivateFlag(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString("private_flag");
    }

    public static String getPrivateLogFlag(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString("private_log_flag");
    }

    public static String getPrivateProtocol(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString("private_protocol");
    }

    /**
     * 기본 PopupActivity를 가져온다.
     */
    public static String getPushPopupActivity(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);

            Bundle bundle = applicationInfo.metaData;
            return (String) bundle.get("PMS_DEFAULT_POPUP_ACTIVITY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static JSONObject getReadParam(String messageId) {
        JSONObject param = new JSONObject();

        try {
            param.put("msgId", messageId);
            // DateUtil supplies the date; if building the object throws, null is returned, so
            // callers must check for it.
            param.put("workday", DateUtil.getNowDate());

            return param;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 서버 URL을 가져온다.
     */
    public static String getServerUrl(Context context) {
        // A built-in default, used whenever the chosen source gives null or "".
        String url = "http://203.0.113.10:8092/msg-api/";

        try {
            String object;
            PrefStore ps = new PrefStore(context);

            // Only "Y" switches to the URL stored by setServerUrl; any other value reads
            // PMS_API_SERVER_URL from the manifest and ignores the stored URL. Example: a check of
            // "Y" with no stored URL reads "" and falls back to the default.
            if ("Y".equals(ps.getString("pref_api_server_check"))) {
                object = ps.getString("pref_server_url");
            } else {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                int flags = PackageManager.GET_META_DATA;
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);
                Bundle bundle = applicationInfo.metaData;

                object = (String) bundle.get("PMS_API_SERVER_URL");
            }

            if (object == null || object.equals("")) {
                object = url;
            }

            url = object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public static String getSignKey(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString("ssl_sign_key");
    }

    public static String getSignPass(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString("ssl_sign_pass");
    }

    public static int getTargetVersion(Context context) {
        try {
            int version = 0;
            PackageManager pkgManger = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = pkgManger.getApplicationInfo(packageName, 0);
            // Returns the targetSdkVersion declared by the app, or 0 if the lookup fails.
            version = applicationInfo.targetSdkVersion;

            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getUUID(Context context) {
        PrefStore prefStore = new PrefStore(context);
        String uuid = prefStore.getString("uuid");
        // A non-empty stored "uuid" preference wins. Only an empty one falls back to DbKeyStore,
        // which is where setUUID writes.
        if (uuid == null || uuid.isEmpty()) {
            uuid = DbKeyStore.getDBKey(context, "uuid");
        }
        return uuid;
    }

    /**
     * 현재 어플리케이션이 최상위에서 실행되어 있는지 확인한다.
     */
    public static boolean isRunnedApp(Context context) {
        String topPackageName = findTopActivity(context)[0];
        String packageName = context.getPackageName();

        // False also when findTopActivity found no task, since equals(null) is false.
        if (packageName.equals(topPackageName)) {
            return true;
        }

        return false;
    }

    /**
     * 스크린이 켜져 있는지 여부
     */
    public static boolean isScreenOn(Context context) {
        boolean screenOn = false;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Returns false when the lookup throws. MemoryCache.clear in the finally block runs on
            // every call, whether it succeeds or not.
            screenOn = powerManager.isScreenOn();
        } catch (Exception e) {
            screenOn = false;
        } finally {
            MemoryCache.clear();
        }

        return screenOn;
    }

    public static String replaceLink(String originString) {
        StringBuffer resultBuffer = new StringBuffer();

        String regEx = "<a\\s*href\\s*=\\s*([\"']*)([^\"'>\\s]+)\\1(.*?)>(.*?)</a>";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(originString);

        int i = 1;

        while (m.find()) {
            m.appendReplacement(resultBuffer, Matcher.quoteReplacement(m.group(0).replace(m.group(2), "click://" + i)));
            i++;
        }

        // appendTail copies the text after the last match; with no match, the input comes back
        // unchanged.
        m.appendTail(resultBuffer);
        return resultBuffer.toString();
    }

    public static void setAppUserId(Context context, String appUserId) {
        PrefStore pStore = new PrefStore(context);
        // Each setter opens a new PrefStore, and the put commits synchronously before returning.
        pStore.putString("pref_app_user_id", appUserId);
    }

    public static void setCustId(Context context, String custId) {
        PrefStore pStore = new PrefStore(context);
        pStore.putString("cust_id", custId);
    }

    public static void setDeviceCertStatus(Context context, String status) {
        PrefStore pStore = new PrefStore(context);
        pStore.putString("pref_devicecert_status", status);
    }

    public static void setEncKey(Context context, String encKey) {
        PrefStore pStore = new PrefStore(context);
        pStore.putString("pref_enc_key", encKey);
    }

    public static void setGCMProjectId(Context context, String registrationId) {
        PrefStore pStore = new PrefStore(context);
        pStore.putString("gcm_project_id", registrationId);
    }

    public static void setGCMToken(Context context, String token) {
        PrefStore pStore = new PrefStore(context);
        pStore.putString("registration_id", token);
    }

    public static void setIsGCMPush(Context context, Boolean isGcmPush) {
        PrefStore pStore = new PrefStore(context);
        pStore.putBoolean("gcm_flag", isGcmPush);
    }

    public static void setMQTTFlag(Context context, boolean isWake) {

        String mqttFlag = "N";

        // true is stored as "Y" and false as "N"; getMQTTFlag reads these back when the manifest
        // has no value.
        if (isWake) {
            mqttFlag = "Y";
        }

        PrefStore prefStore = new PrefStore(context);
        prefStore.putString("mqtt_flag", mqttFlag);
    }

    public static void setMqttWakeupTime(Context context, int time) {
        PrefStore pStore = new PrefStore(context);
        pStore.putInt("pref_mqtt_wakeup_time", time);
    }

    public static void setPopupActivity(Context context, Boolean isPopupActivity) {
        PrefStore pStore = new PrefStore(context);
        pStore.putBoolean("ispopup_activity", isPopupActivity);
    }

    public static void setServerUrl(Context context, String url) {
        PrefStore pStore = new PrefStore(context);
        pStore.putString("pref_server_url", url);
    }

    public static void setUUID(Context context, String deviceId) {
        // Writes only to DbKeyStore, not to the "uuid" preference, so a non-empty preference still
        // takes precedence in getUUID.
        DbKeyStore.setDBKey(context, "uuid", deviceId);
    }
}
