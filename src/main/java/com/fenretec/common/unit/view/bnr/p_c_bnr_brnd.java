/*
 * Shows a brand banner with a main image, a logo, a name and a description. init inflates the
 * layout and caches the four views. onBind loads both image URLs through ImageLoader2 with the
 * same square placeholder and sets the texts, turning null or empty strings into empty text.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.p_c_bnr_brnd_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class p_c_bnr_brnd extends ItemBaseView {
    p_c_bnr_brnd_bean bean;

    ImageView brandImg;
    ImageView brandLogoImg;
    MyTextView brandNm;
    MyTextView brandContents;

    public p_c_bnr_brnd(Context context) {
        super(context);
    }

    public p_c_bnr_brnd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBind(Object bind) {
        if (bind == null) {
            // A null bind returns early and leaves the views showing the previous bind's content.
            return;
        }

        // A bean of another type or a missing view throws, and the exception is discarded. Since
        // the images load first, a failure there leaves the previous texts in place.
        try {
            bean = (p_c_bnr_brnd_bean) bind;
            ImageLoader2.Load(getContext(), bean.brndImgUrl, brandImg, DrawableRes.img_no_sq_m);
            ImageLoader2.Load(getContext(), bean.brndLogoImgUrl, brandLogoImg, DrawableRes.img_no_sq_m);

            // Setting "" instead of skipping the call clears text left over from an earlier bind.
            brandNm.setText(!TextUtils.isEmpty(bean.brndTit) ? bean.brndTit : "");
            brandContents.setText(!TextUtils.isEmpty(bean.brndTxt) ? bean.brndTxt : "");
        } catch (Exception ex) {

        }
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.p_c_bnr_brnd, this);
        brandImg = findViewById(IdRes.brandImg);
        brandLogoImg = findViewById(IdRes.brandLogoImg);

        brandNm = findViewById(IdRes.brandNm);
        brandContents = findViewById(IdRes.brandContents);
    }
}
