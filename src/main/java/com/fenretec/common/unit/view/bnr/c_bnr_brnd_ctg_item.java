/*
 * Shows one banner entry as a circular image with a caption and, when tapped, records the bean's
 * gaStr through WebManager and asks for a tab move to the bean's linkUrl. init has to run before
 * onBind and onClick, because both use the views it looks up. onBind stores the bean that onClick
 * later reads. The tab move goes to mFragmentListener when one is set; otherwise a DataEvent is
 * posted on the default EventBus.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_bnr_brnd_ctg_item extends ItemBaseView implements View.OnClickListener{
	public c_bnr_brnd_ctg_item(Context context) {
		super(context);
	}
	public c_bnr_brnd_ctg_item(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    ViewGroup itemContainer;
    ImageView bannerImgUrl;
    MyTextView bannerTxt;
	@Override
	protected void init() {
		inflate(getContext(), LayoutRes.c_bnr_brnd_ctg_item,this);
        itemContainer = findViewById(IdRes.itemContainer);
        bannerImgUrl = findViewById(IdRes.bannerImgUrl);
        bannerTxt = findViewById(IdRes.bannerTxt);

        // Only the container gets this listener, and onClick acts only on its id.
        itemContainer.setOnClickListener(this);
	}
    /**
     * Set only by a successful cast in onBind, so a failed cast leaves the previously bound bean
     * in place.
     */
    common_banner_bean bean;
	@Override
	protected void onBind(Object data) {
        // Null data leaves both the views and the stored bean unchanged.
        if(data == null) return;
        // Any exception from the cast or the image loading is swallowed, so a wrong data type can
        // leave the views partly bound.
        try {
            bean = (common_banner_bean) data;
            ImageLoader2.LoadCircle(getContext(), bean.bannerImgUrl, bannerImgUrl, 0);
            // The caption text doubles as the image's content description, and both fall back to
            // an empty string when bannerTxt is null or empty.
            bannerImgUrl.setContentDescription(!TextUtils.isEmpty(bean.bannerTxt) ? bean.bannerTxt : "");
            bannerTxt.setText(!TextUtils.isEmpty(bean.bannerTxt) ? bean.bannerTxt : "");
        } catch (Exception e) {}
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == IdRes.itemContainer) {
            // With no bean or an empty linkUrl the click does nothing at all, not even tracking.
            if(bean != null && !TextUtils.isEmpty(bean.linkUrl)) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
                if(mFragmentListener != null) {
                    // An empty menu id and false are passed here, the same values the event
                    // carries in the other branch.
                    mFragmentListener.moveTabPositionFrom("", bean.linkUrl, false);
                } else {
                    // no fragment listener: request the tab move through the event bus
                    DataEvent event = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
                    event.moveTabMenuId = "";
                    event.moveTabLinkUrl = bean.linkUrl;
                    event.moveTabIsHome = false;
                    EventBus.getDefault().post(event);
                }
            }
        }
    }
}
