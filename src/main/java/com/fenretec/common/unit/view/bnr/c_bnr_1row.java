/*
 * Builds a single-row banner. init inflates LayoutRes.c_bnr_1row before common_banner_view's
 * setup, and onBind passes DrawableRes.img_no_sq_m to the shared bind.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class c_bnr_1row extends common_banner_view {

    public c_bnr_1row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnr_1row(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_1row, this);
        super.init();
    }

    @Override
    protected void onBind(Object data) {
        super.onBind(data, DrawableRes.img_no_sq_m);
    }

}
