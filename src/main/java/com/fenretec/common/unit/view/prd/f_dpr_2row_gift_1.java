/*
 * Shows a gift banner title taken from an f_dpr_2row_gift_1_bean. init inflates the layout and
 * finds the title and button views, and onBind writes txtBnrTit into the title or blanks it. Null
 * data is ignored, any cast or view error is swallowed, and clicks do nothing.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.f_dpr_2row_gift_1_bean;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_dpr_2row_gift_1 extends ItemBaseView implements View.OnClickListener {
    TextView title;
    ImageView btnGroup;

    f_dpr_2row_gift_1_bean bean;
    public f_dpr_2row_gift_1(Context context) {
        super(context);
    }

    public f_dpr_2row_gift_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_dpr_2row_gift_1, this);

        title = (TextView) findViewById(IdRes.title);
        btnGroup = (ImageView) findViewById(IdRes.btnGroup);
    }

    @Override
    protected void onBind(Object data) {
        // Null data leaves the previously bound title in place.
        if (data == null) return;

        try {
            bean = (f_dpr_2row_gift_1_bean)data;

            title.setText(!TextUtils.isEmpty(bean.txtBnrTit)? bean.txtBnrTit : "");

        } catch(Exception e) {

        }
    }

    @Override
    public void onClick(View view) {

    }
}
