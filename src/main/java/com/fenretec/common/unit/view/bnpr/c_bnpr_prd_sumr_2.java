/*
 * Builds a product-summary unit on common_prd_view with its own layout and 1dp item spacing.
 * Binding goes to the parent with DrawableRes.img_no_sq_m.
 */
package com.fenretec.common.unit.view.bnpr;

import android.content.Context;
import android.util.AttributeSet;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.unit.view.prd.common_prd_view;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class c_bnpr_prd_sumr_2 extends common_prd_view {

    public c_bnpr_prd_sumr_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnpr_prd_sumr_2(Context context) {
        super(context);
    }
    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnpr_prd_sumr_2, this);
        // This is set before super.init(), so the 1dp spacing, converted to pixels for the current
        // screen, is already in place while the parent's setup runs.
        mInterMargin = ScreenUtils.getDipToPixel(1.0f);
        super.init();
    }
    @Override
    protected void onBind(Object data) {
        super.onBind(data, DrawableRes.img_no_sq_m);
    }
}
