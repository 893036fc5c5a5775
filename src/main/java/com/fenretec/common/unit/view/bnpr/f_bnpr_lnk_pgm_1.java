/*
 * Builds a program-link banner on common_banner_view. init inflates LayoutRes.f_bnpr_lnk_pgm_1
 * before the base setup, and onBind delegates with DrawableRes.img_no_sq_banner.
 */
package com.fenretec.common.unit.view.bnpr;

import android.content.Context;
import android.util.AttributeSet;

import com.fenretec.common.unit.view.bnr.common_banner_view;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class f_bnpr_lnk_pgm_1 extends common_banner_view {

    public f_bnpr_lnk_pgm_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public f_bnpr_lnk_pgm_1(Context context) {
        super(context);
    }
    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_bnpr_lnk_pgm_1, this);
        super.init();
    }
    @Override
    protected void onBind(Object data) {
        super.onBind(data, DrawableRes.img_no_sq_banner);
    }

}
