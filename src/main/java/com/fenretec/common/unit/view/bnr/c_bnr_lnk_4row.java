/*
 * Shows a four-row link banner. init inflates the layout, sets horizontal insets on the inherited
 * rect, then lets the parent banner view finish setup. onBind hides the whole view when the bean
 * is marked empty; otherwise it shows the view and hands image binding to the parent with the
 * extra-small square placeholder.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.unit.bean.bnr.c_bnr_lnk_4row_bean;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class c_bnr_lnk_4row extends common_banner_view {

    c_bnr_lnk_4row_bean bean;

    public c_bnr_lnk_4row(Context context) {
        super(context);
    }

    public c_bnr_lnk_4row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_lnk_4row, this);
        // Sets 10 dp on the left and right and zero on top and bottom, before super.init() runs.
        mRect.set(ScreenUtils.getDipToPixel(10), 0, ScreenUtils.getDipToPixel(10), 0);
        super.init();
    }

    @Override
    protected void onBind(Object object) {
        try {
            bean = (c_bnr_lnk_4row_bean) object;
            // An empty bean returns early, so the parent onBind is skipped and nothing is bound.
            if (bean.isEmpty) {
                setVisibility(GONE);
                return;
            }

            setVisibility(VISIBLE);
        } catch (Exception e) {
        }
        super.onBind(object, DrawableRes.img_no_sq_xs);
    }


}
