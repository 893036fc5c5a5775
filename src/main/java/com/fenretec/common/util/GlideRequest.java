package com.fenretec.common.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The image request manager that {@link ImageLoader#with} hands out: loads go through the Glide
 * request manager of the activity, fragment or view that asked.
 */
public class GlideRequest {

    private final RequestManager requestManager;

    GlideRequest(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public RequestBuilder<Drawable> load(String url) {
        return requestManager.load(url);
    }

    public RequestBuilder<Drawable> load(int resourceId) {
        return requestManager.load(resourceId);
    }
}
