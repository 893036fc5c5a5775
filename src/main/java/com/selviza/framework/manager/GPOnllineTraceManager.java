/*
 * Builds a trace record from a message, the installed app and the device, logs it locally and,
 * when online tracing is on, posts it as JSON through the shared GPVolleyManager with this manager
 * as the listener. trace, error and crash all go through sendTrace with tags 0, 1 and 2. A crash
 * post carries its own request code, and only its successful reply clears the stored crash log in
 * the "GPCrash" preferences. The instance and its context come from the first sharedManager call
 * made while SelviZa is authorized.
 */
package com.selviza.framework.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.selviza.framework.SelviZa;
import com.selviza.framework.model.GPTraceData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Ghost+ Framework Online Trace Manager
 */
public class GPOnllineTraceManager implements GPVolleyManager.GPVolleyListener {
    /**
     * Holds the context from the first sharedManager call, and later calls cannot replace it; it
     * is used for the package name, app info and device id lookups.
     */
    private Context context;

    private static volatile GPOnllineTraceManager instance;

    /**
     * Returns the shared instance, or null if SelviZa is not authorized.
     *
     * @param context
     * @return GPOnllineTraceManager instance
     */
    public static GPOnllineTraceManager sharedManager(final Context context) {
        if (!SelviZa.getAuthorized()) {
            return null;
        }
        if (instance == null) instance = new GPOnllineTraceManager(context);
        return instance;
    }

    private GPOnllineTraceManager(Context context) {
        this.context = context;
    }

    /**
     * Send runtime trace info
     *
     * @param msg message to trace
     * @param tag 0 trace, 1 error, 2 crash
     */
    private void sendTrace(String msg, int tag) {
        try {
            // The exception is never thrown and only captures the current call stack: sts[0] is
            // sendTrace and sts[1] is the method that called it, which is trace or error for the
            // non-crash tags.
            Exception e = new Exception();
            StackTraceElement[] sts = e.getStackTrace();
            String crashLocation = "";
            if (tag == 2) {
                // The first line of the crash text is skipped, and the location becomes the first
                // later line that contains this app's package name; if no line matches, it stays
                // empty.
                String[] crashLog = msg.split("\\n");
                for (int i = 1; i < crashLog.length; i++) {
                    if (crashLog[i].contains(context.getPackageName())) {
                        crashLocation = crashLog[i];
                        break;
                    }
                }
            }
            GPTraceData traceData = new GPTraceData();
            traceData.setApp_id(context.getPackageName());
            // Without a label resource, the non-localized label is used, and String.valueOf turns
            // a null label into "null"; otherwise the label string is read from the app's own
            // resources, which can throw NameNotFoundException.
            traceData.setApp_name(GPApplicationManager.sharedManager(context).getApplicationInfo().labelRes == 0 ? String.valueOf(GPApplicationManager.sharedManager(context).getApplicationInfo().nonLocalizedLabel) : GPApplicationManager.sharedManager(context).getPackageManager().getResourcesForApplication(context.getPackageName()).getString(GPApplicationManager.sharedManager(context).getApplicationInfo().labelRes));
            traceData.setApp_ver(GPApplicationManager.sharedManager(context).getPackageInfo().versionName);
            traceData.setDevice_model(android.os.Build.MODEL);
            traceData.setDevice_uuid(GPDeviceManager.sharedManager(context).getAndroidId().toString());
            traceData.setOs_ver(android.os.Build.VERSION.RELEASE);
            traceData.setMsg_location(tag == 2 ? crashLocation : sts[1].toString());
            traceData.setMsg(msg);
            traceData.setTag(String.valueOf(tag));

            Map<String, String> params = new HashMap<String, String>();
            params.put("app_id", traceData.getApp_id());
            params.put("app_name", traceData.getApp_name());
            params.put("app_ver", traceData.getApp_ver());
            params.put("device_model", traceData.getDevice_model());
            params.put("device_uuid", traceData.getDevice_uuid());
            // Every other value is copied unchanged; only os_ver gains an "Android " prefix, e.g.
            // "Android 9".
            params.put("os_ver", "Android " + traceData.getOs_ver());
            params.put("msg_location", traceData.getMsg_location());
            params.put("msg", traceData.getMsg());
            params.put("tag", traceData.getTag());
            SelviZa.log.i(msg);

            if (SelviZa.getUseOnlineTrace()) {
                // The map is sent as the JSON body; crash posts use request code 1118481, which is
                // matched again in onSuccessJson, and other traces use their tag as request code.
                GPVolleyManager.sharedManager(context).JsonRequest(Request.Method.POST, "http://www.trace-host.example/trace/client/trace", tag == 2 ? 1118481 : tag, params, instance, null);
            }

        } catch (PackageManager.NameNotFoundException ex) {
            // Only a failed package lookup is caught, and in that case the trace is neither logged
            // nor sent.
            ex.printStackTrace();
        }
    }

    public void trace(String msg) {
        sendTrace(msg, 0);
    }

    public void error(String msg) {
        sendTrace(msg, 1);
    }

    public void crash(String msg) {
        sendTrace(msg, 2);
    }

    @Override
    public void onSuccess(Context context, int requestCode, String response) {
        Log.i("onSuccess", response.toString());
    }

    @Override
    public void onSuccessJson(Context context, int requestCode, JSONObject response) {
        Log.i("onSuccessJson", response.toString());
        switch (requestCode) {
            // Runs only for delivered crash traces; trace and error posts use other request codes.
            case 1118481:
                // Trace was delivered, clear the stored crash log
                SharedPreferences sha = context.getSharedPreferences("GPCrash", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sha.edit();
                editor.putString("GPC", "");
                // commit writes synchronously, and its boolean result is not checked.
                editor.commit();
                break;
        }
    }

    @Override
    public void onError(Context context, int requestCode, VolleyError error) {
        // String.valueOf keeps a null error message from throwing here.
        Log.i("onError", String.valueOf(error.getMessage()));
    }

}
