package com.fenretec.common.upload;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.core.main.base.BaseActivity;
import app.res2.StringResources;

import com.fenretec.common.util.Logger2;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Prepares a picked or shot image for upload: checks its format, then saves a reduced copy as
 * "cache&lt;index&gt;.jpg" in the app's upload folder (the folder PopupChooser.uploadFinished
 * clears) and returns that file's Uri as the result data.
 * <p>
 * Intent data: the image Uri. Extras: "index" (image slot), "input_type" ("PICTURE" for the
 * gallery, "CAMERA" for a shot). Results: RESULT_OK with the Uri, RESULT_EXTENSION_ERROR for a
 * format that is not supported, RESULT_CANCELED when the image could not be read.
 */
public class ImageUploadActivity extends BaseActivity {

    private static final String TAG = "ImageUploadActivity";

    public static final int RESULT_EXTENSION_ERROR = 10012;

    private static final List<String> SUPPORTED_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final Uri source = intent.getData();
        final int index = intent.getIntExtra("index", 0);
        String inputType = intent.getStringExtra("input_type");
        Logger2.d(TAG, "onCreate() type = " + inputType + ", index = " + index + ", data = " + source);

        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // A camera shot is always a JPEG; a gallery pick can be any file.
        if (!"CAMERA".equals(inputType) && !isSupportedImage(source)) {
            setResult(RESULT_EXTENSION_ERROR);
            finish();
            return;
        }

        final File dest = new File(getUploadFolder(), "cache" + index + ".jpg");
        new Thread() {
            @Override
            public void run() {
                boolean reduced = false;
                try {
                    reduced = ImageReducer.shrinkImage(ImageUploadActivity.this, source, dest);
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }

                final boolean success = reduced;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            Intent result = new Intent();
                            result.setData(Uri.fromFile(dest));
                            setResult(RESULT_OK, result);
                        } else {
                            Toast.makeText(getApplicationContext(), StringResources.err_msg_fail_upload,
                                    Toast.LENGTH_SHORT).show();
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }.start();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private File getUploadFolder() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        return new File(cacheDir, getString(StringResources.foldername));
    }

    /**
     * Judged by the MIME type the provider reports, else by the file name's extension.
     */
    private boolean isSupportedImage(Uri uri) {
        String extension = null;
        String mimeType = getContentResolver().getType(uri);
        if (!TextUtils.isEmpty(mimeType)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension == null && mimeType.equals("image/jpeg")) {
                extension = "jpg";
            }
        }
        if (extension == null) {
            String path = uri.getPath();
            if (path != null && path.lastIndexOf('.') >= 0) {
                extension = path.substring(path.lastIndexOf('.') + 1);
            }
        }
        return extension != null && SUPPORTED_EXTENSIONS.contains(extension.toLowerCase(Locale.US));
    }
}
