/*
 * Shows a c_prd_wide product cell that reports the bound bean's ctgNo as its category value.
 * init() runs the base setup first and then registers this view as the base's Categorizable.
 * onBind stores the bean before delegating to the base, so category lookups made during the base
 * bind already see the new bean.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.unit.bean.dvpr.c_dvpr_img_wide_2_bean;
import com.fenretec.common.unit.view.prd.c_prd_wide;
import com.fenretec.common.util.Logger2;

public class c_dvpr_img_wide_2 extends c_prd_wide implements Categorizable {

    private c_dvpr_img_wide_2_bean bean;
    public c_dvpr_img_wide_2(Context context) {
        super(context);
    }

    public c_dvpr_img_wide_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getCategoryValue() {
        if(bean != null && !TextUtils.isEmpty(bean.ctgNo)){
            return bean.ctgNo;
        }
        return null;
    }

    @Override
    protected void init() {
        super.init();
        mCategorizable = this;
    }

    @Override
    protected void onBind(Object object) {
        // A failed cast or an exception from the base bind is logged with TAG and swallowed. If
        // the cast fails, bean keeps the previously bound value.
        try {
            bean = (c_dvpr_img_wide_2_bean) object;
            super.onBind(object);
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }
}
