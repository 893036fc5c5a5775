/*
 * Single-image brand banner. init inflates the layout and finds one image view and two text views.
 * onBind sets the brand title and text, then loads the logo URL into brandImg with the square
 * placeholder.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.p_c_bnr_brnd2_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class p_c_bnr_brnd2 extends ItemBaseView {
    p_c_bnr_brnd2_bean bean;

    ImageView brandImg;
    MyTextView brandNm;
    MyTextView brandContents;

    public p_c_bnr_brnd2(Context context) {
        super(context);
    }

    public p_c_bnr_brnd2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBind(Object bind) {
        // A null bind returns early, leaving whatever the view last showed.
        if (bind == null) {
            return;
        }

        try {
            // Here the texts are set before the image, so a failure in the image load still leaves
            // the new texts. Any exception is swallowed.
            bean = (p_c_bnr_brnd2_bean) bind;

            brandNm.setText(!TextUtils.isEmpty(bean.brndTit) ? bean.brndTit : "");
            brandContents.setText(!TextUtils.isEmpty(bean.brndTxt) ? bean.brndTxt : "");

            // brndLogoImgUrl is the only image field read, and it goes into the view with the id
            // brandImg.
            ImageLoader2.Load(getContext(), bean.brndLogoImgUrl, brandImg, DrawableRes.img_no_sq_m);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.p_c_bnr_brnd2, this);
        brandImg = findViewById(IdRes.brandImg);
        brandNm = findViewById(IdRes.brandNm);
        brandContents = findViewById(IdRes.brandContents);
    }
}
