/*
 * A common banner view on the c_bnr_cpt_img layout. It inflates before calling the base init, and
 * binds through the base class with img_no_sq_l as the drawable argument.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

/**
 * @Class Name : c_bnr_cpt_img
 *
 */
public class c_bnr_cpt_img extends common_banner_view {

	public c_bnr_cpt_img(Context context) {
		super(context);
	}
	public c_bnr_cpt_img(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		inflate(getContext(), LayoutRes.c_bnr_cpt_img,this);
        super.init();
	}
	@Override
	protected void onBind(Object data) {
        super.onBind(data, DrawableRes.img_no_sq_l);
    }
}
