/*
 * Video list unit that inflates the c_vd_prd_show_1 layout before the shared lookups in
 * super.init() run, and lets every bound item register as video play and stop listener rather than
 * only a section's first.
 */
package com.fenretec.common.unit.view.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.res2.LayoutRes;

public class c_vd_prd_show_1 extends common_vod_view {

    public c_vd_prd_show_1(Context context) {
        super(context);
    }

    public c_vd_prd_show_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.c_vd_prd_show_1, this);
        super.init();
    }

    @Override
    protected void onBind(Object bean) {
        super.isOnlyFirstPlay = false;
        super.onBind(bean);
    }

}
