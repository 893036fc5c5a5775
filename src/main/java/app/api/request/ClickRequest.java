/*
 * Reports message clicks by sending an optional msgId and a clicks array to clickMsg.m, then
 * passes the code and response to the caller's callback.
 */
package app.api.request;

import android.content.Context;

import app.api.ApiClient.ResponseCallback2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClickRequest extends BaseRequest {
    public ClickRequest(Context context) {
        super(context);
    }

    public JSONObject getParam(String msgId, JSONArray clicks) {
        try {
            JSONObject param = new JSONObject();
            // msgId is included only when it is non-null and non-empty; clicks is always put.
            if(msgId !=null && !"".equals(msgId)) {
                param.put("msgId", msgId);
            }
            param.put("clicks", clicks);

            return param;
        } catch (Exception e) {
            e.printStackTrace();
            // A null result makes ApiClient.call report code 905.
            return null;
        }
    }

    /**
     * Sends the clicks without a msgId.
     */
    public void request(JSONArray clicks, ResponseCallback2 callback) {
        request(null, clicks, callback);
    }

    public void request(final String msgId, JSONArray clicks, final ResponseCallback2 callback) {
        try {
            JSONObject param = getParam(msgId, clicks);

            // call API
            apiClient.call("clickMsg.m", param, new ResponseCallback2() {
                @Override
                public void response(String result, JSONObject msg) {
                    // The caller's callback runs for every result, not only "000".
                    if ("000".equals(result)) {
                        handleSuccess(msg);
                    }

                    if (callback != null) {
                        callback.response(result, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean handleSuccess(JSONObject responseMsg) {
        return true;
    }
}
