/*
 * One tile inside the shop link list. It inflates its layout, lets the parent banner view bind the
 * image with the medium placeholder, and keeps the bean. When the item container is tapped, it
 * logs the bean's tracking string and asks the fragment listener to move to the bean's link.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_bnr_lnk_shop_item extends common_banner_view{

    common_banner_bean bean;

    public c_bnr_lnk_shop_item(Context context) {
        super(context);
    }

    public c_bnr_lnk_shop_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_lnk_shop_item, this);
        super.init();
    }

    @Override
    protected void onBind(Object object) {
        super.onBind(object, DrawableRes.img_no_m);
        // Kept for onClick, which reads linkUrl and gaStr from it.
        bean = (common_banner_bean) object;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case IdRes.itemContainer:
                // A tap before any bind, or with an empty link, does nothing; the tracking log is
                // sent only when navigation happens.
                if(bean != null && !TextUtils.isEmpty(bean.linkUrl)) {
                    WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
                    mFragmentListener.moveTabPositionFrom("", bean.linkUrl, false);
                }
                break;
        }
    }
}
