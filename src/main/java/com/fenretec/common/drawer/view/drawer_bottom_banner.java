/*
 * Shows one image banner at the bottom of the drawer and opens its link when the image is tapped.
 * onBind stores the bean that onClick later reads, so a tap does nothing until a bean has been
 * bound.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.drawer.bean.drawer_bottom_banner_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.ImageLoader2;

public class drawer_bottom_banner  extends ItemBaseView implements View.OnClickListener{
    private ImageView iv_image;
    private View top_divider;

    private drawer_bottom_banner_bean bean;

    drawer_bottom_banner(Context context) {
        super(context);
    }

    drawer_bottom_banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_bottom_banner, this);
        iv_image = (ImageView) findViewById(IdRes.iv_image);
        top_divider = (View) findViewById(IdRes.top_divider);
        iv_image.setOnClickListener(this);
    }

    @Override
    public void onBind(Object data) {
        // Null data returns early, so the previous bean and visibility stay in place.
        if(data == null) return;
        bean = (drawer_bottom_banner_bean)data;
        // The banner and its divider are hidden only when both the image url and the link are
        // empty; a link without an image leaves a blank image that can still be tapped.
        if (TextUtils.isEmpty(bean.bannerImgUrl) && TextUtils.isEmpty(bean.linkUrl)) {
            iv_image.setVisibility(GONE);
            top_divider.setVisibility(GONE);
        } else {
            iv_image.setVisibility(VISIBLE);
            top_divider.setVisibility(VISIBLE);
            // Clearing the drawable when there is no image url removes any image that an earlier
            // bind of this view loaded.
            if(!TextUtils.isEmpty(bean.bannerImgUrl))
                ImageLoader2.Load(getContext(), bean.bannerImgUrl, iv_image, DrawableRes.img_no_sq_banner);
            else
                iv_image.setImageDrawable(null);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.iv_image) {
            if(bean != null) {
                // An empty link makes the tap do nothing.
                if (!TextUtils.isEmpty(bean.linkUrl)) {
                    DrawerUrlLauncher.openUrl(getContext(), bean.linkUrl);
                }
            }
        }
    }
}
