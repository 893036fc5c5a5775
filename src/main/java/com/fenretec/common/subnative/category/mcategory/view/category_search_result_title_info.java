/*
 * Shows a title from a category_search_result_title_info_bean: init inflates the layout and finds
 * the title TextView, and onBind writes disp_nm into it.
 */
package com.fenretec.common.subnative.category.mcategory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.mcategory.bean.category_search_result_title_info_bean;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class category_search_result_title_info extends ItemBaseView {

    private category_search_result_title_info_bean bean;
    private TextView mTitle;

    category_search_result_title_info(Context context) {
        super(context);
    }

    category_search_result_title_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        this.inflate(getContext(), LayoutRes.l_category_title_info, this);
        mTitle = (TextView) this.findViewById(IdRes.title_txt);
    }

    @Override
    protected void onBind(Object data) {
        if (data == null) {
            return;
        }
        bean = (category_search_result_title_info_bean) data;

        // The title is written only when disp_nm is non-empty and the TextView is still blank, so
        // the first name bound to this view stays and later binds with a different name leave it
        // unchanged.
        if (!TextUtils.isEmpty(bean.disp_nm)) {
            if (TextUtils.isEmpty(mTitle.getText().toString())) {
                mTitle.setText(bean.disp_nm);
            }
        }
    }
}
