/*
 * Shows a "more" link unit. Its display comes from common_more_link, and it keeps the bound bean
 * so a tap on the item container can log the GA string and move to the bean's linkUrl through the
 * fragment listener.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.unit.bean.prd.f_prd_cust_3_bean;
import com.fenretec.common.unit.view.common.common_more_link;

import app.res2.IdRes;

public class f_prd_cust_3 extends common_more_link {

    private f_prd_cust_3_bean bean;

    public f_prd_cust_3(Context context) {
        super(context);
    }

    public f_prd_cust_3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void onBind(Object bindObject) {
        super.onBind(bindObject);
        // The cast happens after the base bind. A null bind leaves bean null, so later taps do
        // nothing.
        bean = (f_prd_cust_3_bean) bindObject;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == IdRes.itemContainer) {
            // A tap with no bean or an empty linkUrl is ignored, and nothing is logged.
            if (bean != null && !TextUtils.isEmpty(bean.linkUrl)) {

                //ga
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);

                //이동
                mFragmentListener.moveTabPositionFrom("",bean.linkUrl,true);
            }
        }
    }
}
