/*
 * Shows a c_prd_2row product cell that reports the bound bean's ctgNo as its category value. The
 * view registers itself as the base's Categorizable before the base's init runs. Each bind is
 * delegated to the base first, and only afterwards is the typed bean kept.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.unit.bean.dvpr.c_dvpr_imgtxt_2row_2_bean;
import com.fenretec.common.unit.view.prd.c_prd_2row;
import com.fenretec.common.util.Logger2;

public class c_dvpr_imgtxt_2row_2 extends c_prd_2row implements Categorizable {

    private c_dvpr_imgtxt_2row_2_bean bean;
    public c_dvpr_imgtxt_2row_2(Context context) {
        super(context);
    }

    public c_dvpr_imgtxt_2row_2(Context context, AttributeSet attrs) {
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
        // Assigned before super.init(), so the field is already set while the base's init runs.
        mCategorizable = this;
        super.init();
    }

    @Override
    protected void onBind(Object object) {
        try {
            // The base binds before bean is replaced. A getCategoryValue call made during that
            // bind sees the previous bean, or returns null on the first bind. If the base throws,
            // the exception is logged and bean stays unchanged.
            super.onBind(object);
            bean = (c_dvpr_imgtxt_2row_2_bean) object;
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }
}
