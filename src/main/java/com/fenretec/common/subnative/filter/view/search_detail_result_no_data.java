/*
 * Filter list row that shows one title: init inflates its layout and finds the title TextView, and
 * onBind then copies the bound bean's title into it.
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.bean.search_detail_result_no_data_bean;

import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * 필터 - 결과 없음
 */
public class search_detail_result_no_data extends ItemBaseView {

    private TextView mTitle;

    private search_detail_result_no_data_bean bean;

    search_detail_result_no_data(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_detail_result_no_data, this);

        // title
        mTitle = findViewById(IdRes.filter_title);
    }

    @Override
    protected void onBind(Object data) {
        if(data == null) return;
        // Null data returns early and leaves the row unchanged; data of any other type than
        // search_detail_result_no_data_bean fails this cast with ClassCastException.
        bean = (search_detail_result_no_data_bean)data;

        // title
        if(!TextUtils.isEmpty(bean.title)){
            // A null or empty title is skipped rather than cleared, so the TextView keeps whatever
            // text it held before.
            mTitle.setText(bean.title);
        }
    }

    search_detail_result_no_data(Context context, AttributeSet set) {
        super(context, set);
    }
}
