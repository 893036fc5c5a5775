/*
 * Shows a small "more" row with text and an optional icon from
 * common_horizontal_small_more_link_bean. A tap on its container opens moreLinkUrl through
 * EventUtil.openUrl, passing the bean's parentBean. It has no minimum-height handling, tracking
 * call or tab-move event.
 */
package com.fenretec.common.unit.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.common.common_horizontal_small_more_link_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class common_horizontal_small_more_link extends ItemBaseView implements View.OnClickListener {
    ViewGroup itemContainer;
    MyTextView moreLinkTxt;
    ImageView moreImg;
    common_horizontal_small_more_link_bean bean;

    public common_horizontal_small_more_link(Context context) {
        super(context);
    }

    public common_horizontal_small_more_link(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.common_horizontal_small_more_link, this);
        itemContainer = (ViewGroup) findViewById(IdRes.itemContainer);
        moreLinkTxt = (MyTextView) findViewById(IdRes.moreLinkTxt);
        moreImg = (ImageView) findViewById(IdRes.moreImg);
        itemContainer.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object object) {
        if (object == null) {
            return;
        }
        // Exceptions are swallowed silently; a failed cast leaves bean at its previous value.
        try {
            bean = (common_horizontal_small_more_link_bean) object;
            // -1 means no icon, and the image view then keeps its earlier drawable.
            if (bean.moreImg != -1){
                moreImg.setImageResource(bean.moreImg);
                moreImg.setContentDescription(!TextUtils.isEmpty(bean.moreTxt) ? bean.moreTxt : "");
            }

            // An empty moreTxt clears the label rather than keeping old text.
            moreLinkTxt.setText(!TextUtils.isEmpty(bean.moreTxt) ? bean.moreTxt : "");

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int viewRes = v.getId();
        // There is no check on moreLinkUrl here, so an empty or null link is still passed to
        // EventUtil.openUrl.
        if (viewRes == IdRes.itemContainer && bean != null) {
            EventUtil.openUrl(getContext(), bean.moreLinkUrl, bean.parentBean);

        }
    }
}
