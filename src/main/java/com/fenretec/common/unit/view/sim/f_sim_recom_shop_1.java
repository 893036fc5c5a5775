/*
 * Renders one recommended funded-goods card and opens its page on tap. onBind fills the image,
 * sold-out badge and dim, name and copy name, benefit price, struck-through normal price,
 * remaining-term text, fund message and progress bar from the bean. onClick logs the bean's
 * tracking string and opens its goodsUrl. The layout matches tab "1" of f_sim_list_2 but has no
 * tabs or encore toggle.
 */
package com.fenretec.common.unit.view.sim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.sim.f_sim_recom_shop_1_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.CrowdProgressView;
import com.fenretec.common.view.MyTextView;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_sim_recom_shop_1 extends ItemBaseView implements View.OnClickListener {

    /**
     * The only view given a click listener, so every onClick comes from it.
     */
    private ConstraintLayout clParent;

    private ImageView ivGoodsImgUrl;
    private ImageView ivSoldout;
    private View soldOutDim;
    private MyTextView tvGoodsNm;                 //상품명
    private MyTextView tvGoodsCopyNm;
    private MyTextView tvGoodsBenefitPrc;            //상품판매가
    private MyTextView tvGoodsBenefitPrcUnit;            //상품판매가 단위
    private MyTextView tvGoodsNormalPrc;        //상품정가
    private MyTextView tvGoodsNormalPrcUnit;        //상품정가 단위
    /**
     * Bound to the fundEndDtime id and filled with the remaining-term text.
     */
    private MyTextView tvFundTerm;
    /**
     * Bound to the fundPrgsRt id; shows either fundMsg or the rate with a percent sign.
     */
    private MyTextView tvFundMsg;

    private CrowdProgressView crowdProgressView;


    private f_sim_recom_shop_1_bean prdBean;

    public f_sim_recom_shop_1(Context context) {
        super(context);
    }

    public f_sim_recom_shop_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_sim_recom_shop, this);
        clParent = findViewById(IdRes.parent);
        ivGoodsImgUrl = findViewById(IdRes.goodsImgUrl);
        ivSoldout = findViewById(IdRes.soldout);
        soldOutDim = findViewById(IdRes.soldOutDim);
        tvGoodsNm = findViewById(IdRes.goodsNm);
        tvGoodsCopyNm = findViewById(IdRes.goodsCopyNm);
        tvGoodsBenefitPrc = findViewById(IdRes.benefitPrc);
        tvGoodsBenefitPrcUnit = findViewById(IdRes.benefitPrcUnit);
        tvGoodsNormalPrc = findViewById(IdRes.normalPrc);
        tvGoodsNormalPrcUnit = findViewById(IdRes.normalPrcUnit);
        tvFundTerm = findViewById(IdRes.fundEndDtime);
        tvFundMsg = findViewById(IdRes.fundPrgsRt);
        crowdProgressView = findViewById(IdRes.fundRtProgress);
        // Strike-through is OR-ed onto the existing flags; the normal-price views are null-checked
        // here and in onBind, while the other views are not.
        if(tvGoodsNormalPrc != null)
            tvGoodsNormalPrc.setPaintFlags(tvGoodsNormalPrc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if(tvGoodsNormalPrcUnit != null)
            tvGoodsNormalPrcUnit.setPaintFlags(tvGoodsNormalPrcUnit.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        clParent.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data) {
        try {
            prdBean = (f_sim_recom_shop_1_bean) data;
            ImageLoader2.Load(getContext(), prdBean.goodsImgUrl, ivGoodsImgUrl, DrawableRes.img_no_sq_l);
            ivGoodsImgUrl.setContentDescription(!TextUtils.isEmpty(prdBean.goodsNm) ? prdBean.goodsNm : "");

            // Badge and dim use the same test: both show only for isSoldout "Y" in any case.
            ivSoldout.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? VISIBLE : GONE);

            soldOutDim.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? VISIBLE : GONE);

            tvGoodsNm.setText(!TextUtils.isEmpty(prdBean.goodsNm) ? prdBean.goodsNm : "");

            tvGoodsCopyNm.setText(!TextUtils.isEmpty(prdBean.goodsCopyNm) ? prdBean.goodsCopyNm : "");

            // An empty benefit price clears the text and hides its unit, so no lone unit shows;
            // the unit text comes from ViewUtil.setUnitNoSpace with prcSwungDash.
            if(!TextUtils.isEmpty(prdBean.benefitPrc)){
                tvGoodsBenefitPrc.setText(prdBean.benefitPrc);
                tvGoodsBenefitPrcUnit.setVisibility(View.VISIBLE);
                ViewUtil.setUnitNoSpace(tvGoodsBenefitPrcUnit, prdBean.prcSwungDash);
            }else{
                tvGoodsBenefitPrc.setText("");
                tvGoodsBenefitPrcUnit.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(prdBean.normalPrc)){
                if(tvGoodsNormalPrc != null) tvGoodsNormalPrc.setText(prdBean.normalPrc);
                if(tvGoodsNormalPrcUnit != null) {
                    tvGoodsNormalPrcUnit.setVisibility(View.VISIBLE);
                    ViewUtil.setUnitNoSpace(tvGoodsNormalPrcUnit, prdBean.prcSwungDash);
                }
            }else{
                if(tvGoodsNormalPrc != null) tvGoodsNormalPrc.setText("");
                if(tvGoodsNormalPrcUnit != null)tvGoodsNormalPrcUnit.setVisibility(View.GONE);
            }

            // A non-empty fundTerm gets the days-left suffix, e.g. "3" becomes "3일 남음"; an empty
            // one shows nothing.
            tvFundTerm.setText(!TextUtils.isEmpty(prdBean.fundTerm) ? prdBean.fundTerm + "일 남음" : "");

            StringBuilder sb = new StringBuilder();

            // fundFrstYn "Y" shows fundMsg in dark text; anything else shows the rate with a
            // percent sign in the sim colour, e.g. 45 gives "45%".
            if (!TextUtils.isEmpty(prdBean.fundFrstYn) && prdBean.fundFrstYn.equalsIgnoreCase("Y")) {
                tvFundMsg.setTextColor(Color.parseColor("#111111"));
                sb.append(!TextUtils.isEmpty(prdBean.fundMsg) ? prdBean.fundMsg : "");
            } else {
                tvFundMsg.setTextColor(getResources().getColor(ColorRes.sim));
                sb.append(prdBean.fundPrgsRt).append("%");
            }

            tvFundMsg.setText(sb.toString());

            // Progress is set last, so any exception earlier in the bind skips it and leaves the
            // previous value.
            crowdProgressView.setPercent(prdBean.fundPrgsRt, true);


        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        // Logs the tracking string first, then opens goodsUrl with the bean passed along.
        WebManager.sharedManager().addUnitGaWebLogTracking(prdBean.gaStr);
        EventUtil.openUrl(getContext(), prdBean.goodsUrl, prdBean);
    }

}
