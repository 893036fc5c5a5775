/*
 * Binds the store banner in the drawer from a drawer_spc_store_bean. The store name goes to the
 * bannerTxt view and to the image's content description, and ImageLoader2 loads the image rounded.
 * A tap on spc_click opens the bean's linkUrl. Unlike the other tiles in this package, it never
 * reads the login state from mDrawerListener.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.drawer.bean.drawer_spc_store_bean;
import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.ImageLoader2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class drawer_spc_store extends ItemBaseView implements View.OnClickListener{

    private drawer_spc_store_bean bean;
    private TextView  storeNm;
    private ImageView bannerImgUrl;
    private LinearLayout spc_click;
    private LinearLayout spc_area;

    drawer_spc_store(Context context){
        super(context);
    }

    drawer_spc_store(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_spc_store_child,this);

        // Only the fourth entry of the inherited mRect is non-zero: 8 dp converted to pixels.
        mRect.set(0, 0, 0 , ScreenUtils.getDipToPixel(8));

        storeNm = (TextView) findViewById(IdRes.bannerTxt);
        bannerImgUrl = (ImageView) findViewById(IdRes.bannerImgUrl);
        spc_click = (LinearLayout) findViewById(IdRes.spc_click);
        spc_area = (LinearLayout) findViewById(IdRes.spc_area);
        spc_click.setOnClickListener(this);
    }

    @Override
    public void onBind(Object data) {
        // Null data hides the banner, while the other views in this package just return.
        if(data == null) {
            spc_click.setVisibility(View.GONE);
            return ;
        }
        bean = (drawer_spc_store_bean) data;

        if(TextUtils.isEmpty(bean.storeNm) && TextUtils.isEmpty(bean.bannerImgUrl)){
            spc_click.setVisibility(View.GONE);
        }else{
            if(!TextUtils.isEmpty(bean.storeNm)) {
                spc_click.setVisibility(View.VISIBLE);
                storeNm.setText(bean.storeNm);
                bannerImgUrl.setContentDescription(bean.storeNm);
            }
        }
        // This runs on every non-null bind, even when both fields are empty. It passes the
        // drawable resource img_no_ro_sp where the goods tiles pass 0.
        ImageLoader2.LoadRound(getContext(), bean.bannerImgUrl, bannerImgUrl, DrawableRes.img_no_ro_sp);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == IdRes.spc_click){
            // A missing linkUrl, or no bind yet, makes the tap do nothing.
            if(bean != null && !TextUtils.isEmpty(bean.linkUrl)){
                DrawerUrlLauncher.openUrl(getContext(),bean.linkUrl);
            }
        }
    }
}
