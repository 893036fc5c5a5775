/*
 * Shows a product list unit built on common_prd_view. init inflates its layout and sets 16 dp side
 * insets and a 6 dp gap between items before the base init runs. onBind hides the whole view when
 * the bean is flagged isEmpty; otherwise it shows the view and lets the base bind it, passing
 * img_no_sq_m.
 */
package com.fenretec.common.unit.view.rec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.unit.bean.rec.f_rec_recom_6_bean;
import com.fenretec.common.unit.view.prd.common_prd_view;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class f_rec_recom_6 extends common_prd_view {

    private f_rec_recom_6_bean bean;


    public f_rec_recom_6(Context context) {
        super(context);
    }

    public f_rec_recom_6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {

        LinearLayout.inflate(getContext(), LayoutRes.f_rec_recom_6, this);

        mRect.set(ScreenUtils.getDipToPixel(16), 0, ScreenUtils.getDipToPixel(16), 0);
        mInterMargin = ScreenUtils.getDipToPixel(6);

        super.init();
    }

    @Override
    protected void onBind(Object objBean) {
        bean = (f_rec_recom_6_bean) objBean;
        if (bean.isEmpty)
        {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        super.onBind(objBean, DrawableRes.img_no_sq_m);
    }
}
