/*
 * Reuses the wide product view for a recommendation unit and exposes the bound bean's category
 * number through Categorizable. init registers this view as the categorizable so the base can
 * query it.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.unit.bean.dvpr.f_dvpr_best_recom_2_bean;
import com.fenretec.common.unit.view.prd.f_prd_wide_tv;
import com.fenretec.common.util.Logger2;

public class f_dvpr_best_recom_2 extends f_prd_wide_tv implements Categorizable {
    private f_dvpr_best_recom_2_bean bean;

    public f_dvpr_best_recom_2(Context context) {
        super(context);
    }

    public f_dvpr_best_recom_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();

        mCategorizable = this;

    }

    @Override
    protected void onBind(Object data) {
        try {
            // The cast runs before super.onBind, so data of another type is logged and the base
            // binding is skipped.
            bean = (f_dvpr_best_recom_2_bean) data;

            super.onBind(data);

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public String getCategoryValue() {
        // Returns null when nothing has been bound or ctgNo is empty, so callers never get an
        // empty string.
        if (null != bean && !TextUtils.isEmpty(bean.ctgNo)) {
            return bean.ctgNo;
        }else{
            return null;
        }
    }
}
