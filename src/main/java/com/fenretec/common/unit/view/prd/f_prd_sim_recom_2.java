/*
 * Recommendation unit built on the shared more-link view: when the item container is tapped and
 * the bound bean has a non-empty link, it records the bean's tracking string and then asks the
 * fragment listener to move to the tab for that link.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.unit.bean.prd.f_prd_sim_recom_2_bean;
import com.fenretec.common.unit.view.common.common_more_link;

import app.res2.IdRes;

public class f_prd_sim_recom_2 extends common_more_link {
    private f_prd_sim_recom_2_bean bean;


    public f_prd_sim_recom_2(Context context) {
        super(context);
    }

    public f_prd_sim_recom_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void onBind(Object o) {
        super.onBind(o);
        // Kept for onClick; the base bind has already run when this cast is made, so an object of
        // another type throws ClassCastException after it.
        bean = (f_prd_sim_recom_2_bean) o;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.itemContainer) {
            if (bean != null && (!TextUtils.isEmpty(bean.linkUrl))) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
                mFragmentListener.moveTabPositionFrom("",bean.linkUrl,true);
            }
        }
    }
}
