/*
 * Shows a title, and when its button group is tapped it records gaStr and asks mFragmentListener
 * to show the bannerTxt of every list entry in an overlay just below the button. onBind stores the
 * bean that onClick reads. In onClick, a missing bean, list or listener throws, and the catch logs
 * it instead of crashing.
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
import com.fenretec.common.unit.bean.bnr.c_bnr_gift_1_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class c_bnr_gift_1 extends ItemBaseView implements View.OnClickListener{
	public c_bnr_gift_1(Context context) {
		super(context);
	}
	public c_bnr_gift_1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    MyTextView title;
    ViewGroup btnGroup;
	@Override
	protected void init() {
		inflate(getContext(), LayoutRes.c_bnr_gift_1,this);
        title = findViewById(IdRes.title);
        btnGroup = findViewById(IdRes.btnGroup);
        // The listener is on the button group only, so the title itself is not clickable.
        btnGroup.setOnClickListener(this);
	}

	/**
	 * Null until a successful bind, and onClick depends on its catch block to cope with that.
	 */
	c_bnr_gift_1_bean bean;
	@Override
	protected void onBind(Object data) {
        if(data == null) return;
        try {
            bean = (c_bnr_gift_1_bean) data;
            title.setText(!TextUtils.isEmpty(bean.title) ? bean.title : "");
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == IdRes.btnGroup) {
            try {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
                ArrayList<String> strList =  new ArrayList<>();
                // The strings keep the order of bean.list, and a null bannerTxt is added as null.
                for(int i=0; i<bean.list.size(); i++) {
                    strList.add(bean.list.get(i).bannerTxt);
                }
                // show the list just below the clicked view
                int positionArray[] = ViewUtil.getItemPositionInScreen(getContext(), v);
                // Index 1 is shifted by the view's height, so a top at 300 with a height of 48
                // gives 348, the view's bottom edge.
                positionArray[1] += v.getHeight();
                // Passes this view's sid, the strings, the adjusted position, true, 15 dp in
                // pixels and 1.
                mFragmentListener.showViewOverList(getSid(), strList, positionArray, true, ScreenUtils.getDipToPixel(15.0f), 1);
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

}
