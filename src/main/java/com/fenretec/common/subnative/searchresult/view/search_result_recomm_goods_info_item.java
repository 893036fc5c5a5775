/*
 * A product cell for the recommendation list that reuses common_prd_view for binding and clicks,
 * supplying its own layout and a square placeholder drawable.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenretec.common.unit.view.prd.common_prd_view;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class search_result_recomm_goods_info_item extends common_prd_view {

    public search_result_recomm_goods_info_item(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // The layout is inflated before super.init runs, so the views exist when the parent
        // initializes.
        inflate(getContext(), LayoutRes.search_result_recomm_goods_info_item,this);
        super.init();
    }

    @Override
    protected void onBind(Object data) {
        // Passes img_no_sq_m as the drawable argument of the parent's two-argument bind.
        super.onBind(data, DrawableRes.img_no_sq_m);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public search_result_recomm_goods_info_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
