/*
 * Video list unit that binds and plays like the shared video view but inflates its own layout,
 * sets base spacing values, and registers as video listener only when it is the first item of its
 * section.
 */
package com.fenretec.common.unit.view.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.ScreenUtils;

import app.res2.LayoutRes;

public class c_vd_2row extends common_vod_view {

    public c_vd_2row(Context context) {
        super(context);
    }

    public c_vd_2row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.c_vd_2row, this);
        // Both spacing values are assigned before super.init(), so they are already in place when
        // the base setup runs.
        mRect.set(ScreenUtils.getDipToPixel(16), 0, ScreenUtils.getDipToPixel(16), 0);
        mInterMargin = ScreenUtils.getDipToPixel(5);
        super.init();
    }

    @Override
    protected void onBind(Object bean) {
        super.isOnlyFirstPlay = true;
        super.onBind(bean);
    }

}
