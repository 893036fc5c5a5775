package com.selviza.framework.manager;

import android.content.Context;
import android.os.Handler;

import com.selviza.framework.SelviZa;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Ghost+ Framework OkHttp Manager
 */
public class GPOkHttpManager {
    /**
     * Single shared instance, created lazily by sharedManager; the timeout fields below apply to
     * every request it starts afterwards.
     */
    private static volatile GPOkHttpManager instance;

    /**
     * Timeouts in milliseconds; 0 leaves the new client's OkHttp default in place.
     */
    private int connectionTimeOut = 0;
    private int readTimeout = 0;
    private int writeTimeout = 0;

    public interface GPOkHttpListener {
        /**
         * This method will be triggered when it receives a response from server.
         *
         * @param requestCode custom int value, in order to recognize response by different request on OkHttp.
         * @param okResponse  OkHttp response
         */
        void onResult(int requestCode, final Response okResponse);

        /**
         * This method will be triggered when any kind of error occurs.
         *
         * @param requestCode custom int value, in order to recognize error by different request on OkHttp.
         * @param okRequest   OkHttp request that failed.
         * @param ex          java.io.IOException as error info.
         */
        void onFault(int requestCode, Request okRequest, IOException ex);
    }

    /**
     * Returns the shared instance, or null if SelviZa is not authorized.
     *
     * @return GPOkHttpManager instance
     */
    public static GPOkHttpManager sharedManager() {
        // Authorization is checked on every call, so callers must handle null even after an
        // earlier call returned an instance.
        if (!SelviZa.getAuthorized()) {
            return null;
        }
        if (instance == null) instance = new GPOkHttpManager();
        return instance;
    }

    /**
     * To execute http GET request.
     *
     * @param context           Context
     * @param URL               URL String without param string.
     * @param requestCode       custom int value, in order to recognize response by different request on OkHttp.
     * @param params            URL encoded String
     * @param okHttpListener    Listener to get a response.
     * @param customHTTPHeaders Custom http headers.
     */
    public void requestGetData( final Context context, final String URL, final int requestCode, final String params, final GPOkHttpListener okHttpListener, final Map<String, String> customHTTPHeaders) {
        // A fresh client per request, so the timeout fields are read each time; changing them
        // affects only later requests.
        OkHttpClient okHttpRequestClient = new OkHttpClient();
        Headers.Builder headerBuilder = new Headers.Builder();
        if (customHTTPHeaders != null) {
            for (String key : customHTTPHeaders.keySet()) {
                headerBuilder.add(key, customHTTPHeaders.get(key));
            }
        }
        // params is appended verbatim, so it must already be URL-encoded, e.g. "a=1&b=x%20y"; an
        // empty string leaves the URL ending in "?".
        Request.Builder builder = new Request.Builder().url(URL + "?" + params);
        builder.headers(headerBuilder.build());

        if (connectionTimeOut != 0) {
            okHttpRequestClient.setConnectTimeout(connectionTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeout != 0) {
            okHttpRequestClient.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }

        okHttpRequestClient.newCall(builder.build()).enqueue(new Callback() {
            // OkHttp calls back on a worker thread; this handler reposts both outcomes onto the
            // main looper of the given context.
            private Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onFailure(final Request request, final IOException e) {
                // With a null listener the failure is dropped silently.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //onFailure is not in UI thread, need let it run in UI thread
                        if (okHttpListener != null)
                            okHttpListener.onFault(requestCode, request, e);
                    }
                });

            }

            @Override
            public void onResponse(final Response response) {
                // The body is read here, off the main thread, and handed over in memory; a failed
                // read goes to onFault.
                if (okHttpListener == null) {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                    return;
                }
                final Response read;
                try {
                    read = response.newBuilder().body(ResponseBody.create(response.body().contentType(), response.body().bytes())).build();
                } catch (IOException e) {
                    onFailure(response.request(), e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //onResponse is not in UI thread, need let it run in UI thread
                        if (okHttpListener != null)
                            okHttpListener.onResult(requestCode, read);
                    }
                });

            }
        });

    }

    /**
     * To execute http POST request.
     *
     * @param context           Context
     * @param URL               URL String only.
     * @param requestCode       custom int value, in order to recognize response by different request on OkHttp.
     * @param params            form parameters.
     * @param okHttpListener    Listener to get a response.
     * @param customHTTPHeaders Custom http headers.
     */
    public void requestPostData(final Context context, String URL, final int requestCode, Map<String, String> params, final GPOkHttpListener okHttpListener, final Map<String, String> customHTTPHeaders) {
        OkHttpClient okHttpRequestClient = new OkHttpClient();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // params must not be null; every entry becomes one form field.
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }

        Headers.Builder headerBuilder = new Headers.Builder();
        if (customHTTPHeaders != null) {
            for (String key : customHTTPHeaders.keySet()) {
                headerBuilder.add(key, customHTTPHeaders.get(key));
            }
        }

        // Only the bare URL is used here; all parameters travel in the form-encoded body.
        Request.Builder builder1 = new Request.Builder().url(URL);
        builder1.post(builder.build());
        builder1.headers(headerBuilder.build());

        if (connectionTimeOut != 0) {
            okHttpRequestClient.setConnectTimeout(connectionTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeout != 0) {
            okHttpRequestClient.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }

        okHttpRequestClient.newCall(builder1.build()).enqueue(new Callback() {
            private Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onFailure(final Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //onFailure is not in UI thread, need let it run in UI thread
                        if (okHttpListener != null)
                            okHttpListener.onFault(requestCode, request, e);
                    }
                });

            }

            @Override
            public void onResponse(final Response response) {
                if (okHttpListener == null) {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                    return;
                }
                final Response read;
                try {
                    read = response.newBuilder().body(ResponseBody.create(response.body().contentType(), response.body().bytes())).build();
                } catch (IOException e) {
                    onFailure(response.request(), e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //onResponse is not in UI thread, need let it run in UI thread
                        if (okHttpListener != null)
                            okHttpListener.onResult(requestCode, read);
                    }
                });

            }
        });

    }

    /**
     * Set connection timeout for whole service.
     *
     * @param connectionTimeOut int, millisecond.
     */
    public void setConnectionTimeOut(int connectionTimeOut) {
        // Takes effect for requests started after this call, since each request builds its own
        // client.
        this.connectionTimeOut = connectionTimeOut;
    }

    /**
     * Set read timeout for whole service.
     *
     * @param readTimeout int, millisecond.
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
