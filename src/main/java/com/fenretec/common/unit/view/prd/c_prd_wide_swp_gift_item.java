/*
 * Renders one gift product cell. onBind lets the base class bind the shared product data with the
 * medium placeholder. It then fills the name, image, discount, benefit price and struck-through
 * normal price from a c_prd_wide_swp_gift_item_bean. Views are looked up on every bind instead of
 * being kept in fields, and exceptions are caught and dropped without logging.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenretec.common.unit.bean.prd.c_prd_wide_swp_gift_item_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_prd_wide_swp_gift_item extends common_prd_view {

    public c_prd_wide_swp_gift_item(Context context) { super(context); }

    public c_prd_wide_swp_gift_item(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_prd_wide_swp_gift_item, this);
        // The layout is inflated before super.init, so the base class runs with this layout
        // already attached.
        super.init();
    }

    @Override
    protected void onBind(Object obj) {
        // super.onBind runs even when obj is null. The null check below skips only this class's
        // own binding.
        super.onBind(obj, DrawableRes.img_no_sq_m);
        if(obj == null) {return;}
        Logger2.d(TAG, "onBind");
        try {

            c_prd_wide_swp_gift_item_bean bean = (c_prd_wide_swp_gift_item_bean)obj;

            ImageView   ivGoods              = findViewById(IdRes.goodsImgUrl);
            // These casts need the views with these ids to be MyTextView. A mismatch throws and
            // ends the bind in the empty catch.
            TextView    tvGoodsNm            = (MyTextView) findViewById(IdRes.goodsNm);
            TextView    tvBenefitTxt         = (MyTextView) findViewById(IdRes.benefitTxt);
            TextView    tvBenefitPrc         = (MyTextView) findViewById(IdRes.benefitPrc);
            TextView    tvBenefitPrcUnit     = (MyTextView) findViewById(IdRes.benefitPrcUnit);
            TextView    tvNormalPrc          = (MyTextView) findViewById(IdRes.normalPrc);
            TextView    tvNormalPrcUnit      = (MyTextView) findViewById(IdRes.normalPrcUnit);
            LinearLayout llBannerGiftBtn     = findViewById(IdRes.bannerGiftBtn);

            tvGoodsNm.setText(TextUtils.isEmpty(bean.goodsNm) ? "" : bean.goodsNm);
            ImageLoader2.Load(getContext(), bean.goodsImgUrl, ivGoods, DrawableRes.img_no_sq_m);
            ivGoods.setContentDescription(TextUtils.isEmpty(bean.goodsNm) ? "" : bean.goodsNm);
            // benefitTxt is shown with a percent sign appended, so "30" becomes "30%". An empty
            // value clears the text.
            if (!TextUtils.isEmpty(bean.benefitTxt)) {
                tvBenefitTxt.setText(bean.benefitTxt + "%");
            } else {
                tvBenefitTxt.setText("");
            }

            if (!TextUtils.isEmpty(bean.benefitPrc)) {
                tvBenefitPrc.setText(bean.benefitPrc);
                // The unit next to the benefit price appears only when there is a price and
                // ViewUtil.isProcuct accepts goodsType. prcSwungDash is passed on to
                // ViewUtil.setUnitNoSpace.
                if (ViewUtil.isProcuct(bean.goodsType)) {
                    tvBenefitPrcUnit.setVisibility(VISIBLE);
                    ViewUtil.setUnitNoSpace(tvBenefitPrcUnit, bean.prcSwungDash);
                } else {
                    tvBenefitPrcUnit.setVisibility(GONE);
                }

            } else {
                tvBenefitPrc.setText("");
                tvBenefitPrcUnit.setVisibility(GONE);
            }

            if (tvNormalPrc != null) {
                // OR-ing in the flag keeps the other paint flags. Repeated binds change nothing,
                // because the flag is already set.
                tvNormalPrc.setPaintFlags(tvNormalPrc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            if (tvNormalPrcUnit != null) {
                tvNormalPrcUnit.setPaintFlags(tvNormalPrcUnit.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The normal price views are null-checked, so layouts without those ids still bind.
            // Unlike the benefit unit, this unit shows whenever normalPrc is non-empty, whatever
            // goodsType is.
            if (!TextUtils.isEmpty(bean.normalPrc)) {
                if (tvNormalPrc != null) {
                    tvNormalPrc.setText(bean.normalPrc);
                }

                if (tvNormalPrcUnit != null) {
                    tvNormalPrcUnit.setVisibility(VISIBLE);
                    ViewUtil.setUnitNoSpace(tvNormalPrcUnit, bean.prcSwungDash);
                }

            } else {
                if (tvNormalPrc != null) {
                    tvNormalPrc.setText("");
                }

                if (tvNormalPrcUnit != null) {
                    tvNormalPrcUnit.setVisibility(GONE);
                }
            }
        }catch (Exception e) {

        }
    }
}
