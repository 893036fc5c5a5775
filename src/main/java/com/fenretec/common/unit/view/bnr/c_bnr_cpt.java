/*
 * A common banner view on the c_bnr_cpt layout whose binding is left to the base class, called
 * without the drawable argument its sibling views pass.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;

import app.res2.LayoutRes;

/**
 * @Class Name : c_bnr_cpt
 *
 */
public class c_bnr_cpt extends common_banner_view {

	public c_bnr_cpt(Context context) {
		super(context);
	}
	public c_bnr_cpt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		inflate(getContext(), LayoutRes.c_bnr_cpt,this);
        super.init();
	}
	@Override
	protected void onBind(Object data) {
        super.onBind(data);
    }
}
