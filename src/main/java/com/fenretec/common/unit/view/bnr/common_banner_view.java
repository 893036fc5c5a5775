/*
 * Shared base for single-banner views: a subclass inflates its layout and then calls init, which
 * looks up the optional image, title, text and container views by id and makes the container
 * clickable. onBind(data, defaultRes) fills whichever of those views exist from a
 * common_banner_bean. A click on the container routes the bean's link through the fragment
 * listener or, when there is none, through EventBus events.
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
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import app.res2.IdRes;

public class common_banner_view extends ItemBaseView implements View.OnClickListener{

    private ViewGroup itemContainer;
    private ImageView bannerImgUrl;
    private MyTextView bannerTit;
    private MyTextView bannerTxt;
    private common_banner_bean bean;

    public common_banner_view(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        bannerImgUrl = (ImageView)findViewById(IdRes.bannerImgUrl);
        bannerTit = (MyTextView) findViewById(IdRes.bannerTit);
        bannerTxt = (MyTextView)findViewById(IdRes.bannerTxt);
        itemContainer = (ViewGroup)findViewById(IdRes.itemContainer);
        if(itemContainer!=null)
            itemContainer.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data) {
        // Binds with 0 as the fallback image resource; subclasses such as c_bnr_sub pass a
        // placeholder drawable instead.
        onBind(data,0);
    }
    public void onBind(Object data, int defaultRes){

        // Null data hides the container and leaves the other views as they were; a bean of another
        // type throws at the cast below and is swallowed with no change.
        if(data==null){
            if(itemContainer!=null){
                itemContainer.setVisibility(GONE);
            }
            return;
        }


        try {
            bean = (common_banner_bean) data;
            if(bannerImgUrl!=null) {
                // The container is made visible only when the image view exists and the URL is
                // non-empty, and it is never hidden here, so a container hidden by an earlier null
                // bind stays hidden if the next bean has no image URL.
                if (!TextUtils.isEmpty(bean.bannerImgUrl)) {
                    if (itemContainer != null) {
                        itemContainer.setVisibility(VISIBLE);
                    }
                }
                Load(getContext(), bean.bannerImgUrl, bannerImgUrl, defaultRes);
                bannerImgUrl.setContentDescription(TextUtils.isEmpty(bean.bannerTit) ? "" : bean.bannerTit);
            }
            if(bannerTit!=null){
                bannerTit.setText(TextUtils.isEmpty(bean.bannerTit) ? "" : bean.bannerTit);
            }
            if(bannerTxt!=null){
                bannerTxt.setText(TextUtils.isEmpty(bean.bannerTxt) ? "" : bean.bannerTxt);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.itemContainer) {
            // Clicks do nothing until a bean with a non-empty link is bound; in both branches the
            // GA string is logged before navigation.
            if(bean!=null && !TextUtils.isEmpty(bean.linkUrl)) {

                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);

                if(mFragmentListener!=null){
                    mFragmentListener.moveTabPositionFrom("", bean.linkUrl, false);

                }else{
                    DataEvent dataEvent = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
                    dataEvent.moveTabMenuId = "";
                    dataEvent.moveTabLinkUrl = bean.linkUrl;
                    dataEvent.moveTabIsHome = false;
                    EventBus.getDefault().post(dataEvent);
                    // Without a fragment listener, the move-tab event is posted first and a
                    // banner-list-finish event right after it.
                    EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_BANNER_LIST_FINISH));
                }
            }
        }
    }

    public common_banner_view(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onBind(ViewGroup v, Object _data, int defaultResId){

    }
}
