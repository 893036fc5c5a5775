/*
 * Shows the display name of a bound l_category_title_info_bean in one title TextView.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_title_info_bean;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class l_category_title_info extends ItemBaseView {
    private l_category_title_info_bean bean;

    private TextView mTitle;

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.l_category_title_info, this);
        mTitle = findViewById(IdRes.title_txt);
    }

    l_category_title_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    l_category_title_info(Context context) {
        super(context);
    }

    @Override
    protected void onBind(Object data) {
        if (data == null)
            return;

        // Expects an l_category_title_info_bean; data of any other type fails this cast.
        bean = (l_category_title_info_bean) data;

        // A null or empty name leaves whatever text the title already shows, including text from
        // an earlier bind.
        if (!TextUtils.isEmpty(bean.dispNm)) {
            mTitle.setText(bean.dispNm);
        }
    }
}
