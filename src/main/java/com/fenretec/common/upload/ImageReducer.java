package com.fenretec.common.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import app.res2.StringResources;

import com.fenretec.common.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks an image file before it is handed to the web page: the long side to at most MAX_SIZE
 * pixels, turned upright from the camera's EXIF orientation, saved as JPEG.
 */
public class ImageReducer {

    private static final String TAG = "ImageReducer";

    /** Longest side, in pixels, of a reduced image. */
    private static final int MAX_SIZE = 1280;
    private static final int JPEG_QUALITY = 85;

    private final Context context;
    private final ValueCallback<Uri> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param callback receives the reduced file's Uri, or null when the image could not be reduced
     */
    public ImageReducer(Context context, ValueCallback<Uri> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Reduces src into dest on a worker thread, then answers the callback on the main thread.
     *
     * @param src  path of the picked image (may be null when its path could not be found)
     * @param dest path of the reduced JPEG
     */
    public void reduceImageSize(final String src, final String dest) {
        new Thread() {
            @Override
            public void run() {
                boolean reduced = false;
                try {
                    if (src != null) {
                        reduced = shrinkImage(context, Uri.fromFile(new File(src)), new File(dest));
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }

                final Uri result = reduced ? Uri.fromFile(new File(dest)) : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            Toast.makeText(context.getApplicationContext(),
                                    StringResources.err_msg_fail_upload, Toast.LENGTH_SHORT).show();
                        }
                        if (callback != null) {
                            callback.onReceiveValue(result);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Writes a reduced, upright JPEG copy of the image at src (a file or content Uri) to dest.
     * Runs on the calling thread.
     *
     * @return false when src is not a decodable image or dest could not be written
     */
    public static boolean shrinkImage(Context context, Uri src, File dest) throws IOException {
        ContentResolver resolver = context.getContentResolver();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(src);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            closeQuietly(in);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Logger2.e(TAG, "not an image: " + src);
            return false;
        }

        // Decode at the largest power-of-two reduction that keeps the long side >= MAX_SIZE.
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        in = resolver.openInputStream(src);
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
        if (bitmap == null) {
            return false;
        }

        Matrix matrix = new Matrix();
        float scale = (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int rotation = readRotation(resolver, src);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(dest);
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }

    /**
     * Degrees to turn the image so it is upright; 0 when it has no EXIF orientation.
     */
    private static int readRotation(ContentResolver resolver, Uri src) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(src);
            ExifInterface exif = new ExifInterface(in);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            Logger2.i(TAG, "no exif: " + e.getMessage());
            return 0;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                Logger2.i(TAG, e.getMessage());
            }
        }
    }
}
