/*
 * Shows a c_prd_2row product cell whose category value is the ctgNo of the bound bean. init() runs
 * the base setup first and then registers this view as the base's Categorizable. onBind stores the
 * bean before the base binds, so any category lookup made during that bind already sees the new
 * bean.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.unit.bean.dvpr.c_dvpr_img_2row_2_bean;
import com.fenretec.common.unit.view.prd.c_prd_2row;

public class c_dvpr_img_2row_2 extends c_prd_2row implements Categorizable {

    private c_dvpr_img_2row_2_bean bean;
    public c_dvpr_img_2row_2(Context context) {
        super(context);
    }

    public c_dvpr_img_2row_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null when nothing is bound yet and also when ctgNo is null or "", so an empty string
     * is never returned as a category.
     */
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
        // The cast is not wrapped in a try here, so binding an object of another type throws
        // ClassCastException out of onBind.
        bean = (c_dvpr_img_2row_2_bean) object;
        super.onBind(object);
    }
}
