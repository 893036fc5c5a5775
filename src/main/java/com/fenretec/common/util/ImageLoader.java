package com.fenretec.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's image loads: a {@link GlideRequest} tied to the lifecycle of the caller.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static GlideRequest with(Activity activity) {
        return new GlideRequest(Glide.with(activity));
    }

    public static GlideRequest with(Context context) {
        return new GlideRequest(Glide.with(context));
    }

    public static GlideRequest with(Fragment fragment) {
        return new GlideRequest(Glide.with(fragment));
    }

    public static GlideRequest with(View view) {
        return new GlideRequest(Glide.with(view));
    }
}
