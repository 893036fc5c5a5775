/*
 * Shows a single banner image. init inflates the layout and caches its ImageView. onBind, given a
 * c_tit_img_bean, hands the bean's bannerImgUrl, that cached view and the img_no_sq_banner
 * drawable to the inherited Load. init has to run first, because onBind uses the view that init
 * looked up.
 */
package com.fenretec.common.unit.view.tit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.tit.c_tit_img_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_tit_img extends ItemBaseView {

    private c_tit_img_bean bean;
    private ImageView bannerImgUrl;

    public c_tit_img(Context context) {
        super(context);
    }

    public c_tit_img(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {

        inflate(getContext(), LayoutRes.c_tit_img, this);

        // 배너 이미지
        bannerImgUrl = (ImageView)findViewById(IdRes.bannerImgUrl);
    }

    @Override
    protected void onBind(Object d) {

        // A null item returns early and a wrong bean type fails the cast inside the try, so in
        // both cases the image is left as it was.
        if(d == null) return;
        try{
            bean		= (c_tit_img_bean)d;
            Load(getContext(), bean.bannerImgUrl, bannerImgUrl, DrawableRes.img_no_sq_banner);
        }catch(Exception e){}
    }

}
