/*
 * Shows a ranked product cell for a two-column layout. It differs from the one-row cell in two
 * ways: it sets 16dp side insets and a 6dp inner margin before the shared common_prd_view setup
 * runs, and it hides itself on a null bind, an empty bean, or any bind error.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.unit.bean.prd.f_prd_click_best_2row_bean;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_prd_click_best_2row extends common_prd_view {

    private f_prd_click_best_2row_bean bean;

    //view
    private TextView rank;

    public f_prd_click_best_2row(Context context) {
        super(context);
    }

    public f_prd_click_best_2row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_prd_click_best_2row, this);

        // mRect and mInterMargin are inherited fields, and they are set before super.init so they
        // are already in place when the base setup runs.
        mRect.set(ScreenUtils.getDipToPixel(16.0f), 0, ScreenUtils.getDipToPixel(16.0f), 0);

        mInterMargin = ScreenUtils.getDipToPixel(6.0f);

        rank = this.findViewById(IdRes.rank);
        super.init();
    }

    @Override
    protected void onBind(Object bindObject) {
        if (bindObject == null) {
            // Unlike the one-row cell, a null bind hides the whole cell, so a blank slot takes no
            // space.
            this.setVisibility(View.GONE);
            return;
        }
        try {
            bean = (f_prd_click_best_2row_bean) bindObject;

            // isEmpty marks a filler bean, for example the unused second slot of an odd last row.
            // Such a bean hides the cell before any binding happens.
            if (bean.isEmpty) {
                this.setVisibility(View.GONE);
                return;
            }

            // Visibility is restored explicitly, because a recycled cell may have been hidden by
            // an earlier bind.
            this.setVisibility(View.VISIBLE);

            super.onBind(bindObject, DrawableRes.img_no_sq_m);

            if (!TextUtils.isEmpty(bean.rank)) {
                rank.setText(bean.rank);

                // The top three ranks get one background and all other ranks get the other. An
                // empty rank hides the badge.
                if ("1".equals(bean.rank) || "2".equals(bean.rank) || "3".equals(bean.rank)) {
                    rank.setBackgroundColor(Color.parseColor("#b3ff383b"));
                } else {
                    rank.setBackgroundColor(Color.parseColor("#b3111111"));
                }

                rank.setVisibility(View.VISIBLE);
            } else {
                rank.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On a failure the message is logged and the cell is hidden, so a half-bound cell is
            // not shown.
            Logger2.e(TAG, e.getMessage());
            this.setVisibility(View.GONE);
        }
    }
}
