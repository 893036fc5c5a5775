/*
 * Binds one wished-product tile. init inflates the child layout and listens on goods_click. onBind
 * sets the sold-out overlay, the recommendation badge and the rounded product image from a
 * drawer_wish_goods_list_bean, and a tap opens the bean's goodsUrl. Unlike the recent product
 * tile, it stays visible when logged out; the login state read from mDrawerListener only affects
 * the badge.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenretec.common.drawer.bean.drawer_wish_goods_list_bean;
import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.ImageLoader2;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class drawer_wish_goods_list extends ItemBaseView implements View.OnClickListener{

    private drawer_wish_goods_list_bean bean;
    private ImageView iv_soldout;
    private ImageView recommYn;
    private ImageView goodsImgUrl;
    private RelativeLayout goods_click;
    private View soldOutDim;

    drawer_wish_goods_list(Context context){
        super(context);
    }

    drawer_wish_goods_list(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_wish_goods_list_child,this);

        // The inherited mRect gets 12 dp on its first and third entries and mInterMargin gets 4
        // dp, as in the other list tiles.
        mRect.set(ScreenUtils.getDipToPixel(12), 0, ScreenUtils.getDipToPixel(12), 0);
        mInterMargin = ScreenUtils.getDipToPixel(4);

        recommYn = (ImageView) findViewById(IdRes.recommYn);
        iv_soldout = (ImageView) findViewById(IdRes.iv_soldout);
        soldOutDim = findViewById(IdRes.soldOutDim);
        goodsImgUrl = (ImageView) findViewById(IdRes.goodsImgUrl);
        goods_click = (RelativeLayout) findViewById(IdRes.goods_click);
        goods_click.setOnClickListener(this);

    }

    @Override
    public void onBind(Object data) {
        if(data == null) {
            return ;
        }
        bean = (drawer_wish_goods_list_bean) data;

        // Only an exact "Y" shows the sold-out icon and dim. Both are hidden otherwise, so each
        // non-null bind resets them on a reused tile.
        if(!TextUtils.isEmpty(bean.isSoldout) && bean.isSoldout.equals("Y")){
            iv_soldout.setVisibility(View.VISIBLE);
            soldOutDim.setVisibility(View.VISIBLE);
        }else{
            iv_soldout.setVisibility(View.GONE);
            soldOutDim.setVisibility(View.GONE);
        }

        // When logged out, the badge is forced on. It is hidden first so a reused tile is
        // reset.
        recommYn.setVisibility(View.GONE);
        // Without a listener, the badge depends only on recommYn.
        if (mDrawerListener != null) {
            boolean isLogin = mDrawerListener.getLogin();
            if (!isLogin) {
                recommYn.setVisibility(View.VISIBLE);
            }
        }

        // Either condition is enough. Logged out with recommYn "N" shows the badge, logged in with
        // "N" hides it, and "Y" shows it in both cases.
        if (!TextUtils.isEmpty(bean.recommYn) && bean.recommYn.equals("Y")) {
            recommYn.setVisibility(View.VISIBLE);
        }

        // An empty URL clears the image, so a reused tile shows no old picture.
        if(!TextUtils.isEmpty(bean.goodsImgUrl)) {
            ImageLoader2.LoadRound(getContext(),bean.goodsImgUrl, goodsImgUrl, 0);
        } else {
            goodsImgUrl.setImageDrawable(null);
        }
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == IdRes.goods_click){
            // With no bind yet, or an empty goodsUrl, the tap is ignored.
            if(bean != null && !TextUtils.isEmpty(bean.goodsUrl)){
                DrawerUrlLauncher.openUrl(getContext(),bean.goodsUrl);
            }
        }
    }
}
