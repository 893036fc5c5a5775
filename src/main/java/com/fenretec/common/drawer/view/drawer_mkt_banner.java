/*
 * Shows a marketing image banner in the drawer. A tap logs the click and then opens the target in
 * one of three ways chosen from the bound bean. A bean must be bound before a tap does anything.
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
import app.wise.GaEvent;
import app.wise.WiseLogger;

import com.fenretec.common.drawer.bean.drawer_mkt_banner_bean;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;

public class drawer_mkt_banner  extends ItemBaseView implements View.OnClickListener{
    private ImageView iv_image;
    private View top_divider;

    private drawer_mkt_banner_bean bean;

    drawer_mkt_banner(Context context) {
        super(context);
    }

    drawer_mkt_banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_mkt_banner, this);
        iv_image = (ImageView) findViewById(IdRes.iv_image);
        top_divider = (View) findViewById(IdRes.top_divider);
        iv_image.setOnClickListener(this);
    }

    @Override
    public void onBind(Object data) {
        if(data == null) return;
        bean = (drawer_mkt_banner_bean)data;

        // Hidden only when both the image url and the link are empty; a link alone leaves a blank
        // image that can still be tapped.
        if (TextUtils.isEmpty(bean.bannerImgUrl) && TextUtils.isEmpty(bean.linkUrl)) {
            iv_image.setVisibility(GONE);
            top_divider.setVisibility(GONE);
        } else {
            iv_image.setVisibility(VISIBLE);
            top_divider.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(bean.bannerImgUrl))
                ImageLoader2.Load(iv_image.getContext(), bean.bannerImgUrl, iv_image, DrawableRes.img_no_sq_banner);
            else
                iv_image.setImageDrawable(null);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.iv_image) {
            if(bean != null) {
                // Both analytics calls run on every tap with a bound bean, before the routing
                // below and even when linkUrl is empty.
                WebManager.sharedManager().addGAMediaRequest("순이벤트", "메인_공통_N/D", "몰 이동 배너", "", bean.bannerTxt);
                WiseLogger.send(new GaEvent("4A_1"));

                // browser is checked first, so browser Y with a scheme set still opens the
                // external browser. Otherwise a non-empty scheme goes through openOnLotte with the
                // package name, and only a bean with neither falls back to openUrl.
                if (!TextUtils.isEmpty(bean.browser) && "y".equalsIgnoreCase(bean.browser)) {
                    EventUtil.openBrowser(getContext(), bean.linkUrl);
                } else {
                    if (!TextUtils.isEmpty(bean.scheme)) {
                        EventUtil.openOnLotte(getContext(), bean.scheme, bean.pkgName, bean.linkUrl);
                    } else {
                        EventUtil.openUrl(getContext(), bean.linkUrl);
                    }
                }
            }
        }
    }
}
