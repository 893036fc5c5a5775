/*
 * Builds a banner unit on common_banner_view. init inflates LayoutRes.common_bnpr_concept into
 * this view before the base setup runs. onBind hands the data to the shared bind together with
 * DrawableRes.img_no_sq_l.
 */
package com.fenretec.common.unit.view.bnpr;

import android.content.Context;
import android.util.AttributeSet;

import com.fenretec.common.unit.view.bnr.common_banner_view;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class c_bnpr_basic_1 extends common_banner_view {

    public c_bnpr_basic_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnpr_basic_1(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Inflating first means the layout's children already exist when super.init() runs.
        inflate(getContext(), LayoutRes.common_bnpr_concept, this);

        super.init();
    }
    @Override
    protected void onBind(Object data) {
        super.onBind(data, DrawableRes.img_no_sq_l);
    }
}
