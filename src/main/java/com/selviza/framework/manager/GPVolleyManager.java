/*
 * Wraps one Volley request queue behind a lazily created shared instance and sends JSON or string
 * requests that report back to a GPVolleyListener with the caller's request code and the stored
 * context. Each request method shows the optional progress bar and builds a request whose success
 * and error listeners hide the bar and forward the result. It then decodes the body with
 * encodingType, applies a retry policy built from DEFAULT_TIMEOUT_MS and enqueues the request. The
 * setters change shared state that is read when later requests are built or parsed, so they affect
 * every caller of the shared instance.
 */
package com.selviza.framework.manager;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selviza.framework.SelviZa;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GPVolleyManager {
    /**
     * One bar is shared by all requests: each start shows it, and the first completion or failure
     * hides it even while other requests are still running.
     */
    protected ProgressBar progressBar;

    /**
     * The queue is created once, from the first context given to sharedManager, and all requests
     * share it.
     */
    protected GPVolleyManager(Context context) {
        this.context = context;
        queue = Volley.newRequestQueue(context);
    }

    protected Context context;
    /**
     * With DefaultRetryPolicy(timeout, 1, 1.0F), a request gets one retry and the backoff adds the
     * full timeout again, e.g. 2500 ms for the first try and 5000 ms for the retry.
     */
    protected int DEFAULT_TIMEOUT_MS = 2500;
    /**
     * Used only to decode responses; when it is null, the parsers fall back to Volley's charset
     * taken from the response headers.
     */
    protected String encodingType = "UTF-8";
    protected RequestQueue queue;
    protected static volatile GPVolleyManager instance;
    protected RequestFuture<JSONObject> future = RequestFuture.newFuture();

    public interface GPVolleyListener {
        void onSuccess(Context context, int requestCode, String response);

        void onSuccessJson(Context context, int requestCode, JSONObject response);

        void onError(Context context, int requestCode, VolleyError error);
    }

    /**
     * Returns the shared instance, or null if SelviZa is not authorized.
     *
     * @param context
     * @return GPVolleyManager instance
     */
    public static GPVolleyManager sharedManager(final Context context) {
        if (!SelviZa.getAuthorized()) {
            return null;
        }
        if (instance == null) instance = new GPVolleyManager(context);
        return instance;
    }

    /**
     * Sending json request data; the map is sent as JSON body and returned as request params.
     */
    public void JsonRequest(int requestMethod, String requestURL, final int requestCode, Map<String, String> requestHeaders, final GPVolleyListener volleyListener, Map<String, String> customParams) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The requestHeaders map is turned into the JSON body, and customParams supplies the HTTP
        // headers; GPOnllineTraceManager calls this overload with its trace fields.
        JsonObjectRequest request = new JsonObjectRequest(requestMethod, requestURL, new JSONObject(requestHeaders), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (volleyListener != null) {
                    volleyListener.onSuccessJson(context, requestCode, response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (volleyListener != null) {
                    volleyListener.onError(context, requestCode, error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the same map the body was built from, or Volley's default when that map
                // is null.
                return requestHeaders != null ? requestHeaders : super.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return customParams != null ? customParams : super.getHeaders();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Decodes with encodingType instead of the response charset; if that charset is
                // unknown or the text is not a JSON object, the stack trace is printed and the
                // standard JsonObjectRequest parsing decides the result, which sends unparsable
                // JSON to the error listener.
                if (encodingType != null) {
                    try {
                        String jsonString = new String(response.data, encodingType);
                        return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return super.parseNetworkResponse(response);
            }
        };

        // The timeout is read when the request is built, so setTimeoutMS only affects requests
        // enqueued afterwards.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 1, 1.0F));
        // Volley runs the request off the main thread and delivers the listener callbacks on the
        // main thread, which is where the progress bar is touched.
        queue.add(request);
    }

    /**
     * Sending json request data
     *
     * @param requestMethod  Volley request method
     * @param requestURL     URL
     * @param requestCode    custom int value passed back to the listener
     * @param params         JSON body
     * @param volleyListener Listener to get a response.
     * @param customHeaders  Custom http headers.
     */
    public void JsonRequest(int requestMethod, String requestURL, final int requestCode, JSONObject params, final GPVolleyListener volleyListener, Map<String, String> customHeaders) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Follows the same flow as the map overload, but the caller supplies the JSON body
        // directly.
        JsonObjectRequest request = new JsonObjectRequest(requestMethod, requestURL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (volleyListener != null) {
                    volleyListener.onSuccessJson(context, requestCode, response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (volleyListener != null) {
                    volleyListener.onError(context, requestCode, error);
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return customHeaders != null ? customHeaders : super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Adds no params, because the body is the JSON object.
                return super.getParams();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                if (encodingType != null) {
                    try {
                        String jsonString = new String(response.data, encodingType);
                        return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return super.parseNetworkResponse(response);
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 1, 1.0F));
        queue.add(request);
    }

    /**
     * Sending string request data; for GET the params are appended to the URL.
     *
     * @param requestMethod  Volley request method
     * @param requestURL     URL
     * @param requestCode    custom int value passed back to the listener
     * @param params         request params
     * @param volleyListener Listener to get a response.
     * @param customHeaders  Custom http headers.
     */
    public void StringRequest(int requestMethod, String requestURL, final int requestCode, Map<String, String> params, final GPVolleyListener volleyListener, Map<String, String> customHeaders) throws UnsupportedEncodingException {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String finalURL = requestURL;
        // Only GET requests put params in the URL; for other methods the params reach Volley
        // through getParams, which form-encodes them into the body.
        if (requestMethod == Request.Method.GET) {
            if (params != null) {
                finalURL += "?";
                // Keys are appended as given, and values are URL-encoded as UTF-8 in map iteration
                // order, e.g. {q: "a b"} yields "url?q=a+b&".
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    finalURL += entry.getKey() + "=";
                    finalURL += URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
                }
                // Cuts the trailing character, so "url?q=a+b&" becomes "url?q=a+b"; an empty map
                // leaves "url?", and the cut removes the "?".
                finalURL = finalURL.substring(0, finalURL.length() - 1);
            }
        }

        StringRequest request = new StringRequest(requestMethod, finalURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (volleyListener != null) {
                    volleyListener.onSuccess(context, requestCode, response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (volleyListener != null) {
                    volleyListener.onError(context, requestCode, error);
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return customHeaders != null ? customHeaders : super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends no body for GET, so for GET these params travel only in the URL
                // built above.
                return params != null ? params : super.getParams();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (encodingType != null) {
                    try {
                        // Decodes with encodingType; an unknown charset prints the stack trace and
                        // falls back to StringRequest's decoding based on the response headers.
                        return Response.success(new String(response.data, encodingType), HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return super.parseNetworkResponse(response);
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 1, 1.0F));
        queue.add(request);

    }

    /**
     * Sets the charset used to decode responses.
     *
     * @param format
     */
    public void setEncodingType(String format) {
        // Read each time a response is parsed, so it also applies to requests already queued; null
        // turns custom decoding off.
        this.encodingType = format;
    }

    /**
     * Sets the progress bar shown while a request is running.
     *
     * @param progressBar
     */
    public void setProgressBar(ProgressBar progressBar) {
        // Null disables showing and hiding; a bar set while a request is running is hidden when
        // that request finishes, because the callbacks read the field at completion.
        this.progressBar = progressBar;
    }

    /**
     * Request timeout setting API
     *
     * @param milliseconds
     */
    public void setTimeoutMS(int milliseconds) {
        // Only affects requests created after this call.
        this.DEFAULT_TIMEOUT_MS = milliseconds;
    }
}
