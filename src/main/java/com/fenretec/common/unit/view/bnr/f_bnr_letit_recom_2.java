/*
 * Uses common_more_link for layout and binding and keeps the bean only for its own tap handling. A
 * tap on itemContainer with a non-empty linkUrl logs gaStr and asks the fragment listener to move
 * to that link with isHome true.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.unit.bean.bnr.f_bnr_letit_recom_2_bean;
import com.fenretec.common.unit.view.common.common_more_link;

import app.res2.IdRes;

public class f_bnr_letit_recom_2 extends common_more_link {
    private f_bnr_letit_recom_2_bean bean;

    public f_bnr_letit_recom_2(Context context) {
        super(context);
    }

    public f_bnr_letit_recom_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void onBind(Object data) {
        super.onBind(data);
        // The base class binds the shared views first; the cast bean is kept only for onClick.
        bean = (f_bnr_letit_recom_2_bean) data;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.itemContainer) {
            if (bean != null && !TextUtils.isEmpty(bean.linkUrl)) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
                // Empty menu id, the bean's link and isHome true are passed on.
                mFragmentListener.moveTabPositionFrom("", bean.linkUrl, true);
            }
        }
    }
}
