/*
 * Turns picked images and page form data into one multipart POST and maps the server's JSON answer
 * to a page to open or an error message. Both FileUpload methods feed the static upload, which
 * builds the body, reads each image whole into memory, adds the User-Agent and cookie headers and
 * makes a blocking call on a shared, lazily built OkHttpClient. The single-image variant starts
 * its own thread and reports to an UploadHelper. The form variant blocks its caller and posts its
 * outcome to the main thread, loading the return page in the web view given by setWebView. Both
 * post a progress-bar hide to the main thread before reporting.
 */
package com.fenretec.common.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.config.UrlUtils;
import app.res2.StringResources;

import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.FileUtils;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.CustomWebView;

import common.network.api.response.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends picked images to the upload server (gServerUrlBean.uccUploadUrl + UPLOAD_PATH, or the
 * URL the page gave) as multipart/form-data, one "file" part per image plus the form fields, with
 * the app's User-Agent and the web view's cookies. The server answers
 * {"header":{"resultCode","resultMsg"},"body":{...}}; resultCode "0000" is success and
 * body.returnUrl is the web page that shows the upload.
 */
public class ImageUploader {

    private static final String TAG = "ImageUploader";

    public static final String UPLOAD_PATH = "/common/uploadJson.lotte";

    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    /**
     * One client for every instance, built on first use by getClient, so uploads reuse its
     * connection pool and timeouts.
     */
    private static OkHttpClient client;

    private final Context context;
    private final UploadChooser chooser;
    /**
     * Worker threads use it to reach the main thread for the progress bar, toasts and web view
     * loads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until setWebView is called; the form upload then shows no page on success.
     */
    private CustomWebView webView;

    public ImageUploader(Context context, UploadChooser chooser) {
        this.context = context;
        this.chooser = chooser;
    }

    public void setWebView(CustomWebView webView) {
        this.webView = webView;
    }

    /**
     * Deletes the folder of images prepared for upload.
     */
    public void deleteDir(String path) {
        FileUtils.deleteDir(path);
    }

    /**
     * Uploads one image on a worker thread (image search). The listener hears the result on that
     * thread; the chooser's progress is hidden first.
     *
     * @param uploadUrl the server URL to post to
     */
    public void FileUpload(final Uri uri, final String cookie, final UploadHelper listener,
                           final String uploadUrl) {
        new Thread() {
            @Override
            public void run() {
                // A non-null returnUrl marks success. optString gives "" when the key is absent,
                // so a success answer without a returnUrl still reaches onUploadSuccess("").
                String returnUrl = null;
                String error = null;
                try {
                    List<Uri> images = new ArrayList<Uri>();
                    images.add(uri);
                    JSONObject answer = upload(context, uploadUrl, cookie,
                            new LinkedHashMap<String, String>(), images);
                    JSONObject header = answer.optJSONObject("header");
                    if (header != null && BaseResponse.SUCCESS_CODE.equals(header.optString("resultCode"))) {
                        JSONObject body = answer.optJSONObject("body");
                        returnUrl = body != null ? body.optString("returnUrl") : "";
                    } else {
                        error = header != null ? header.optString("resultMsg") : null;
                    }
                } catch (Exception e) {
                    // Any exception leaves returnUrl null, so the listener hears a failure with
                    // the default message.
                    Logger2.e(TAG, "FileUpload() " + e.getMessage());
                }

                // The hide is only posted, so it may run after the listener call below, which runs
                // at once on this worker thread.
                hideProgress();
                if (listener == null) {
                    return;
                }
                if (returnUrl != null) {
                    listener.onUploadSuccess(returnUrl);
                } else {
                    // The server's resultMsg when it is non-empty, otherwise the generic
                    // upload-failure string.
                    listener.onUploadFailed(!TextUtils.isEmpty(error) ? error
                            : context.getString(StringResources.err_msg_fail_upload));
                }
            }
        }.start();
    }

    /**
     * Uploads the photo-review form: the page's fields (a JSON array of {"name","value"}, as
     * jQuery's serializeArray gives) and the images of the review slots. Runs on the calling
     * thread, which must not be the main thread. On success the web view opens body.returnUrl on
     * the web server; otherwise a toast says the upload failed.
     */
    public void FileUpload(JSONArray formData, ArrayList<Uri> uris, String cookie) {
        boolean success = false;
        String returnUrl = null;
        String error = null;
        try {
            String uploadUrl = null;
            CommonApplication application = CommonApplication.getGlobalApplicationContext();
            if (application != null && application.gServerUrlBean != null
                    && application.gServerUrlBean.uccUploadUrl != null) {
                uploadUrl = application.gServerUrlBean.uccUploadUrl + UPLOAD_PATH;
            }
            // With no server URL, the IOException goes to the catch below and the flow ends in the
            // failure toast.
            if (uploadUrl == null) {
                throw new IOException("uccUploadUrl is null");
            }

            Map<String, String> fields = new LinkedHashMap<String, String>();
            // Entries without "name" are skipped. A repeated name keeps one entry in its first
            // position but takes the last value, so
            // [{"name":"a","value":"1"},{"name":"a","value":"2"}] sends a=2 once.
            for (int i = 0; formData != null && i < formData.length(); i++) {
                JSONObject field = formData.optJSONObject(i);
                if (field != null && field.has("name")) {
                    fields.put(field.getString("name"), field.optString("value"));
                }
            }
            List<Uri> images = new ArrayList<Uri>();
            if (uris != null) {
                // Null slots are dropped, so readBytes never receives a null Uri.
                for (Uri uri : uris) {
                    if (uri != null) {
                        images.add(uri);
                    }
                }
            }

            JSONObject answer = upload(context, uploadUrl, cookie, fields, images);
            JSONObject header = answer.optJSONObject("header");
            if (header != null && BaseResponse.SUCCESS_CODE.equals(header.optString("resultCode"))) {
                JSONObject body = answer.optJSONObject("body");
                returnUrl = body != null ? body.optString("returnUrl") : "";
                // success is tracked apart from returnUrl: an empty returnUrl still counts as
                // success, but no page is loaded.
                success = true;
            } else {
                error = header != null ? header.optString("resultMsg") : null;
            }
        } catch (Exception e) {
            Logger2.e(TAG, "FileUpload() " + e.getMessage());
        }

        hideProgress();
        final boolean uploaded = success;
        final String pageUrl = returnUrl;
        // Built here on the worker thread, so the posted Runnable only reads final values.
        final String message = !TextUtils.isEmpty(error) ? error
                : context.getString(StringResources.err_msg_fail_upload);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // When EventUtil.isActive reports the context inactive, neither the toast nor the
                // page load happens.
                if (!EventUtil.isActive(context)) {
                    return;
                }
                if (!uploaded) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } else if (webView != null && !TextUtils.isEmpty(pageUrl)) {
                    // returnUrl is treated as a path and prefixed with UrlUtils.getWebServerUrl().
                    webView.loadUrl(UrlUtils.getWebServerUrl() + pageUrl);
                }
            }
        });
    }

    private void hideProgress() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (chooser != null) {
                    // Exceptions from the chooser are logged and swallowed, so they do not
                    // propagate out of the posted Runnable.
                    try {
                        chooser.setCenterProgressBar(false);
                    } catch (Exception e) {
                        Logger2.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Posts fields and images (each read whole from its Uri, sent as a JPEG "file" part) to url.
     * Runs on the calling thread.
     *
     * @return the parsed JSON answer of a 2xx response
     * @throws IOException for a network failure, an unreadable image or a non-2xx status
     */
    public static JSONObject upload(Context context, String url, String cookie,
                                    Map<String, String> fields, List<Uri> images)
            throws IOException, JSONException {
        // Rejects only a request with neither fields nor images; fields alone or images alone are
        // sent.
        if (images.isEmpty() && fields.isEmpty()) {
            throw new IOException("nothing to upload");
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            builder.addFormDataPart(field.getKey(), field.getValue() != null ? field.getValue() : "");
        }
        for (int i = 0; i < images.size(); i++) {
            Uri image = images.get(i);
            // The file name is the Uri's last segment, for example "cache0.jpg" for a file made by
            // ImageUploadActivity. With no segment the index is used, giving "image0.jpg" for the
            // first image.
            String fileName = image.getLastPathSegment();
            if (TextUtils.isEmpty(fileName)) {
                fileName = "image" + i + ".jpg";
            }
            // Every image goes under the same part name "file" with media type image/jpeg.
            builder.addFormDataPart("file", fileName, RequestBody.create(JPEG, readBytes(context, image)));
        }

        Request.Builder request = new Request.Builder().url(url).post(builder.build());
        String userAgent = CommonApplication.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            request.header("User-Agent", userAgent);
        }
        if (!TextUtils.isEmpty(cookie)) {
            request.header("Cookie", cookie);
        }

        // execute blocks this thread until a response or a timeout (30 s to connect, 60 s to write
        // or read).
        Response response = getClient().newCall(request.build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
            String text = response.body() != null ? response.body().string() : "";
            Logger2.d(TAG, "upload() answer = " + text);
            // A body that is not a JSON object makes this constructor throw JSONException, which
            // both FileUpload callers catch.
            return new JSONObject(text);
        } finally {
            // Closed in finally so that the response is released on success, on a non-2xx status
            // and on a parse error.
            response.close();
        }
    }

    /**
     * synchronized so that two threads making their first upload at once build only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static byte[] readBytes(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream may return null; this turns it into an IOException so the upload fails
        // like any other read error.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until end of stream; the whole image ends up in memory, so
            // memory use grows with file size.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
