package com.fenretec.common.upload;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import com.fenretec.common.util.Logger2;

/**
 * Packages of the device's default gallery, camera and video camera apps. A field stays null when
 * no app, or no single default app, handles the action, so that Intent.setPackage(null) leaves
 * the choice to the system.
 */
public class GalleryPackages {

    private static final String TAG = "GalleryPackages";

    public String mGalleryPackage;
    public String mCameraPackage;
    public String mVideoCameraPackage;

    public GalleryPackages(Context context) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        mGalleryPackage = findDefaultPackage(context, gallery);
        mCameraPackage = findDefaultPackage(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        mVideoCameraPackage = findDefaultPackage(context, new Intent(MediaStore.ACTION_VIDEO_CAPTURE));

        Logger2.d(TAG, "gallery = " + mGalleryPackage + ", camera = " + mCameraPackage
                + ", video = " + mVideoCameraPackage);
    }

    /**
     * The package that handles intent by default. With several apps and no default, Android
     * resolves to its chooser, whose package is "android"; that counts as no default.
     */
    private static String findDefaultPackage(Context context, Intent intent) {
        try {
            ResolveInfo info = context.getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || info.activityInfo == null) {
                return null;
            }
            String packageName = info.activityInfo.packageName;
            if (packageName == null || packageName.equals("android")) {
                return null;
            }
            return packageName;
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
            return null;
        }
    }
}
