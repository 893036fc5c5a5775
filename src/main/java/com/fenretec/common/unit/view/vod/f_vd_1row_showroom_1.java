/*
 * Showroom video unit that binds like the shared video view, registering as video listener only as
 * its section's first item, and also shows view and like counts read from its own bean type.
 */
package com.fenretec.common.unit.view.vod;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenretec.common.unit.bean.vod.f_vd_1row_showroom_1_bean;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_vd_1row_showroom_1 extends common_vod_view {


    public f_vd_1row_showroom_1(Context context) {
        super(context);
    }

    public f_vd_1row_showroom_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_vd_1row_showroom_1, this);

        super.init();
        viewCnt = findViewById(IdRes.viewCnt);
        likeCnt = findViewById(IdRes.likeCnt);
    }

    MyTextView viewCnt, likeCnt;/*조회수 , 좋아요수*/
    /**
     * Hides the base class field of the same name; inherited methods keep using the
     * product_info_bean set by super.onBind.
     */
    f_vd_1row_showroom_1_bean bean;

    @Override
    protected void onBind(Object data) {
        super.isOnlyFirstPlay = true;
        super.onBind(data);
        try {
            // The same data is cast here to the showroom bean; a failed cast or a missing count
            // view is caught and leaves the counts unset.
            bean = (f_vd_1row_showroom_1_bean) data;
            viewCnt.setText(!TextUtils.isEmpty(bean.viewCnt) ? bean.viewCnt : "");
            likeCnt.setText(!TextUtils.isEmpty(bean.likeCnt) ? bean.likeCnt : "");
        } catch (Exception e) {
        }

    }


}
