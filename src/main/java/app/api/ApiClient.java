/*
 * Sends JSON parameters to server endpoints over a Volley queue built on a TLS socket factory with
 * no response cache, and hands each result code and JSON body to a ResponseCallback2. call checks
 * the network, the URL and the device-cert status; if the device is not yet certified, it runs
 * DeviceCertRequest first and then re-enters itself. Otherwise it encrypts the parameters and
 * POSTs them as the form field "d". Both Volley listeners stop the queue and pass the text to
 * handleResponse. handleResponse decrypts it, optionally stores it in MessageDb, enforces a
 * 30-minute idle window kept in prefs, and parses "code" and "msg". On an expired session it
 * re-certifies and replays the request with lastParams.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.pms.sdk.push.SslHelper;

import app.api.request.DeviceCertRequest;
import e.f.a.db.LogRecord;
import app.message.db.MessageDb;
import app.sdk.core.util.crypto.Decryptor;
import app.sdk.core.util.crypto.Encryptor;
import pms.device.DateUtil;
import pms.device.DeviceUtils;
import com.fenretec.common.util.Logger2;
import pms.device.PmsUtils;
import pms.device.PrefStore;
import pms.device.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient  {
    private RequestQueue requestQueue;
    private Context context;
    private MessageDb logDatabase;
    /**
     * One record is reused for every call on this client: call fills date, time, api and param,
     * and handleResponse adds the result just before inserting it.
     */
    private LogRecord logRecord;
    /**
     * Recomputed on every call; it is false only for the exact URL "collectLog.m", so uploading
     * logs is not itself logged.
     */
    private Boolean logEnabled = false;
    private String deviceCertStatus;
    /**
     * Parameters of the most recent call that got past encryption; handleResponse replays them
     * after a "105" session expiry.
     */
    private JSONObject lastParams;
    private PrefStore prefs;

    /**
     * The first argument is the result code, where "000" means success. The second is the parsed
     * server JSON or a built {code, msg} object. Both can be null when the response is empty or is
     * not JSON.
     */
    public interface ResponseCallback2 {
        void response(String result, JSONObject msg);
    }

    /**
     * Each ApiClient owns its own queue, started here, and every BaseRequest creates a fresh
     * ApiClient, so each request object sends through a separate queue.
     */
    public ApiClient(Context context) {
        this.context = context;
        this.prefs = new PrefStore(context);
        logRecord = new LogRecord();
        logDatabase = MessageDb.getInstance(this.context);

        /** Volley HTTPS통신을 위한 셋팅 **/
        BasicNetwork network = new BasicNetwork(new HurlStack(null, SslHelper.ApiSSLSocketFactory("TLS") ));
        requestQueue = new RequestQueue(new NoCache(), network);
        requestQueue.start();
    }

    // api 호출결과 decrypt
    private String decryptResponse(String url, String resultStr) {
        try {
            String s = Decryptor.decrypt(resultStr, getKeyFor(url));
            if(s != null) {
                return s;
            }
        } catch (Exception e) {

        }
        return resultStr;
    }

    //서버로 전송하기 위해  키값으로 id 와 params 값을 암호화
    private String encryptParam(String url, String v) throws ApiException, JSONException {
        // 데이터 전송시  id,params 적용
        if ( isDeviceCertApi(url) ) {
            return Encryptor.encode(v, "Pg-s_E_n_C_k_e_y");
        }else {
            JSONObject jsonObject = new JSONObject();

            String id = PmsUtils.getAppUserId(context);
            String key = PmsUtils.getEncKey(context);

            //appUserId, encKey
            if ( StringUtils2.isEmptyArr( new String[]{id, key} ) ) {
                throw new ApiException("901", "appUserId or encKey is null, have to call deviceCert before");
            }

            jsonObject.put("id", id);
            jsonObject.put("data", Encryptor.encode(v, key));

            return Encryptor.encode(jsonObject.toString(), "Pg-s_E_n_C_k_e_y");
        }

    }

    /**
     * Uses the same split as encryptParam: the built-in key for deviceCert.m and the stored encKey
     * for everything else.
     */
    private String getKeyFor(String url) {
        if ( isDeviceCertApi(url) ) {
            return "Pg-s_E_n_C_k_e_y";
        }else {
            return PmsUtils.getEncKey(context);
        }
    }

    // api가 DeviceCert  여부 판단
    private boolean isDeviceCertApi(String api){
        return api.indexOf("deviceCert.m") > -1 ? true : false;
    }



    //서버로 통신한 결과를 resultString 로 받아서 해석한다.
    private boolean handleResponse(String api, String resultString, ResponseCallback2 callback) {
        String code = null;
        JSONObject resultJson = null ;
        try {
        	  
           	// 데이터 유무 확인
            if (resultString == null || "".equals(resultString)) {
                // Caught below, where code and resultJson are still null, so the callback receives
                // (null, null).
                throw new ApiException("903", "not response");
            } 
          
            Logger2.d(" result:" + resultString);

            // response 복호화
            String resultStr = decryptResponse(api, resultString.toString());


            // deviceCert 응답에는 encKey가 들어 있으므로 로그에 남기지 않음
            if (!isDeviceCertApi(api)) {
                Logger2.d(" result decrypted String:" + resultStr);
            }

            // A log row is written only when this call is not collectLog.m and the server-provided
            // flag api_log_flag, stored by DeviceCertRequest, is "Y".
            if(logEnabled) {
                logRecord.result = resultStr;
                String api_log_flag = prefs.getString("api_log_flag");
                if ("Y".equals(api_log_flag)) {
                    logDatabase.insertLog(logRecord);
                }
            }

            long diffTime =  System.currentTimeMillis();

            // devicecert 가 아닌  api 호출시  session 체크
            if ( api.indexOf("deviceCert.m") < 0 ) {
                String lastTime = prefs.getString("pref_last_api_time");
                // With no stored time, the current time is used, so the first call sees a gap of
                // 0.
                long lastApiTime = TextUtils.isEmpty(lastTime) ? diffTime : Long.parseLong(lastTime);
                Logger2.i(" diffTime:" + (diffTime - lastApiTime) );

                // 세션타임이 경과 됬는지  체크
                if ( lastApiTime + ( 30*60*1000) < diffTime ) { // 30분 * 60초 * 1000미리초
                    throw new ApiException("105", "expired session");
                }
            }

            // 마지막 Api 시간저장
            prefs.putString("pref_last_api_time", diffTime + "");

            // 결과 JSON 해석
            resultJson = new JSONObject(resultStr);
            code = resultJson.getString("code");
            String msg = resultJson.getString("msg");
            
            
            // Code and resultJson are already set here, so for a server error the callback
            // receives the server's own code and full JSON.
            if ( !"000".equals(code) ) {
                throw new ApiException(code, msg);
            }else {
                Logger2.i("API:success");
                if (callback != null) {
                    callback.response(code, resultJson);
                }

                // API 호출 성공 후  전체 진행 성공.
                return true;
            }

        } catch (Exception e) {
            Logger2.e(e.getMessage());
            // For 105 the caller never sees the expiry itself. The device is re-certified; on
            // "000" the same api is resent with lastParams, otherwise the cert's code and message
            // are forwarded.
            if ( e instanceof ApiException && "105".equals(((ApiException) e).getCode()) ) {
                //105 일때는  devicecert 호출후 다시 1회 call();
                PmsUtils.setDeviceCertStatus(context, "devicecert_pending");
                DeviceCertRequest deviceCertRequest = new DeviceCertRequest(context);
                deviceCertRequest.request(null, new ResponseCallback2() {
                    @Override
                    public void response(String result, JSONObject msg) {
                        try {
                            if ("000".equals(result)){
                                PmsUtils.setDeviceCertStatus(context, "devicecert_complete");
                                // The response listener stopped this queue before handleResponse
                                // ran, so it must be restarted before the replayed request is
                                // added.
                                requestQueue.start();
                                call(api, lastParams, callback);
                            }else {
                                if (callback != null) {
                                    callback.response(result, msg);
                                }
                            }
                        } catch (Exception e) {
                            Logger2.e(e.getMessage());
                        }
                    }
                });
            }else {
                if (callback != null) {
                    callback.response(code, resultJson);
                }
            }
        }
        
        
        return false;
    }


    // 실제  서버  api  호출.
    public synchronized void call(String url, final JSONObject jsonParams, final ResponseCallback2 callback) throws  JSONException {

        Logger2.i("API:request=" + url);
        try {
            if(url.equals("collectLog.m")) {
                logEnabled = false;
            } else {
                logEnabled = true;
            }

            if(logEnabled) {
                logRecord.date = DateUtil.getNowDateMo();
                logRecord.time = DateUtil.getNowTime();
                logRecord.logFlag = "A";
                // Drops the last two characters, so "clickMsg.m" is logged as "clickMsg".
                logRecord.api = url.substring(0,url.length()-2);
                logRecord.param = "";
                if(jsonParams != null) {
                    logRecord.param = jsonParams.toString();
                }
            }

            final String urlrcv =  url;



            // 네트워크 상태  체크
            // 네트워크 연결상태 확인
            if ( !DeviceUtils.getWifiState(context) && !DeviceUtils.get3GState(context) ) {
                throw new ApiException("902", "network not available");
            }

            if (urlrcv == null || "".equals(urlrcv)) {
                throw new ApiException("904", "url is null");

            }

            String serverUrl = PmsUtils.getServerUrl(context);

            Logger2.d(" SERVER_URL + url = " + serverUrl + urlrcv );

            // 디바이스 등록여부 처리
            deviceCertStatus = PmsUtils.getDeviceCertStatus(context);

            Logger2.d(" DeviceCert Status -> "+deviceCertStatus);

            // device cert  여부 확인
            if ( !"devicecert_complete".equals(deviceCertStatus) && (!"deviceCert.m".equals(urlrcv))  && !"collectLog.m".equals(urlrcv) ) {
                PmsUtils.setDeviceCertStatus(context, "devicecert_progress");

                DeviceCertRequest deviceCertRequest = new DeviceCertRequest(context);
                deviceCertRequest.request(null, new ResponseCallback2() {
                    @Override
                    public void response(String result, JSONObject msg) {
                        try {
                            if ("000".equals(result)){
                                PmsUtils.setDeviceCertStatus(context, "devicecert_complete");
                                call(urlrcv, jsonParams, callback);
                            }else {
                                PmsUtils.setDeviceCertStatus(context, "devicecert_fail");
                                if (callback != null) {
                                    callback.response(result, msg);
                                }
                            }
                        } catch (Exception e) {
                        	 Logger2.e(e.getMessage());
                        }
                    }
                });

                return;
            }


            // 전송 멧세지  처리
            if (jsonParams == null || "".equals(jsonParams.toString())) {
                // A null jsonParams, for example from a getParam that hit a JSONException, is
                // reported as 905.
                throw new ApiException("905", "params are null");
            }
            Logger2.d(" params(json) = " + jsonParams.toString());

            final String param = encryptParam(urlrcv, jsonParams.toString());

            Logger2.d(" encryptedParam:" + param);

            // Recorded only after encryption succeeds, so a call that fails earlier leaves the
            // previous value for the 105 replay.
            lastParams = jsonParams;


            // Posts to the stored server URL plus the endpoint name. The queue is stopped in both
            // listeners before the result is handled.
            StringRequest request = new StringRequest(Request.Method.POST, serverUrl + urlrcv, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
				    requestQueue.stop();
				    handleResponse(urlrcv, response, callback);
				}
			    },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        try {
                            JSONObject json = new JSONObject();
                            json.put("code","902");
                            json.put("msg",error.getMessage());
                            handleResponse(urlrcv, json.toString(), callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {
			
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("d", param);
                    Logger2.d(" params(map):"+params.toString());

                    return params;
                }
            };
            request.setShouldCache(false);

            requestQueue.add(request);



        } catch (Exception e) {


            // ApiException keeps its own code and message; any other exception is reported as 902
            // with its message, and the queue is stopped.
            String code;
           
            if (e instanceof ApiException) {
                code = ((ApiException) e).getCode();
            }else {
                code = "902";
            }
        
            String msg;
            if (e instanceof ApiException) {
                msg = ((ApiException) e).getMsg();
            }else {
                msg = e.getMessage();
            }
            
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("msg", msg);
            Logger2.e(msg);

            if (callback != null) {
                callback.response(code, json);
            }
            requestQueue.stop();
        }
    }
}
