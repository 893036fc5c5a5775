package com.fenretec.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Deletes the directory at path with everything in it. A missing path is left alone.
     *
     * @return true when nothing is left at path
     */
    public static boolean deleteDir(String path) {
        if (path == null) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        boolean deleted = file.delete();
        if (!deleted) {
            Logger2.w(TAG, "deleteDir() could not delete " + file.getAbsolutePath());
        }
        return deleted;
    }

    /**
     * The file system path of uri: its path for a file Uri, the media store's DATA column for a
     * content Uri.
     *
     * @return null when uri has no readable path
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }

        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, "getRealPathFromURI() " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
