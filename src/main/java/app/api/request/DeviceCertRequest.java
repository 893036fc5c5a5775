/*
 * Certifies the device with deviceCert.m and stores the appUserId and encKey that ApiClient needs
 * for every other endpoint. request checks whether the customer changed, and if no push token is
 * stored it first fetches one with PushTokenTask and retries itself. On "000" it marks the status
 * complete and calls saveCertResult. That method stores keys and log flags, flushes pending read
 * and click lists, and may start the daily log upload.
 */
package app.api.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pms.sdk.push.PushTokenTask;

import app.api.ApiClient.ResponseCallback2;
import pms.device.DateUtil;
import pms.device.DeviceUtils;
import com.fenretec.common.util.Logger2;
import pms.device.PmsUtils;
import pms.device.PrefStore;
import pms.device.StringUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCertRequest extends BaseRequest
{
	/**
	 * Holds the same context as the inherited field; all methods here use this copy.
	 */
	private Context context3 = null;

	public DeviceCertRequest(Context context)
	{
		super(context);
		context3 = context;
	}

	@SuppressLint("DefaultLocale")
	private boolean saveCertResult(JSONObject responseMsg)
	{
		try {
			PmsUtils.setAppUserId(context3, responseMsg.getString("appUserId"));
			PmsUtils.setEncKey(context3, responseMsg.getString("encKey"));
			prefs.putString("api_log_flag", responseMsg.getString("collectApiLogFlag"));
			prefs.putString("private_log_flag", responseMsg.getString("collectPrivateLogFlag"));
			
			// Remembers the customer this cert was made for, so the next request can tell whether
			// a different customer has signed in.
			if(!StringUtils2.isEmpty(PmsUtils.getCustId(context3))){
				prefs.putString("logined_cust_id", PmsUtils.getCustId(context3));
			}

			// Stored reads are cleared only when the upload returns "000", so failed uploads keep
			// them for the next cert.
			JSONArray readArray = PmsUtils.arrayFromPrefs(context3, "read_list");
			if(readArray.length()>0) {
				(new MsgReadApi(context3)).request(null, readArray, new ResponseCallback2() {
					@Override
					public void response(String result, JSONObject msg) {
						if ("000".equals(result)) {
							new PrefStore(context3).putString("read_list", "");
						}
					}
				});
			} else {
				Logger2.i("readArray is null");
			}

			JSONArray clickArray = PmsUtils.arrayFromPrefs(context3, "click_list");
			if(clickArray.length()>0) {
				(new ClickRequest(context3)).request(null, clickArray, new ResponseCallback2() {
					@Override
					public void response(String result, JSONObject msg) {
						if ("000".equals(result)) {
							new PrefStore(context3).putString("click_list", "");
						}
					}
				});
			} else {
				Logger2.i("clickArray is null");
			}

			// The upload is skipped only when both flags are exactly "N"; any other value, empty
			// included, lets it run.
			boolean logSkip = "N".equals(prefs.getString("api_log_flag")) &&
					"N".equals(prefs.getString("private_log_flag")) ?
					true : false;

			// 1일1회 로그 전송
			if (!logSkip) {
				sendLogsIfDue();
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * pref_oneday_log is set to true by LogRequest after a successful upload, which blocks further
	 * uploads until this method clears it because DateUtil.isDateAfter(stored date, today) holds;
	 * if that comparison throws, the flag is left as it was.
	 */
	private void sendLogsIfDue() {
		boolean isFuture = false;
		String yesterday = prefs.getString("pref_yesterday");
		String nowtime =  DateUtil.getNowDateMo();
		try {
			isFuture = DateUtil.isDateAfter(yesterday, nowtime);
		} catch (Exception e) {

		}

		// 미래 시간경우
		if (isFuture) {
			prefs.putBoolean("pref_oneday_log", false);
		}

		// 하루  1번만  .
		if (!prefs.getBoolean("pref_oneday_log")) {
			// With no stored start date, today is stored and used as the start of the upload
			// range.
			if(yesterday.equals(""))
			{
				yesterday = DateUtil.getNowDateMo();
				prefs.putString("pref_yesterday",yesterday);
			}
			(new LogRequest(context3)).request(yesterday, null);
		}
	}

	/**
	 * Builds the registration body; "os" is fixed to "A" and "sessCnt" to "1", and userData is
	 * added only when given. A null return is reported as 905 by ApiClient.call.
	 */
	public JSONObject getParam(JSONObject userData)
	{
		try {
			JSONObject param = new JSONObject();

			param.put("appKey", PmsUtils.getApplicationKey(context3));
			param.put("uuid", PmsUtils.getUUID(context3));
			param.put("imallUuid", prefs.getString("lotte_uuid"));
			param.put("pushToken", PmsUtils.getGCMToken(context3));
			param.put("custId", PmsUtils.getCustId(context3));
			param.put("appVer", DeviceUtils.getAppVersion(context3));
			param.put("os", "A");
			param.put("osVer", DeviceUtils.getOsVersion());
			param.put("device", DeviceUtils.getDeviceName());
			param.put("sessCnt", "1");

			if ( userData != null ) {
				param.put("userData", userData);
			}
			
			return param;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}


	public void request(final JSONObject userData, final ResponseCallback2 callback) {
		try {
			// Check new user
			if (!PmsUtils.getCustId(context3).equals(prefs.getString("logined_cust_id"))) {
				Logger2.i("DeviceCert:new user");
				logDatabase.deleteAll();
			}


			String requestToken =  PmsUtils.getGCMToken(context3);

			// The API is called only with a real token; an empty token or the value "noToken"
			// starts a token fetch instead.
			if ( !TextUtils.isEmpty(requestToken) && !"noToken".equals( requestToken ) ) {
				try {
					// call API
					apiClient.call("deviceCert.m", getParam(userData), new ResponseCallback2() {
						@Override
						public void response(String result, JSONObject msg) {
							// The status is marked complete before the response fields are saved.
							if ("000".equals(result)) {
								PmsUtils.setDeviceCertStatus(context3, "devicecert_complete");

								// Save cert result
								saveCertResult(msg);
							}

							if (callback != null) {
								callback.response(result, msg);
							}
						}
					});
				} catch (Exception e) {
					Logger2.e("(device cert, Is not empty Token: " + e);
				}
			}else {

				PushTokenTask tokenTask = new PushTokenTask(context3, PmsUtils.getGCMProjectId(context3), new PushTokenTask.TokenCallback() {

					@Override
					public void callback(boolean result, String token) {
						// On success with a non-empty token the whole request is retried. On
						// failure the callback gets code 102 with msg "noToken". A successful
						// fetch that returns an empty token leaves the callback uncalled.
						if ( result ) {
							if ( !TextUtils.isEmpty(token) ) {
								Logger2.i("requestToken " + token);
								request(userData, callback);
							}
						}else {
							try {
								if ( callback != null ) {
									JSONObject json = new JSONObject();
									json.put("code", "102");
									json.put("msg", "noToken");
									callback.response("102", json);
								}
							} catch (JSONException e2) {
								Logger2.e(e2.getMessage());
							}
						}
					}


				});
				tokenTask.execute();
			}

		}catch (Exception e) {
			Logger2.e(e.getMessage());
		}
	}
}
