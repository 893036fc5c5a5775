/*
 * Shows one gift title line. init inflates the layout and caches its txtBnrTit view, and onBind
 * writes the bean's unitNm into that view.
 */
package com.fenretec.common.unit.view.tit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.tit.f_tit_txt_gift_bean;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_tit_txt_gift extends ItemBaseView {
    private f_tit_txt_gift_bean bean;
    private MyTextView txtBnrTit;

    public f_tit_txt_gift(Context context) {
        super(context);
    }

    public f_tit_txt_gift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_tit_txt_gift, this);
        txtBnrTit = (MyTextView)findViewById(IdRes.txtBnrTit);
    }

    @Override
    protected void onBind(Object d) {
        if(d == null) return;

        try{
            bean = (f_tit_txt_gift_bean)d;
            // The shown text comes from unitNm, not from a title field. A null or empty unitNm
            // clears the view, and a failed cast from a wrong bean type is swallowed, which keeps
            // the old text.
            txtBnrTit.setText(!TextUtils.isEmpty(bean.unitNm) ? bean.unitNm : "");
        }catch(Exception e){}
    }
}
