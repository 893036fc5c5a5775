/*
 * Shows one product in the theme list, built on common_prd_view with the LayoutRes.c_bnpr_thm_item
 * layout. Binding passes DrawableRes.img_no_sq_m to the parent. The class is not abstract and
 * declares View.OnClickListener without an onClick, so that method comes from common_prd_view.
 */
package com.fenretec.common.unit.view.bnpr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenretec.common.unit.view.prd.common_prd_view;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class c_bnpr_thm_item extends common_prd_view implements View.OnClickListener {
    public c_bnpr_thm_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnpr_thm_item(Context context) {
        super(context);
    }
    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnpr_thm_item, this);
        super.init();
    }
    @Override
    protected void onBind(Object data) {
        super.onBind(data, DrawableRes.img_no_sq_m);
    }


}
