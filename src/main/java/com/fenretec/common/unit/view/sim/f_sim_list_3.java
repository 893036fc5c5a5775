/*
 * Binds a two-line text item, copying the bean's txt into the title view and subTxt into the
 * subtitle view.
 */
package com.fenretec.common.unit.view.sim;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.sim.f_sim_list_3_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_sim_list_3 extends ItemBaseView {
    private MyTextView tvTitle;
    private MyTextView tvSubTitle;

    private f_sim_list_3_bean bean;

    public f_sim_list_3(Context context) {
        super(context);
    }

    public f_sim_list_3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_sim_list_3, this);

        tvTitle = findViewById(IdRes.title);
        tvSubTitle = findViewById(IdRes.subTitle);
    }

    @Override
    protected void onBind(Object data) {
        try {
            // A bean of another type throws on the cast and is only logged, leaving the texts as
            // they were; null or empty fields show as blank.
            bean = (f_sim_list_3_bean) data;

            tvTitle.setText(!TextUtils.isEmpty(bean.txt) ? bean.txt : "");
            tvSubTitle.setText(!TextUtils.isEmpty(bean.subTxt) ? bean.subTxt : "");

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }
}
