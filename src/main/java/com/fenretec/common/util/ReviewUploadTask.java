package com.fenretec.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import app.res2.StringResources;

import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.upload.ImageReducer;
import com.fenretec.common.upload.ImageUploader;

import common.network.api.response.BaseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads one review photo (reduced first) to the upload server on a worker thread and reports to
 * the screen's Handler:
 * <ul>
 * <li>what 0 (PopupChooser.MSG_UPLOAD_SUCCESS): data "response1", "response2" (scripts for the
 * review page, from the server's body) and "imageName";</li>
 * <li>what 1 (PopupChooser.MSG_UPLOAD_ERROR): data "errorkey" (the server's result code, or "-1")
 * and "error" (its message).</li>
 * </ul>
 * The form carries the photo as "file" and the page's image slot as "index".
 */
public class ReviewUploadTask {

    private static final String TAG = "ReviewUploadTask";

    private static final int MSG_UPLOAD_SUCCESS = 0;
    private static final int MSG_UPLOAD_ERROR = 1;

    private final Context context;
    private final Handler handler;

    public ReviewUploadTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Starts the upload.
     *
     * @param uri         the picked or shot photo
     * @param cookie      the web view's cookies for the request
     * @param retryCount  attempts already made (0 for a new upload)
     * @param maxRetry    further attempts allowed after a failed one
     * @param targetIndex the review page's image slot
     */
    public void init(final Uri uri, final String cookie, final int retryCount, final int maxRetry,
                     final int targetIndex) {
        new Thread() {
            @Override
            public void run() {
                upload(uri, cookie, retryCount, maxRetry, targetIndex);
            }
        }.start();
    }

    private void upload(Uri uri, String cookie, int retryCount, int maxRetry, int targetIndex) {
        String errorKey = "-1";
        String error = null;
        File reduced = new File(context.getCacheDir(), "review_upload_" + targetIndex + ".jpg");

        for (int attempt = retryCount; attempt <= Math.max(retryCount, maxRetry); attempt++) {
            try {
                String uploadUrl = getUploadUrl();
                if (uploadUrl == null) {
                    error = "uccUploadUrl is null";
                    break;
                }
                if (!ImageReducer.shrinkImage(context, uri, reduced)) {
                    error = context.getString(StringResources.extension_msg);
                    break;
                }

                Map<String, String> fields = new LinkedHashMap<String, String>();
                fields.put("index", String.valueOf(targetIndex));
                List<Uri> images = new ArrayList<Uri>();
                images.add(Uri.fromFile(reduced));

                JSONObject answer = ImageUploader.upload(context, uploadUrl, cookie, fields, images);
                JSONObject header = answer.optJSONObject("header");
                if (header != null && BaseResponse.SUCCESS_CODE.equals(header.optString("resultCode"))) {
                    JSONObject body = answer.optJSONObject("body");
                    if (body == null) {
                        body = new JSONObject();
                    }
                    String imageName = body.optString("imageName");
                    if (TextUtils.isEmpty(imageName)) {
                        imageName = getDisplayName(uri);
                    }
                    Bundle data = new Bundle();
                    data.putString("response1", body.optString("response1"));
                    data.putString("response2", body.optString("response2"));
                    data.putString("imageName", imageName);
                    send(MSG_UPLOAD_SUCCESS, data);
                    reduced.delete();
                    return;
                }
                // The server refused the photo: trying again would not help.
                if (header != null) {
                    errorKey = header.optString("resultCode", "-1");
                    error = header.optString("resultMsg");
                }
                break;
            } catch (Exception e) {
                Logger2.e(TAG, "upload() attempt " + attempt + ": " + e.getMessage());
            }
        }

        reduced.delete();
        Bundle data = new Bundle();
        data.putString("errorkey", errorKey);
        data.putString("error", !TextUtils.isEmpty(error) ? error
                : context.getString(StringResources.err_msg_fail_upload));
        send(MSG_UPLOAD_ERROR, data);
    }

    private void send(int what, Bundle data) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static String getUploadUrl() {
        CommonApplication application = CommonApplication.getGlobalApplicationContext();
        if (application == null || application.gServerUrlBean == null
                || application.gServerUrlBean.uccUploadUrl == null) {
            return null;
        }
        return application.gServerUrlBean.uccUploadUrl + ImageUploader.UPLOAD_PATH;
    }

    /**
     * The photo's file name as its provider names it, else the last segment of its Uri.
     */
    private String getDisplayName(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger2.i(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return String.valueOf(uri.getLastPathSegment());
    }
}
