/*
 * Shows a tappable "more" row whose text, optional icon and minimum height come from
 * common_horizontal_more_link_bean. init makes this view the container's click listener. A tap
 * before any bind finds bean null and does nothing. A tap on a bound row records gaStr and, when
 * moreLinkUrl is non-empty, requests a tab move either through mFragmentListener or as a
 * TYPE_MOVE_TAB event on EventBus.
 */
package com.fenretec.common.unit.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.common.common_horizontal_more_link_bean;
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class common_horizontal_more_link extends ItemBaseView implements View.OnClickListener {
    ViewGroup itemContainer;
    MyTextView moreLinkTxt;
    ImageView moreImg;
    common_horizontal_more_link_bean bean;

    public common_horizontal_more_link(Context context) {
        super(context);
    }

    public common_horizontal_more_link(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.common_horizontal_more_link, this);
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
        // Any exception is swallowed silently, leaving the steps already applied in place.
        try {
            bean = (common_horizontal_more_link_bean) object;

            // A minHeight of 0 keeps the layout's own minimum; a non-zero value is applied as
            // pixels.
            if (bean.minHeight != 0) {
                itemContainer.setMinimumHeight(bean.minHeight);
            }
            // -1 means no icon; in that case the image view keeps whatever it showed before, which
            // matters when rows are rebound.
            if (bean.moreImg != -1){
                moreImg.setImageResource(bean.moreImg);
                moreImg.setContentDescription(!TextUtils.isEmpty(bean.moreTxt) ? bean.moreTxt : "");
            }
            // The icon's content description and the label both use moreTxt, so both are "" when
            // it is empty.
            moreLinkTxt.setText(!TextUtils.isEmpty(bean.moreTxt) ? bean.moreTxt : "");

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int viewRes = v.getId();
        if (viewRes == IdRes.itemContainer) {
            // Tracking is sent on every tap of a bound row, even when no link follows.
            if (bean != null) WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            if ( bean != null && !TextUtils.isEmpty(bean.moreLinkUrl)){
                // isHome is true only when moreLinkUrl contains the fixed substring checked here,
                // and false for any other URL.
                boolean isHome = bean.moreLinkUrl.contains("tvschedule.lotte");
                if (mFragmentListener != null){
                    mFragmentListener.moveTabPositionFrom("", bean.moreLinkUrl,isHome);
                } else {
                    DataEvent event = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
                    event.moveTabMenuId = "";
                    event.moveTabLinkUrl = bean.moreLinkUrl;
                    event.moveTabIsHome = isHome;
                    EventBus.getDefault().post(event);
                }
            }

        }


    }
}
