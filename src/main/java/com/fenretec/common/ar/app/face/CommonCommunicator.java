package com.fenretec.common.ar.app.face;

import android.content.Context;
import android.widget.ImageView;

/**
 * What the AR screens ask of the app that hosts them. The host activity implements it; the AR
 * lists (goodsThumbAdapter) reach it through their Context.
 */
public interface CommonCommunicator {

    /**
     * Loads the image at url into imageView, showing placeholderResId (a drawable) until it
     * arrives.
     */
    void ILoadImage(Context context, String url, ImageView imageView, int placeholderResId);
}
