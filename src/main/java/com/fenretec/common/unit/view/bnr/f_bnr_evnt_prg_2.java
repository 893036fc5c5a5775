/*
 * Shows one large event banner: an image, or a text panel when the image fails to load, plus an
 * optional date line and a category label. onBind hides the whole view for an empty bean, resets
 * the image to a placeholder, and the ImageLoader2 callback then picks the visible container and
 * fills the category label. A tap on the item opens bean.linkUrl, through the fragment listener
 * when one is set and otherwise as a move-tab DataEvent posted on the default EventBus.
 * getCategoryValue exposes ctgNo through the Categorizable interface.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.f_bnr_evnt_prg_2_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;

import de.greenrobot.event.EventBus;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * desc : 배너(이미지-big 기산일)
 */
public class f_bnr_evnt_prg_2 extends ItemBaseView implements View.OnClickListener, Categorizable {

    private ViewGroup itemContainer;
    private ViewGroup noImageContainer;
    private ViewGroup imageContainer;
    private ImageView bannerImgUrl;
    private TextView bannerTxt;
    private TextView ctgTxt;
    private TextView evtDtime;

    private f_bnr_evnt_prg_2_bean bean;

    public f_bnr_evnt_prg_2(Context context) {
        super(context);
    }

    public f_bnr_evnt_prg_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_bnr_evnt_prg_2, this);
        // Sets 12dp left and right values in mRect and 5dp in mInterMargin, both fields inherited
        // from ItemBaseView.
        mRect.set(ScreenUtils.getDipToPixel(12), 0, ScreenUtils.getDipToPixel(12), 0);
        mInterMargin = ScreenUtils.getDipToPixel(5);
        itemContainer = (ViewGroup) findViewById(IdRes.itemContainer);
        noImageContainer = (ViewGroup) findViewById(IdRes.noImageContainer);
        imageContainer = (ViewGroup) findViewById(IdRes.imageContainer);
        ctgTxt = (TextView) findViewById(IdRes.ctgTxt);
        bannerImgUrl = (ImageView) findViewById(IdRes.bannerImgUrl);
        bannerTxt = (TextView) findViewById(IdRes.bannerTxt);
        evtDtime = (TextView) findViewById(IdRes.evtDtime);

        itemContainer.setOnClickListener(this);
        // Registers itself so the base view can ask getCategoryValue for this item's category.
        mCategorizable = this;
    }

    @Override
    protected void onBind(Object coupleData) {
        bean = (f_bnr_evnt_prg_2_bean) coupleData;
        if (bean == null) {
            Logger2.d(TAG, "bean is null");
            return;
        }
        // VISIBLE is restored in the else branch because a view hidden for an empty bean may later
        // be bound to one with content.
        if (bean.isEmpty) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Resetting before the load keeps a reused view from showing the previous image; INVISIBLE
        // keeps the image area's space until the callback decides.
        bannerImgUrl.setImageResource(DrawableRes.img_no_m);
        noImageContainer.setVisibility(View.GONE);
        imageContainer.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(bean.evtDtime)) {
            evtDtime.setVisibility(View.VISIBLE);
            evtDtime.setText(bean.evtDtime);
        } else {
            // INVISIBLE rather than GONE keeps the date row's height when there is no date.
            evtDtime.setVisibility(View.INVISIBLE);
        }
        ImageLoader2.Load(getContext(), bean.bannerImgUrl, bannerImgUrl, true, new ImageLoader2.ImageLoadListener() {
            @Override
            public void onImageLoadResult(boolean status) {
                // On failure the text panel replaces the image, and bannerTxt serves as both the
                // shown text and the image description; an empty value clears both.
                if (status == false) {
                    imageContainer.setVisibility(View.GONE);
                    noImageContainer.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(bean.bannerTxt)) {
                        bannerImgUrl.setContentDescription(bean.bannerTxt);
                    } else {
                        bannerImgUrl.setContentDescription(null);
                    }

                    if (!TextUtils.isEmpty(bean.bannerTxt)) {
                        bannerTxt.setText(bean.bannerTxt);
                    } else {
                        bannerTxt.setText("");
                    }

                } else {
                    imageContainer.setVisibility(View.VISIBLE);
                    noImageContainer.setVisibility(View.GONE);
                }
                // The category label is filled only after the load result, for both outcomes.
                showFlag();
            }
        }, DrawableRes.img_no_m);

    }

    private void showFlag() {
        if (!TextUtils.isEmpty(bean.ctgTxt)) {
            ctgTxt.setVisibility(View.VISIBLE);
            ctgTxt.setText(bean.ctgTxt);
        } else {
            ctgTxt.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Only taps on the item container with a bound bean react.
        if (view.getId() == IdRes.itemContainer && bean != null) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            if (mFragmentListener != null) {
                // Passes an empty menu id, the banner link and isHome false.
                mFragmentListener.moveTabPositionFrom("", bean.linkUrl, false);
            } else {
                // Without a listener the same three values travel as a TYPE_MOVE_TAB event.
                DataEvent dataEvent = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
                dataEvent.moveTabMenuId = "";
                dataEvent.moveTabLinkUrl = bean.linkUrl;
                dataEvent.moveTabIsHome = false;
                EventBus.getDefault().post(dataEvent);
            }
        }
    }

    @Override
    public String getCategoryValue() {
        // Returns null both without a bean and with an empty ctgNo.
        if (bean == null || TextUtils.isEmpty(bean.ctgNo)) return null;
        return bean.ctgNo;
    }
}
