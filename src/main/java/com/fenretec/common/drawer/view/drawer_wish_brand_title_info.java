/*
 * Header row of the wished-brand section. init inflates the layout and listens on
 * contents_title_wrap, and onBind copies a non-empty title into the text view. A tap opens the
 * fixed DRAWER_WISH_BRAND path. Unlike the recent goods header, it neither checks the login state
 * nor changes its own visibility.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.drawer.bean.drawer_wish_brand_title_info_bean;
import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.main.view.ItemBaseView;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;

public class drawer_wish_brand_title_info extends ItemBaseView implements View.OnClickListener{
    private drawer_wish_brand_title_info_bean bean;
    private TextView title;
    private LinearLayout contents_title_wrap;
    private ImageView btn_brand;

    drawer_wish_brand_title_info(Context context){
        super(context);
    }

    drawer_wish_brand_title_info(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    @Override
    public void init() {
        inflate(getContext(),LayoutRes.drawer_wish_brand_title_info,this);

        title = (TextView) findViewById(IdRes.title);
        contents_title_wrap = (LinearLayout) findViewById(IdRes.contents_title_wrap);
        btn_brand = (ImageView) findViewById(IdRes.btn_brand);
        contents_title_wrap.setOnClickListener(this);

    }

    @Override
    public void onBind(Object data) {
        if(data == null) {
            // Null data returns early and leaves the previous title.
            return ;
        }
        bean = (drawer_wish_brand_title_info_bean) data;
        // An empty title keeps whatever text the view already had.
        if(!TextUtils.isEmpty(bean.title)) {
            title.setText(bean.title);
        }
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == IdRes.contents_title_wrap){
            // The destination is fixed, so a tap works even before any bind.
            DrawerUrlLauncher.openUrl(getContext(), UrlUtils.UrlPath.DRAWER_WISH_BRAND);
        }
    }
}
