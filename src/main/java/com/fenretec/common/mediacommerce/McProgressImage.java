package com.fenretec.common.mediacommerce;

import android.content.Context;
import android.util.AttributeSet;

import com.fenretec.common.view.ProgressImage;

/**
 * Loading animation of the media panel, shown until the mobile TV data has arrived.
 */
public class McProgressImage extends ProgressImage {

    public McProgressImage(Context context) {
        super(context);
    }

    public McProgressImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
