/*
 * Renders one goods entry of the wide product card. onBind fills the image, name, price and
 * sold-out state from a goods_list entry. A click logs the tracking string and opens the goodsUrl
 * of the entry's parentBean. c_prd_wide's onBind assigns that parentBean before handing the list
 * to its adapter, so clicks depend on the entry having come through that path.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.c_prd_wide_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_prd_list_item extends ItemBaseView implements View.OnClickListener {

    private c_prd_wide_bean.goods_list prdBean;
    private c_prd_wide_bean parentBean;

    private ImageView ivGoods;
    private ImageView ivSoldout;
    private MyTextView tvGoodsNm;
    private MyTextView tvGoodsBenefitPrc;
    private MyTextView tvGoodsBenefitPrcUnit;
    private View soldOutDim;

    public c_prd_list_item(Context context) {
        super(context);
    }

    public c_prd_list_item(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_prd_list_item, this);

        ivGoods = findViewById(IdRes.goodsImgUrl);

        ivSoldout = findViewById(IdRes.soldout);
        soldOutDim = findViewById(IdRes.soldOutDim);

        tvGoodsNm = findViewById(IdRes.goodsNm);
        tvGoodsBenefitPrc = findViewById(IdRes.benefitPrc);
        tvGoodsBenefitPrcUnit = findViewById(IdRes.benefitPrcUnit);

        setOnClickListener(this);
    }

    @Override
    protected void onBind(Object obj) {

        try {
            prdBean = (c_prd_wide_bean.goods_list) obj;
            ImageLoader2.Load(getContext(), prdBean.goodsImgUrl, ivGoods, DrawableRes.img_no_sq_m);
            // A null or empty name becomes an empty string, so the image description and the name
            // text are always set to something.
            ivGoods.setContentDescription(TextUtils.isEmpty(prdBean.goodsNm) ? "" : prdBean.goodsNm);

            tvGoodsNm.setText(TextUtils.isEmpty(prdBean.goodsNm) ? "" : prdBean.goodsNm);

            // The price unit label is shown only together with a price. When benefitPrc is null or
            // empty, the text is cleared and the unit is hidden along with it.
            if (!TextUtils.isEmpty(prdBean.benefitPrc)) {
                tvGoodsBenefitPrc.setText(prdBean.benefitPrc);
                tvGoodsBenefitPrcUnit.setVisibility(VISIBLE);
            } else {
                tvGoodsBenefitPrc.setText("");
                tvGoodsBenefitPrcUnit.setVisibility(GONE);
            }

            // findViewById returns null when the inflated layout has no view with that id, so the
            // sold-out state is applied only when both views exist. An isSoldout of "Y" or "y"
            // shows both the badge and the dim; null, empty or any other value hides them.
            if(ivSoldout != null && soldOutDim != null) {
                // 품절 처리
                ivSoldout.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? VISIBLE : GONE);
                soldOutDim.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? VISIBLE : GONE);
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        WebManager.sharedManager().addUnitGaWebLogTracking(prdBean.gaStr);
        // The URL is the parent bean's goodsUrl, and the parent bean, not this entry, is passed as
        // the product data.
        EventUtil.openUrl(getContext(), prdBean.parentBean.goodsUrl, prdBean.parentBean);
    }
}
