/*
 * Highlight video unit that binds like the shared video view, with every item registering as video
 * listener, and also shows talk and like counts from its own bean type.
 */
package com.fenretec.common.unit.view.vod;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenretec.common.unit.bean.vod.f_vd_highlight_1_bean;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_vd_highlight_1 extends common_vod_view {


    public f_vd_highlight_1(Context context) {
        super(context);
    }

    public f_vd_highlight_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_vd_highlight_1, this);

        super.init();
        talkCnt = findViewById(IdRes.talkCnt);
        likeCnt = findViewById(IdRes.likeCnt);
    }

    MyTextView talkCnt, likeCnt;/*톡개수 , 좋아요수*/
    /**
     * Hides the base field of the same name, so base methods such as vodStart still use the
     * product_info_bean from super.onBind.
     */
    f_vd_highlight_1_bean bean;

    @Override
    protected void onBind(Object data) {
        super.isOnlyFirstPlay = false;
        super.onBind(data);
        try {
            // A failed cast or a missing count view is caught, leaving the counts unset.
            bean = (f_vd_highlight_1_bean) data;
            talkCnt.setText(!TextUtils.isEmpty(bean.talkCnt) ? bean.talkCnt : "");
            likeCnt.setText(!TextUtils.isEmpty(bean.likeCnt) ? bean.likeCnt : "");
        } catch (Exception e) {
        }

    }


}
