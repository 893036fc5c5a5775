/*
 * Static special-display banner: it inflates its own layout, lets the parent banner view finish
 * init, and binds through the parent with the large square placeholder.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class c_bnr_spdp extends common_banner_view{

    public c_bnr_spdp(Context context) {
        super(context);
    }

    public c_bnr_spdp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_spdp, this);
        super.init();
    }

    @Override
    protected void onBind(Object object) {
        super.onBind(object, DrawableRes.img_no_sq_l);
    }
}
