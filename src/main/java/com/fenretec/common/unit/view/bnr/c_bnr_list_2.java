/*
 * Inflates its own layout, registers itself as the category source, and leaves setup and binding
 * to common_banner_view, passing img_no_sq_l to the base bind; its category value is the bound
 * bean's ctgNo.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.unit.bean.bnr.c_bnr_list_2_bean;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

public class c_bnr_list_2 extends common_banner_view implements Categorizable {
	private c_bnr_list_2_bean bean;
	public c_bnr_list_2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public c_bnr_list_2(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		inflate(getContext(), LayoutRes.c_bnr_list_2, this);
		// The layout and mCategorizable are set before super.init, so they are in place when the
		// base setup runs.
		mCategorizable = this;
		super.init();
	}

	@Override
	protected void onBind(Object object) {
		super.onBind(object , DrawableRes.img_no_sq_l);
		bean = (c_bnr_list_2_bean) object;
	}
	
	@Override
	public String getCategoryValue() {
		// A null bean or an empty ctgNo yields null.
		if(bean != null && !TextUtils.isEmpty(bean.ctgNo)){
			return bean.ctgNo;
		}
		return null;
	}

}
