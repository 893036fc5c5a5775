/*
 * Shows a single-text link row bound from common_more_link_bean. A tap on its container is acted
 * on only when linkUrl is non-empty. The tap records gaStr and then requests a tab move to linkUrl
 * with an empty menu id and isHome false. That request goes through mFragmentListener when set, or
 * otherwise as a TYPE_MOVE_TAB event on EventBus.
 */
package com.fenretec.common.unit.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.common.common_more_link_bean;
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class common_more_link extends ItemBaseView implements View.OnClickListener {
    ViewGroup itemContainer;
    MyTextView txt;
    common_more_link_bean bean;

    public common_more_link(Context context) {
        super(context);
    }

    public common_more_link(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.common_more_link, this);
        itemContainer = (ViewGroup) findViewById(IdRes.itemContainer);
        txt = (MyTextView) findViewById(IdRes.txt);
        itemContainer.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object object) {
        if (object == null) {
            return;
        }
        // A failed cast or missing txt view is swallowed, and bean and the label keep their
        // earlier values.
        try {
            bean = (common_more_link_bean) object;

            txt.setText(!TextUtils.isEmpty(bean.txt) ? bean.txt : "");

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int viewRes = v.getId();
        // Both tracking and navigation require a non-empty linkUrl, unlike
        // common_horizontal_more_link, which tracks before checking the link.
        if (viewRes == IdRes.itemContainer
                && bean != null && !TextUtils.isEmpty(bean.linkUrl)) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);

            if (mFragmentListener != null){
                mFragmentListener.moveTabPositionFrom("", bean.linkUrl,false);
            } else {
                DataEvent event = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
                event.moveTabMenuId = "";
                event.moveTabLinkUrl = bean.linkUrl;
                event.moveTabIsHome = false;
                EventBus.getDefault().post(event);
            }
        }


    }
}
