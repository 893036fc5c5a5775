/*
 * Shows a title and a subtitle. init inflates the layout and caches both MyTextViews, and onBind
 * copies the bean's txtBnrTit and txtBnrSub into them. onBind depends on init having found those
 * views.
 */
package com.fenretec.common.unit.view.tit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.tit.c_tit_txt_bean;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_tit_txt extends ItemBaseView {

    private c_tit_txt_bean bean;
    private MyTextView txtBnrTit;
    private MyTextView txtBnrSub;

    public c_tit_txt(Context context) {
        super(context);
    }

    public c_tit_txt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {

        inflate(getContext(), LayoutRes.c_tit_txt, this);

        // 제목
        txtBnrTit = (MyTextView)findViewById(IdRes.txtBnrTit);

        // 서브
        txtBnrSub = (MyTextView)findViewById(IdRes.txtBnrSub);
    }

    @Override
    protected void onBind(Object d) {

        if(d == null) return;
        try{
            bean		= (c_tit_txt_bean)d;

            // 제목
            txtBnrTit.setText(!TextUtils.isEmpty(bean.txtBnrTit) ? bean.txtBnrTit : "");

            // 서브
            txtBnrSub.setText(!TextUtils.isEmpty(bean.txtBnrSub) ? bean.txtBnrSub : "");
        }catch(Exception e){}
    }

}
