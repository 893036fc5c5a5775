/*
 * Header row of the recently viewed section. init inflates it and listens for taps on
 * contents_title_wrap, and onBind sets the title text. A tap opens the fixed DRAWER_RECENTLY_GOODS
 * path through DrawerUrlLauncher. Like the recent product tiles, the header is shown only when
 * mDrawerListener.getLogin() returns true.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.drawer.bean.drawer_recent_goods_title_info_bean;
import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.main.view.ItemBaseView;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;

public class drawer_recent_goods_title_info extends ItemBaseView implements View.OnClickListener{
    private drawer_recent_goods_title_info_bean bean;
    private TextView title;
    private LinearLayout contents_title_wrap;
    private ImageView btn_recent;

    drawer_recent_goods_title_info(Context context){
        super(context);
    }

    drawer_recent_goods_title_info(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    @Override
    public void init() {
        inflate(getContext(),LayoutRes.drawer_recent_goods_title_info,this);

        title = (TextView) findViewById(IdRes.title);
        contents_title_wrap = (LinearLayout) findViewById(IdRes.contents_title_wrap);
        btn_recent = (ImageView) findViewById(IdRes.btn_recent);
        contents_title_wrap.setOnClickListener(this);

    }

    @Override
    public void onBind(Object data) {
        if(data == null) {
            return ;
        }
        bean = (drawer_recent_goods_title_info_bean) data;
        // With no listener the header keeps its layout visibility and its earlier text; only the
        // bean is stored.
        if(mDrawerListener != null){
            boolean isLogin = mDrawerListener.getLogin();
            if(isLogin) {
                contents_title_wrap.setVisibility(View.VISIBLE);
                // An empty title leaves the earlier text in place rather than clearing it.
                if(!TextUtils.isEmpty(bean.title)) {
                    title.setText(bean.title);
                }
            }else{
                contents_title_wrap.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == IdRes.contents_title_wrap){
            // The target is a fixed path, so the bound bean plays no part in the click, and a tap
            // works even before any bind.
            DrawerUrlLauncher.openUrl(getContext(), UrlUtils.UrlPath.DRAWER_RECENTLY_GOODS);
        }
    }
}
