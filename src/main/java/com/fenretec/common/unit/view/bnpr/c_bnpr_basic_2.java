/*
 * Reuses c_prd_1row's product-row behaviour with its own layout. init inflates
 * LayoutRes.c_bnpr_basic_2 into this view before the parent's init, and onBind passes the data to
 * the parent unchanged.
 */
package com.fenretec.common.unit.view.bnpr;

import android.content.Context;
import android.util.AttributeSet;

import com.fenretec.common.unit.view.prd.c_prd_1row;

import app.res2.LayoutRes;

public class c_bnpr_basic_2 extends c_prd_1row {
    public c_bnpr_basic_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnpr_basic_2(Context context) {
        super(context);
    }
    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnpr_basic_2, this);
        super.init();
    }

    @Override
    protected void onBind(Object data) {
        super.onBind(data);
    }
}
