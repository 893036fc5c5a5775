/*
 * Sends the message and notification flag settings to the server through the inherited apiClient.
 * On a "000" result it stores the flags echoed back in the response in the inherited prefs.
 * request builds the body with getParam, then its callback runs saveConfig before passing the code
 * and JSON on to the caller's callback. Stored preferences therefore change only after a
 * successful server reply.
 */
package app.api.request;

import android.content.Context;

import org.json.JSONObject;

import app.api.ApiClient.ResponseCallback2;

public class ConfigApi extends BaseRequest {

	// ///////////////////////////////////////////////////////
	// 서비스 API
	// ///////////////////////////////////////////////////////

	public ConfigApi(Context context) {
		super(context);
	}

	/**
	 * 환경설정값 변경 요청
	 * 
	 * @param msgFlag
	 * @param notiFlag
	 * @param callback
	 */
	public void request(String msgFlag, String notiFlag,
			final ResponseCallback2 callback) {
		try {
			apiClient.call("setConfig.m", getParam(msgFlag, notiFlag),
					new ResponseCallback2() {
						@Override
						public void response(String code, JSONObject json) {
							if ("000".equals(code)) {
								// The stored values come from the response, not from the
								// arguments. If msgFlag is absent the call stops before writing
								// anything and returns false. If only notiFlag is absent, msg_flag
								// has already been written.
								saveConfig(json);
							}
							// The caller's callback runs for every code, failures included, so the
							// caller must check the code itself.
							if (callback != null) {
								callback.response(code, json);
							}
						}
					});
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}

	// //////////////////////////////////////////////////////
	// 서비스 API
	// //////////////////////////////////////////////////////

	/**
	 * 서버전송 데이터 생성
	 * 
	 * @param msgFlag
	 * @param notiFlag
	 * @return
	 */
	public JSONObject getParam(String msgFlag, String notiFlag) {
		JSONObject d = null;
		try {
			d = new JSONObject();

			d.put("msgFlag", msgFlag);
			d.put("notiFlag", notiFlag);
		} catch (Exception ie) {
			ie.printStackTrace();
			return null;
		}

		return d;
	}

	/**
	 * 환경설정값 저장
	 * 
	 * @param json
	 * @return
	 */
	private boolean saveConfig(JSONObject json) {
		try {
			prefs.putString("msg_flag", json.getString("msgFlag"));
			prefs.putString("noti_flag", json.getString("notiFlag"));

			return true;
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		return false;
	}
}
