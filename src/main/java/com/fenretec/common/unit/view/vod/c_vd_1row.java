/*
 * Video list unit that inflates its own layout before the shared lookups and, on bind, registers
 * as video listener only as its section's first item, with isAutoVolume false so playback starts
 * muted.
 */
package com.fenretec.common.unit.view.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.res2.LayoutRes;

public class c_vd_1row extends common_vod_view {

    public c_vd_1row(Context context) {
        super(context);
    }

    public c_vd_1row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.c_vd_1row, this);
        super.init();
    }

    @Override
    protected void onBind(Object bean) {
        super.isOnlyFirstPlay = true;
        isAutoVolume = false; // 음소거로 플레이 , 수동으로 소리 켜야함.
        super.onBind(bean);
    }


}
