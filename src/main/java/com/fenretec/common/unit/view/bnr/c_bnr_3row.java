/*
 * Builds a three-row banner that matches c_bnr_2row except for its layout and a wider 8dp
 * inter-item margin. All values are set before common_banner_view's init, and binding uses
 * DrawableRes.img_no_sq_m.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;

import com.fenretec.common.lottewebview.ScreenUtils;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class c_bnr_3row extends common_banner_view {

    public c_bnr_3row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnr_3row(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_3row, this);
        mRect.set(ScreenUtils.getDipToPixel(16.0f), 0, ScreenUtils.getDipToPixel(16.0f), 0);
        // The 8dp spacing is converted to pixels for the current screen density.
        mInterMargin = ScreenUtils.getDipToPixel(8.0f);
        super.init();
    }

    @Override
    protected void onBind(Object data) {
        super.onBind(data, DrawableRes.img_no_sq_m);
    }

}
