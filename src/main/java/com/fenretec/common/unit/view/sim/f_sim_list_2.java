/*
 * Renders one funded-goods card: image, sold-out overlay, benefit price, struck-through normal
 * price, progress bar and a fund message whose layout depends on the bean's tabNo. Tab "1" shows
 * the term and progress with either a first-funding message or a rate. Tab "2" shows only the
 * message, placed in the term slot, and tab "3" shows the rate plus an encore toggle. The toggle
 * state comes from the shared wish list held by DataManager2: tapping the off state requests an
 * encore with this view as the listener, and onResponse or update switch it on. Tapping the card
 * logs the bean's tracking string and opens its goodsUrl.
 */
package com.fenretec.common.unit.view.sim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.crdfund.crdfund_encore_bean;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.main.category.EncoreListener;
import com.fenretec.common.main.category.WishListListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.unit.bean.sim.f_sim_list_2_bean;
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

public class f_sim_list_2 extends ItemBaseView implements View.OnClickListener, WishListListener, EncoreListener {
    private ConstraintLayout clParent;

    private ImageView ivGoodsImgUrl;
    private View soldOutDim;
    private MyTextView soldOutText;
    private MyTextView tvGoodsBenefitPrc;
    private MyTextView tvGoodsBenefitPrcUnit;
    private MyTextView tvGoodsNormalPrc;
    private MyTextView tvGoodsNormalPrcUnit;
    private MyTextView tvGoodsNm;
    private MyTextView tvFundMsg;
    private MyTextView tvFundTerm;

    private CrowdProgressView crowdProgressView;

    private LinearLayout llEncoreOn, llEncoreOff;

    private f_sim_list_2_bean prdBean;

    public f_sim_list_2(Context context) {
        super(context);
    }

    public f_sim_list_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the on icon only when the shared wish list's wish_crdFundgoods contains this goodsNo.
     * A missing list or body shows the off icon, and a null goods list throws and is logged with
     * both icons left unchanged.
     */
    private void setEncoreIcon() {
        try {
            wish_list_bean encore = DataManager2.getInstance().getData();
            if (encore != null && encore.body != null && encore.body.wish_crdFundgoods.contains(prdBean.goodsNo)) {
                Logger2.d(TAG, "setEncore " + encore.body.wish_crdFundgoods + " || " + prdBean.goodsNo);
                llEncoreOn.setVisibility(View.VISIBLE);
                llEncoreOff.setVisibility(View.GONE);
            } else {
                llEncoreOn.setVisibility(View.GONE);
                llEncoreOff.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_sim_list_2, this);

        clParent = findViewById(IdRes.parent);
        ivGoodsImgUrl = findViewById(IdRes.goodsImgUrl);
        soldOutText = findViewById(IdRes.soldOutText);
        soldOutDim = findViewById(IdRes.soldOutDim);
        tvGoodsNm = findViewById(IdRes.goodsNm);
        tvGoodsBenefitPrc = findViewById(IdRes.benefitPrc);
        tvGoodsBenefitPrcUnit = findViewById(IdRes.benefitPrcUnit);
        tvGoodsNormalPrc = findViewById(IdRes.normalPrc);
        tvGoodsNormalPrcUnit = findViewById(IdRes.normalPrcUnit);
        tvFundMsg = findViewById(IdRes.fundMsg);
        tvFundTerm = findViewById(IdRes.fundTerm);
        crowdProgressView = findViewById(IdRes.fundRtProgress);
        llEncoreOn = findViewById(IdRes.encore_on);
        llEncoreOff = findViewById(IdRes.encore_off);

        // OR-ing the strike-through flag keeps the view's existing paint flags; the null checks
        // here and in onBind let a layout without the normal-price views still bind.
        if (tvGoodsNormalPrc != null)
            tvGoodsNormalPrc.setPaintFlags(tvGoodsNormalPrc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (tvGoodsNormalPrcUnit != null)
            tvGoodsNormalPrcUnit.setPaintFlags(tvGoodsNormalPrcUnit.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        clParent.setOnClickListener(this);
        llEncoreOn.setOnClickListener(this);
        llEncoreOff.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data) {
        try {
            int fundMsgTxtColor;
            prdBean = (f_sim_list_2_bean) data;

            ImageLoader2.Load(getContext(), prdBean.goodsImgUrl, ivGoodsImgUrl, DrawableRes.img_no_sq_m);
            ivGoodsImgUrl.setContentDescription(!TextUtils.isEmpty(prdBean.goodsNm) ? prdBean.goodsNm : "");

            if (soldOutText != null && soldOutDim != null) {
                // Dim and label both show only for isSoldout "Y" in any case; any other or empty
                // value hides them.
                soldOutDim.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? VISIBLE : GONE);
                soldOutText.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? VISIBLE : GONE);
                // The label shows strtDt only when strtDt and strtDtDispYn are both non-empty and
                // strtDtDispYn is "y" in any case; for example strtDtDispYn "N" or an empty strtDt
                // falls back to the fixed sold-out text.
                if (TextUtils.isEmpty(prdBean.strtDt) || TextUtils.isEmpty(prdBean.strtDtDispYn))
                    soldOutText.setText("일시품절");
                else {
                    if ("y".equalsIgnoreCase(prdBean.strtDtDispYn))
                        soldOutText.setText(prdBean.strtDt);
                    else
                        soldOutText.setText("일시품절");
                }
            }

            tvGoodsNm.setText(!TextUtils.isEmpty(prdBean.goodsNm) ? prdBean.goodsNm : "");

            // The unit view is hidden when the price is empty so no lone unit is left; its text
            // comes from ViewUtil.setUnitNoSpace using prcSwungDash.
            if (!TextUtils.isEmpty(prdBean.benefitPrc)) {
                tvGoodsBenefitPrc.setText(prdBean.benefitPrc);
                tvGoodsBenefitPrcUnit.setVisibility(View.VISIBLE);
                ViewUtil.setUnitNoSpace(tvGoodsBenefitPrcUnit, prdBean.prcSwungDash);
            } else {
                tvGoodsBenefitPrc.setText("");
                tvGoodsBenefitPrcUnit.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(prdBean.normalPrc)) {
                if (tvGoodsNormalPrc != null)
                    tvGoodsNormalPrc.setText(prdBean.normalPrc);
                if (tvGoodsNormalPrcUnit != null) {
                    tvGoodsNormalPrcUnit.setVisibility(View.VISIBLE);
                    ViewUtil.setUnitNoSpace(tvGoodsNormalPrcUnit, prdBean.prcSwungDash);
                }
            } else {
                if (tvGoodsNormalPrc != null)
                    tvGoodsNormalPrc.setText("");
                if (tvGoodsNormalPrcUnit != null)
                    tvGoodsNormalPrcUnit.setVisibility(View.GONE);
            }


            crowdProgressView.setPercent(prdBean.fundPrgsRt, false);



            // Every tab branch overwrites this colour; only a tabNo other than "1", "2" or "3"
            // keeps it.
            fundMsgTxtColor = Color.parseColor("#ff7a9c");

            // An empty tabNo defaults to "1" and is written back into the bean, so later reads
            // also see "1".
            if (TextUtils.isEmpty(prdBean.tabNo)) prdBean.tabNo = "1";
            StringBuilder sb = new StringBuilder();
            // Each tab branch sets the visibility of all five tab-dependent views itself, so the
            // result does not depend on an earlier bind.
            if (prdBean.tabNo.equals("1")) {
                llEncoreOn.setVisibility(View.GONE);
                llEncoreOff.setVisibility(View.GONE);
                tvFundTerm.setVisibility(View.VISIBLE);
                crowdProgressView.setVisibility(View.VISIBLE);
                tvFundMsg.setVisibility(View.VISIBLE);
                // With fundFrstYn "Y" the message is fundMsg in dark text; otherwise it is the
                // progress rate with a percent sign in the sim colour, e.g. a rate of 45 gives
                // "45%".
                if (!TextUtils.isEmpty(prdBean.fundFrstYn) && prdBean.fundFrstYn.equalsIgnoreCase("Y")) {
                    fundMsgTxtColor = Color.parseColor("#111111");
                    sb.append(!TextUtils.isEmpty(prdBean.fundMsg) ? prdBean.fundMsg : "");
                } else {
                    fundMsgTxtColor = getResources().getColor(ColorRes.sim);
                    sb.append(prdBean.fundPrgsRt).append("%");
                }
                tvFundTerm.setText(!TextUtils.isEmpty(prdBean.flagMsg) ? prdBean.flagMsg : "");
                tvFundMsg.setText(sb.toString());
            } else if (prdBean.tabNo.equals("2")) {
                // Tab 2 shows fundMsg in the term view; the colour set here lands on tvFundMsg,
                // which this branch hides.
                fundMsgTxtColor = Color.parseColor("#111111"); // 검정색
                crowdProgressView.setVisibility(View.GONE);
                llEncoreOn.setVisibility(View.GONE);
                llEncoreOff.setVisibility(View.GONE);
                tvFundMsg.setVisibility(View.GONE);
                tvFundTerm.setVisibility(View.VISIBLE);
                tvFundTerm.setText(!TextUtils.isEmpty(prdBean.fundMsg) ? prdBean.fundMsg : "");
            } else if (prdBean.tabNo.equals("3")) {
                // Only tab 3 shows the encore toggle, and it is chosen from the shared wish list.
                setEncoreIcon();
                tvFundTerm.setVisibility(View.GONE);
                crowdProgressView.setVisibility(View.VISIBLE);
                tvFundMsg.setVisibility(View.VISIBLE);

                fundMsgTxtColor = Color.parseColor("#666666");
                sb.append(prdBean.fundPrgsRt).append("%");
                tvFundMsg.setText(sb.toString());
            }

            tvFundMsg.setTextColor(fundMsgTxtColor);


        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // requestEncore reports back through onResponse or onError on this view.
        if(v.getId() == IdRes.encore_off) {
            // Encore 등록
            EventUtil.requestEncore(getContext(), prdBean.goodsNo, this);
        }
        else if(v.getId() == IdRes.parent){
            // Logs the tracking string before opening goodsUrl, passing the bean along to openUrl.
            WebManager.sharedManager().addUnitGaWebLogTracking(prdBean.gaStr);
            EventUtil.openUrl(getContext(), prdBean.goodsUrl, prdBean);
        }
    }

    @Override
    public void onError() {
        Logger2.e(TAG, "encore error");
    }

    @Override
    public void onResponse(Object response) {
        Logger2.d(TAG, "encore onResponse >> " + response);
        crdfund_encore_bean bean = (crdfund_encore_bean) response;

        // An empty result_cd leaves everything unchanged, and the fragment listener is not told.
        if(!TextUtils.isEmpty(bean.body.result_cd)) {
            try {
                // The fragment listener gets every non-empty result, including code "90", before
                // any state is updated.
                mFragmentListener.response(response);

                // For code "90" the shared list and the icons stay as they were.
                if(!TextUtils.isEmpty(bean.body.result_cd) && bean.body.result_cd.equals("90")) return;

                wish_list_bean encore = DataManager2.getInstance().getData();
                // Adds goodsNo only if it is absent, so repeated responses don't duplicate it, and
                // keeps the shared list in step with what setEncoreIcon later reads.
                if (encore != null && encore.body != null && !encore.body.wish_crdFundgoods.contains(prdBean.goodsNo))
                    encore.body.wish_crdFundgoods.add(prdBean.goodsNo);
                // The icons switch to on even when the shared wish list or its body is null.
                llEncoreOn.setVisibility(View.VISIBLE);
                llEncoreOff.setVisibility(View.GONE);
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void update(wish_list_bean wish) {
        try {
            // Only ever switches to the on state; a wish list lacking this goodsNo, or an empty
            // goodsNo, leaves the icons as they are.
            if (!TextUtils.isEmpty(prdBean.goodsNo) && wish.body.wish_crdFundgoods.contains(prdBean.goodsNo)) {
                llEncoreOn.setVisibility(View.VISIBLE);
                llEncoreOff.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void playerInfo(PlayInfo music){

    }
}
