/*
 * Shows a coupon's percentage and name. Tapping records gaStr and passes cpn_issu_no and cpnDnUrl
 * to ViewUtil.clickCoupon. onBind stores the bean that onClick reads, and exceptions during
 * binding are swallowed.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_cpn_per_bean;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_bnr_cpn_per extends ItemBaseView implements View.OnClickListener{
	public c_bnr_cpn_per(Context context) {
		super(context);
	}
	public c_bnr_cpn_per(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    ViewGroup itemContainer;
    MyTextView cpnPer;
    MyTextView cpnNm;
	@Override
	protected void init() {
		inflate(getContext(), LayoutRes.c_bnr_cpn_per,this);
        itemContainer = findViewById(IdRes.itemContainer);
        cpnPer = findViewById(IdRes.cpnPer);
        cpnNm = findViewById(IdRes.cpnNm);

        itemContainer.setOnClickListener(this);
	}

	/**
	 * Set only by a successful cast, so a failed cast keeps the earlier bean, and that bean is
	 * still used by clicks.
	 */
	c_bnr_cpn_per_bean bean;
	@Override
	protected void onBind(Object data) {
        if(data == null) return;
        try {
            bean = (c_bnr_cpn_per_bean) data;
            // An empty cpnPer leaves whatever text the label had before, because its text is only
            // set inside this branch.
            if(!TextUtils.isEmpty(bean.cpnPer)) {
                // The full value and its "%" marker go to ViewUtil twice, first for a size span of
                // 15 dp converted to pixels, then for a bold span.
                ViewUtil.setSpanTextSize(cpnPer, bean.cpnPer, "%", ScreenUtils.getDipToPixel(15.0f));
                ViewUtil.setSpanTextBold(cpnPer, bean.cpnPer, "%", null, 0);
            }
            // An empty or null name clears the label rather than keeping old text.
            cpnNm.setText(!TextUtils.isEmpty(bean.cpnNm) ? bean.cpnNm : "");
        } catch (Exception e) {}
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == IdRes.itemContainer && bean != null) {
            // Clicks before onBind has set bean are ignored.
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            ViewUtil.clickCoupon(getContext(), bean.cpn_issu_no, bean.cpnDnUrl);
        }
    }
}
