/*
 * Adds a view-count label to the common banner view, shown as "View N" only when the count is
 * neither empty nor "0".
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenretec.common.unit.bean.bnr.c_bnr_content_bean;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * @Class Name : c_bnr_content
 *
 */
public class c_bnr_content extends common_banner_view {

	public c_bnr_content(Context context) {
		super(context);
	}
	public c_bnr_content(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    MyTextView viewCnt;
	@Override
	protected void init() {
		inflate(getContext(), LayoutRes.c_bnr_content,this);
        // The layout is inflated before super.init, so its child views already exist when the base
        // init runs.
        super.init();
        viewCnt = findViewById(IdRes.viewCnt);
	}
	
	c_bnr_content_bean bean;
	@Override
	protected void onBind(Object data) {
        // The base binding runs first, even for null data, and receives img_no_m as its drawable
        // argument.
        super.onBind(data, DrawableRes.img_no_m);
        if(data == null) return;
        try {
            bean = (c_bnr_content_bean) data;
            // For example, "12" shows "View 12", while "0", null or an empty string hide the
            // label.
            if(!TextUtils.isEmpty(bean.viewCnt)) {
                if(!"0".equals(bean.viewCnt)) {
                    viewCnt.setVisibility(VISIBLE);
                    viewCnt.setText("View " + bean.viewCnt);
                } else {
                    viewCnt.setVisibility(GONE);
                }
            } else {
                viewCnt.setVisibility(GONE);
            }
        } catch (Exception e) {}
    }
}
