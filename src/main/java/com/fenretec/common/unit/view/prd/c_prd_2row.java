/*
 * Binds a c_prd_2row_bean into a product cell, hiding the whole cell when the bean is marked
 * empty. Otherwise it shows the stamp image, runs the parent binding and picks the rating display:
 * gdasVal2 as text with an icon, or the inherited rating bar when that text is empty.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.unit.bean.prd.c_prd_2row_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_prd_2row extends common_prd_view {

    private ImageView ivStamp;
    private ImageView ratingIcon;
    private MyTextView ratingText;
    private c_prd_2row_bean bean;

    public c_prd_2row(Context context) {
        super(context);
    }

    public c_prd_2row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(),LayoutRes.c_prd_2row,this);
        // The inherited 16dp horizontal insets and 6dp inner margin are set before super.init() so
        // they are in place when it runs.
        mRect.set(ScreenUtils.getDipToPixel(16),0,ScreenUtils.getDipToPixel(16),0);
        mInterMargin = ScreenUtils.getDipToPixel(6);

        ivStamp = findViewById(IdRes.stampImgUrl);
        ratingIcon = findViewById(IdRes.ratingIcon);
        ratingText = findViewById(IdRes.ratingText);
        super.init();
        setHideState(false);
    }

    @Override
    protected void onBind(Object bean) {
        this.bean = (c_prd_2row_bean) bean;
        // The hide state is reset on every bind so a recycled cell does not keep a previous one.
        setHideState(false);
        // An empty bean hides the cell and returns before the parent binding or any child view is
        // touched.
        if(this.bean.isEmpty){
            setVisibility(View.GONE);
            return;
        }else{
            setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(this.bean.stapImgUrl)){
            ivStamp.setVisibility(View.VISIBLE);
            ImageLoader2.Load(getContext(),this.bean.stapImgUrl,ivStamp,0);
        }else{
            ivStamp.setVisibility(View.GONE);
        }
        super.onBind(bean, DrawableRes.img_no_sq_m);
        // A non-empty gdasVal2 replaces the parent's rating bar with the icon and text; an empty
        // one shows the bar and hides both.
        if(!TextUtils.isEmpty(this.bean.gdasVal2)){
            rbGdasVal.setVisibility(View.GONE);
            ratingIcon.setVisibility(View.VISIBLE);
            ratingText.setVisibility(View.VISIBLE);
            ratingText.setText(this.bean.gdasVal2);
        }else{
            rbGdasVal.setVisibility(View.VISIBLE);
            ratingIcon.setVisibility(View.GONE);
            ratingText.setVisibility(View.GONE);
        }
    }

}
