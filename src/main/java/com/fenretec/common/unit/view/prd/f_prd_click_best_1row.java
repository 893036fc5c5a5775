/*
 * Shows a single product cell with a rank badge. init inflates the layout and then runs the shared
 * common_prd_view setup. onBind lets the base bind the product with the square medium placeholder,
 * then shows or hides the rank.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.unit.bean.prd.f_prd_click_best_1row_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_prd_click_best_1row extends common_prd_view {
    private f_prd_click_best_1row_bean bean;

    //view
    private TextView rank;

    public f_prd_click_best_1row(Context context) {
        super(context);
    }

    public f_prd_click_best_1row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_prd_click_best_1row, this);
        rank = this.findViewById(IdRes.rank);
        // This is called after inflation, so the base setup sees this layout's views.
        super.init();
    }

    @Override
    protected void onBind(Object bindObject) {
        if (bindObject == null) {
            return;
        }

        // The base binds the product first, and the cast below is done only after that succeeds.
        super.onBind(bindObject, DrawableRes.img_no_sq_m);

        bean = (f_prd_click_best_1row_bean) bindObject;

        if (!TextUtils.isEmpty(bean.rank)) {
            rank.setText(bean.rank);

            // Ranks "1", "2" and "3" get one background, and any other rank, such as "4" or "10",
            // gets the other. An empty rank hides the badge.
            if ("1".equals(bean.rank) || "2".equals(bean.rank) || "3".equals(bean.rank)) {
                rank.setBackgroundColor(Color.parseColor("#b3ff383b"));
            } else {
                rank.setBackgroundColor(Color.parseColor("#b3111111"));
            }

            rank.setVisibility(View.VISIBLE);
        } else {
            rank.setVisibility(View.GONE);
        }
    }
}
