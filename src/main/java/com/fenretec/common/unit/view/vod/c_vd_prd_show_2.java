/*
 * Product row unit that takes setup and binding from c_prd_1row unchanged, only swapping in the
 * c_vd_prd_show_2 layout, which is inflated into this view before the parent's init() runs.
 */
package com.fenretec.common.unit.view.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenretec.common.unit.view.prd.c_prd_1row;

import app.res2.LayoutRes;

public class c_vd_prd_show_2 extends c_prd_1row {

    public c_vd_prd_show_2(Context context) {
        super(context);
    }

    public c_vd_prd_show_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.c_vd_prd_show_2, this);
        super.init();
    }

    @Override
    protected void onBind(Object bean) {
        super.onBind(bean);
    }

}
