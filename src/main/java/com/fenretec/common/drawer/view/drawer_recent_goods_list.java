/*
 * Binds one recently viewed product tile in the drawer. init inflates the child layout, looks up
 * the views and listens for taps on recent_click. onBind fills the tile from a
 * drawer_recent_goods_list_bean, and onClick opens that bean's goodsUrl through DrawerUrlLauncher.
 * The tile is shown only when the shared mDrawerListener reports a login. onBind uses views found
 * in init, so init has to run first, and without a listener only the bean is stored.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenretec.common.drawer.bean.drawer_recent_goods_list_bean;
import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.ImageLoader2;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class drawer_recent_goods_list extends ItemBaseView implements View.OnClickListener{
    private drawer_recent_goods_list_bean bean;
    private ImageView iv_soldout;
    private View soldOutDim ;
    private ImageView recommYn;
    private ImageView goodsImgUrl;
    private RelativeLayout recent_click;


    drawer_recent_goods_list(Context context){
        super(context);
    }

    drawer_recent_goods_list(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_recent_goods_list_child,this);

        // mRect and mInterMargin are inherited from ItemBaseView. The values are given in dp and
        // converted by ScreenUtils.getDipToPixel: 12 for the first and third entries of mRect, and
        // 4 for mInterMargin.
        mRect.set(ScreenUtils.getDipToPixel(12), 0, ScreenUtils.getDipToPixel(12), 0);
        mInterMargin = ScreenUtils.getDipToPixel(4);

        iv_soldout = (ImageView) findViewById(IdRes.iv_soldout);
        soldOutDim = findViewById(IdRes.soldOutDim);
        recommYn = (ImageView) findViewById(IdRes.recommYn);
        goodsImgUrl = (ImageView) findViewById(IdRes.goodsImgUrl);
        recent_click = (RelativeLayout) findViewById(IdRes.recent_click);
        recent_click.setOnClickListener(this);

    }

    @Override
    public void onBind(Object data) {
        if(data == null) {
            return ;
        }
        // The bean is kept even when mDrawerListener is null, so onClick can still open its
        // goodsUrl although no view was updated.
        bean = (drawer_recent_goods_list_bean) data;
        if(mDrawerListener != null){
            boolean isLogin = mDrawerListener.getLogin();
            // Being logged out only hides recent_click. The sold-out marks, badge and image keep
            // whatever an earlier bind set until a logged-in bind resets them.
            if (isLogin) {
                recent_click.setVisibility(View.VISIBLE);

                // Flags compare case-sensitively with "Y", so "y", "N" or null all take the hidden
                // branch.
                if (!TextUtils.isEmpty(bean.isSoldout) && bean.isSoldout.equals("Y")) {
                    iv_soldout.setVisibility(View.VISIBLE);
                    soldOutDim.setVisibility(View.VISIBLE);
                } else {
                    iv_soldout.setVisibility(View.GONE);
                    soldOutDim.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(bean.recommYn) && bean.recommYn.equals("Y")) {
                    recommYn.setVisibility(View.VISIBLE);
                } else {
                    recommYn.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.goodsImgUrl)) {
                    ImageLoader2.LoadRound(getContext(), bean.goodsImgUrl, goodsImgUrl, 0);
                } else {
                    // Clearing the drawable keeps a reused tile from showing the previous
                    // product's image.
                    goodsImgUrl.setImageDrawable(null);
                }
            } else {
                recent_click.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == IdRes.recent_click){
            // bean is null before the first bind, and an empty goodsUrl is skipped, so such taps
            // do nothing.
            if(bean != null && !TextUtils.isEmpty(bean.goodsUrl)){
                DrawerUrlLauncher.openUrl(getContext(),bean.goodsUrl);
            }
        }
    }
}
