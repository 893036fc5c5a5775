/*
 * Binds one wished-brand tile. init inflates the child layout and listens on brand_click. onBind
 * sets the brand image, name and recommendation badge from a drawer_wish_brand_list_bean, and a
 * tap opens the bean's linkUrl. The badge depends on both the bean's recommYn and the login state
 * read from mDrawerListener.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.drawer.bean.drawer_wish_brand_list_bean;
import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.ImageLoader2;

import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * Tile for one wished brand. The recommendation badge is hidden on each bind unless switched on.
 */
public class drawer_wish_brand_list extends ItemBaseView implements View.OnClickListener{

    private drawer_wish_brand_list_bean bean;
    private ImageView recommYn;
    private ImageView brandImgUrl;
    private TextView  brandNm;
    private LinearLayout brand_click;

    drawer_wish_brand_list(Context context){
        super(context);
    }

    drawer_wish_brand_list(Context context, AttributeSet attrs) {
        super(context,attrs);
    }


    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_wish_brand_list_child,this);

        // Same inherited mRect and mInterMargin values as the goods tiles: 12 dp for the first and
        // third entries of mRect, and 4 dp for mInterMargin.
        mRect.set(ScreenUtils.getDipToPixel(12), 0, ScreenUtils.getDipToPixel(12), 0);
        mInterMargin = ScreenUtils.getDipToPixel(4);

        recommYn = (ImageView) findViewById(IdRes.recommYn);
        brandImgUrl = (ImageView) findViewById(IdRes.brandImgUrl);
        brandNm = (TextView) findViewById(IdRes.brandNm);
        brand_click = (LinearLayout) findViewById(IdRes.brand_click);
        brand_click.setOnClickListener(this);
    }

    @Override
    public void onBind(Object data) {
        if(data == null) {
            return ;
        }
        bean = (drawer_wish_brand_list_bean) data;
        if(!TextUtils.isEmpty(bean.brandImgUrl)) {
            // Uses ImageLoader2.Load, not LoadRound as the product tiles do. An empty URL clears
            // the image.
            ImageLoader2.Load(getContext(), bean.brandImgUrl, brandImgUrl, false, 0);
        } else {
            brandImgUrl.setImageDrawable(null);
        }
        // An empty brandNm keeps the name from a previous bind.
        if(!TextUtils.isEmpty(bean.brandNm)) {
            brandNm.setText(bean.brandNm);
        }

        // The badge is visible when logged out or when recommYn is "Y". Example: logged in with
        // recommYn "N" gives GONE, while logged out with "N", or logged in with "Y", gives
        // VISIBLE. With no listener, only recommYn decides.
        recommYn.setVisibility(View.GONE);
        if (mDrawerListener != null) {
            boolean isLogin = mDrawerListener.getLogin();
            if (!isLogin) {
                recommYn.setVisibility(View.VISIBLE);
            }
        }

        // Only an exact "Y" turns it on; any other value leaves the visibility set above.
        if (!TextUtils.isEmpty(bean.recommYn) && bean.recommYn.equals("Y")) {
            recommYn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == IdRes.brand_click){
            // Before the first bind, or with an empty linkUrl, the tap does nothing.
            if(bean != null && !TextUtils.isEmpty(bean.linkUrl)){
                DrawerUrlLauncher.openUrl(getContext(),bean.linkUrl);
            }
        }
    }
}
