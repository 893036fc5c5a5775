/*
 * Shows a c_prd_2row product cell that hides itself entirely when the bound bean is flagged
 * isEmpty. It reports the bean's ctgNo as its category value and registers itself as the base's
 * Categorizable before the base's init runs.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.unit.bean.dvpr.c_dvpr_txt_2row_2_bean;
import com.fenretec.common.unit.view.prd.c_prd_2row;
import com.fenretec.common.util.Logger2;

public class c_dvpr_txt_2row_2 extends c_prd_2row implements Categorizable {

    private c_dvpr_txt_2row_2_bean bean;

    public c_dvpr_txt_2row_2(Context context) {
        super(context);
    }

    public c_dvpr_txt_2row_2(Context context, AttributeSet attrs) {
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
        mCategorizable = this;
        super.init();
    }

    @Override
    protected void onBind(Object object) {
        try {
            // bean is stored before the isEmpty check. An empty bean therefore still supplies
            // getCategoryValue, even though the base never binds it.
            bean = (c_dvpr_txt_2row_2_bean) object;
            if(bean.isEmpty){
                setVisibility(GONE);
                return;
            }
            // VISIBLE is reset on every non-empty bind, so a view hidden by an earlier empty bean
            // shows again. A null object or a wrong type throws before this line; the exception is
            // logged and the visibility is left as it was.
            setVisibility(VISIBLE);
            super.onBind(object);

        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }
}
