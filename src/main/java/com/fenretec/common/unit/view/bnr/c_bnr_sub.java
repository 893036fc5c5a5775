/*
 * Square-image banner without rolling: the view inflates its layout into itself and hands binding
 * to the shared banner base with a square placeholder drawable, while the static init/onBind pair
 * does the same binding on a standalone inflated ViewGroup.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * 정사각형 이미지 배너 (롤링 없음) : c_bnr_sub
 */
public class c_bnr_sub extends common_banner_view {

    public static String TAG = c_bnr_sub.class.getSimpleName();

    public c_bnr_sub(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Inflation must come before super.init(), which looks up the banner child views by id; in
        // the other order those lookups would find nothing and binding would skip every field.
        inflate(getContext(), LayoutRes.c_bnr_sub, this);
        super.init();
    }

    @Override
    protected void onBind(Object data) {
        super.onBind(data, DrawableRes.img_no_sq_l);
    }
    public c_bnr_sub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * An object that is not a common_banner_bean throws ClassCastException at the cast, which is
     * swallowed and leaves the views unchanged; each of the three child views is optional and
     * skipped when absent.
     */
    public static void onBind(ViewGroup v,Object _data){
        if(_data==null) return;
        try {
            common_banner_bean data = (common_banner_bean) _data;


            ImageView bannerImgUrl = (ImageView) v.findViewById(IdRes.bannerImgUrl);
            MyTextView bannerTit = (MyTextView)v.findViewById(IdRes.bannerTit);
            MyTextView bannerTxt = (MyTextView)v.findViewById(IdRes.bannerTxt);

            if(bannerImgUrl!=null){

                ImageLoader2.Load(v.getContext(), data.bannerImgUrl, bannerImgUrl,DrawableRes.img_no_sq_l);
                bannerImgUrl.setContentDescription(TextUtils.isEmpty(data.bannerTit) ? "" : data.bannerTit);
            }
            if(bannerTit!=null){
                bannerTit.setText(TextUtils.isEmpty(data.bannerTit) ? "" : data.bannerTit);
            }
            if(bannerTxt!=null){
                bannerTxt.setText(TextUtils.isEmpty(data.bannerTxt) ? "" : data.bannerTxt);
            }

        }catch (Exception e){

        }
    }
    public static ViewGroup init(LayoutInflater inflater){
        // Inflating with a null root means the layout's root layout_ attributes get no
        // LayoutParams until the caller adds the view to a parent.
        return (ViewGroup)inflater.inflate(LayoutRes.c_bnr_sub, null);
    }
}
