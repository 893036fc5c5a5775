/*
 * Registers a customer id with loginPms.m. Calls with an empty id, or with the same id as the
 * stored cust_id, return without a request. cust_id is stored before the call and cleared again on
 * failure, so the same login can be retried.
 */
package app.api.request;

import android.content.Context;

import app.api.ApiClient.ResponseCallback2;
import pms.device.PmsUtils;
import pms.device.StringUtils2;
import com.fenretec.common.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

//고객정보 저장
public class LoginRequest extends BaseRequest
{
	public LoginRequest(Context context)
	{
		super(context);
	}

	/**
	 * Copies the current customer id from PmsUtils, not from the response, into logined_cust_id;
	 * both this class and DeviceCertRequest compare against it to detect a new user.
	 */
	private boolean saveCustId(JSONObject responseMsg)
	{
		if(!StringUtils2.isEmpty(PmsUtils.getCustId(context))){
			prefs.putString("logined_cust_id", PmsUtils.getCustId(context));
		}
		return true;
	}

	public JSONObject getParam(String custId, JSONObject userData)
	{
		try {
			JSONObject param = new JSONObject();

			param.put("custId", custId);

			if ( userData != null ) {
				param.put("userData", userData);
			}

			return param;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	//@Param custId: 고객번호
	//@Param userData: 개인화데이터(선택)
	public void request(final String custId, JSONObject userData, final ResponseCallback2 callback)
	{
		try {
			if(StringUtils2.isEmpty(custId)) {
				return ;
			}
			// cust_id 비교
			if ( prefs.getString("cust_id").equals(custId) ) {
				Logger2.i("LoginPms.request()");
				return ;
			}else {
				prefs.putString("cust_id", custId);
			}

			// Check new user
			if ( !custId.equals(prefs.getString("logined_cust_id")) ) {
				Logger2.i("LoginPms:new user");
				logDatabase.deleteAll();
			}


			// CALL API
			apiClient.call("loginPms.m",  getParam(custId,userData), new ResponseCallback2() {
				@Override
				public void response(String result, JSONObject msg) {
					if ( "000".equals( result ) ) {
						// Save customer id
						saveCustId(msg);
					} else if ( custId.equals(prefs.getString("cust_id")) ) {
						prefs.putString("cust_id", "");
					}

					if (callback != null) {
						callback.response( result, msg );
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
