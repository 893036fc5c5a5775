/*
 * Configures the common_dvpr_txt_title base for the wide image variant by forcing isImgAble to
 * true. The flag is set after the base's init and again before every bind, so the base always
 * binds with it true.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.util.AttributeSet;

public class c_dvpr_imgtxt_wide_1 extends common_dvpr_txt_title {


    public c_dvpr_imgtxt_wide_1(Context context) {
        super(context);
    }

    public c_dvpr_imgtxt_wide_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        isImgAble = true;
    }

    @Override
    protected void onBind(Object object) {
        isImgAble = true;
        super.onBind(object);
    }
}
