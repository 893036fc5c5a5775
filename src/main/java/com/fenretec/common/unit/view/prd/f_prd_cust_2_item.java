/*
 * Shows a product cell that inflates its own layout before the shared common_prd_view setup. It
 * binds every field through the base with the square medium placeholder image.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class f_prd_cust_2_item extends common_prd_view {
    public f_prd_cust_2_item(Context context) {
        super(context);
    }

    public f_prd_cust_2_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_prd_cust_2_item, this);
        super.init();
    }

    @Override
    protected void onBind(Object bindObject) {
        // There is no null check here, so whatever is bound goes straight to the base.
        super.onBind(bindObject, DrawableRes.img_no_sq_m);
    }
}
