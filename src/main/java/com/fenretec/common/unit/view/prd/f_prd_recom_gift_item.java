/*
 * Binds one gift product row from an f_prd_recom_gift_item_bean: product name and image, benefit
 * percent, benefit price with an optional unit, and a struck-through normal price with its unit.
 * The child views are looked up on each bind rather than cached in init. Any exception during
 * binding is swallowed, which leaves the row partly filled.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.f_prd_recom_gift_item_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_prd_recom_gift_item extends ItemBaseView {


    public static String TAG = f_prd_recom_gift_item.class.getSimpleName();
    f_prd_recom_gift_item_bean bean ;

    public f_prd_recom_gift_item(Context context) {
        super(context);
    }

    public f_prd_recom_gift_item(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void init() {

        inflate(getContext(), LayoutRes.f_prd_recom_gift_item, this);
    }


    @Override
    protected void onBind(Object data) {
        if (data == null) {
            return;
        }

        try {
            bean = (f_prd_recom_gift_item_bean) data;

            // Lookups happen on every bind because init only inflates and keeps no view
            // references.
            ImageView bannerImgUrl = (ImageView) findViewById(IdRes.bannerImgUrl);
            MyTextView bannerTxt = (MyTextView) findViewById(IdRes.bannerTxt);
            MyTextView bannerBenefitPercent = (MyTextView) findViewById(IdRes.bannerBenefitPercent);
            MyTextView bannerPrice = (MyTextView) findViewById(IdRes.bannerPrice);
            MyTextView bannerPriceUnit = (MyTextView) findViewById(IdRes.bannerPriceUnit);
            MyTextView normalPrc = (MyTextView) findViewById(IdRes.normalPrc);
            MyTextView normalPrcUnit = (MyTextView) findViewById(IdRes.normalPrcUnit);
            LinearLayout bannerLinearlayout = (LinearLayout) findViewById(IdRes.bannerGiftBtn);

            bannerTxt.setText(!TextUtils.isEmpty(bean.goodsNm) ? bean.goodsNm : "");

            ImageLoader2.Load(getContext(),bean.goodsImgUrl, bannerImgUrl, DrawableRes.img_no_sq_m);
            bannerImgUrl.setContentDescription(!TextUtils.isEmpty(bean.goodsNm) ? bean.goodsNm : "");

            // The benefit text gets a percent sign appended, so "15" shows as "15%"; empty text
            // clears the view.
            if (!TextUtils.isEmpty(bean.benefitTxt)) {
                bannerBenefitPercent.setText(bean.benefitTxt + "%");
            } else {
                bannerBenefitPercent.setText("");
            }

            // The benefit unit shows only when a benefit price exists and ViewUtil.isProcuct
            // accepts goodsType; otherwise it is GONE.
            if (!TextUtils.isEmpty(bean.benefitPrc) ) {
                bannerPrice.setText(bean.benefitPrc);
                if(ViewUtil.isProcuct(bean.goodsType)){
                    bannerPriceUnit.setVisibility(View.VISIBLE);
                    ViewUtil.setUnitNoSpace(bannerPriceUnit, bean.prcSwungDash);
                }else{
                    bannerPriceUnit.setVisibility(View.GONE);
                }
            } else {
                bannerPrice.setText("");
                bannerPriceUnit.setVisibility(View.GONE);
            }

            // OR-ing the strike-through flag on every bind leaves it unchanged once set. The null
            // checks let layouts without these views still bind.
            if(normalPrc != null) normalPrc.setPaintFlags(normalPrc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if(normalPrcUnit != null) normalPrcUnit.setPaintFlags(normalPrcUnit.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            // Unlike the benefit unit, the normal price unit shows whenever a normal price exists,
            // whatever the goodsType.
            if (!TextUtils.isEmpty(bean.normalPrc)) {
                if(normalPrc != null) normalPrc.setText(bean.normalPrc);
                if(normalPrcUnit != null){
                    normalPrcUnit.setVisibility(View.VISIBLE);
                    ViewUtil.setUnitNoSpace(normalPrcUnit, bean.prcSwungDash);
                }
            } else {
                if(normalPrc != null) normalPrc.setText("");
                if(normalPrcUnit != null) normalPrcUnit.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

}
