/*
 * A common banner view on the c_bnr_gift_2 layout that only inflates its layout and delegates init
 * and binding to the base class.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;

import app.res2.LayoutRes;

public class c_bnr_gift_2 extends common_banner_view {

	public c_bnr_gift_2(Context context) {
		super(context);
	}
	public c_bnr_gift_2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		inflate(getContext(), LayoutRes.c_bnr_gift_2,this);
        super.init();
	}
	@Override
	protected void onBind(Object data) {
        super.onBind(data);
    }
}
