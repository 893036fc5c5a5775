/*
 * Product view that inflates its own layout and leaves view setup and binding to the shared
 * product base, passing it a drawable resource for the bind.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class f_prd_wide_tv extends common_prd_view {

    public f_prd_wide_tv(Context context) {
        super(context);
    }

    public f_prd_wide_tv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflated first so the layout's views exist when super.init() runs.
        LinearLayout.inflate(getContext(), LayoutRes.f_prd_wide_tv, this);
        super.init();
    }

    @Override
    protected void onBind(Object o) {
        super.onBind(o, DrawableRes.img_no_sq_l);
    }
}
