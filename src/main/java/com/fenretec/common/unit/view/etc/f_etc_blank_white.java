/*
 * Inflates a fixed white blank layout as a spacer unit and uses no bound data.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.util.AttributeSet;

import app.res2.LayoutRes;

import com.fenretec.common.main.view.ItemBaseView;

public class f_etc_blank_white extends ItemBaseView{



    public f_etc_blank_white(Context context) {
        super(context);
    }

    public f_etc_blank_white(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_etc_blank_white, this);
    }

    /**
     * Ignores the data, so any value, null included, binds with no effect.
     */
    @Override
    protected void onBind(Object data) {
    }



}
