/*
 * Static helpers create and fill one similar-product card with no instance state. init inflates
 * the card layout, and onBind fills it from a common_sim_prd_bean: image, sold-out overlay and
 * dim, flag, name and copy text, and the price block. The price block shows the unit and a
 * struck-through normal price only for types that ViewUtil.isProcuct accepts. Any exception is
 * swallowed.
 */
package com.fenretec.common.unit.view.prd;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenretec.common.unit.bean.sim.common_sim_prd_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_prd_sim_recom_1_item {


    public static String TAG = f_prd_sim_recom_1_item.class.getSimpleName();

    public static ViewGroup init(LayoutInflater inflater) {
        // Inflating with a null parent applies no parent layout params; the caller must add the
        // returned view to a container.
        ViewGroup view = (ViewGroup) inflater.inflate(LayoutRes.f_prd_sim_recom_1_item, null);
        return view;

    }


    public static void onBind(ViewGroup rootView, Object data) {
        if (data == null) return;

        try {

            common_sim_prd_bean bean = (common_sim_prd_bean) data;

            ImageView goodsImgUrl = (ImageView) rootView.findViewById(IdRes.goodsImgUrl);
            ImageView soldout = (ImageView) rootView.findViewById(IdRes.soldout);
            MyTextView flagMsg = (MyTextView) rootView.findViewById(IdRes.flagMsg);//아이콘
            MyTextView fundGoodsNm = (MyTextView) rootView.findViewById(IdRes.fundGoodsNm);// 상품명
            MyTextView goodsCopyNm = (MyTextView) rootView.findViewById(IdRes.goodsCopyNm);//replace텍스트
            MyTextView benefitPrc = (MyTextView) rootView.findViewById(IdRes.benefitPrc);
            MyTextView benefitPrcUnit = (MyTextView) rootView.findViewById(IdRes.benefitPrcUnit);//단위
            MyTextView normalPrc = (MyTextView) rootView.findViewById(IdRes.normalPrc);//정상가격
            MyTextView normalPrcUnit = (MyTextView) rootView.findViewById(IdRes.normalPrcUnit);//단위
            View soldOutDim = (View)rootView.findViewById(IdRes.soldOutDim);
            ImageLoader2.Load(rootView.getContext(), bean.goodsImgUrl, goodsImgUrl, DrawableRes.img_no_sq_l);
            goodsImgUrl.setContentDescription(!TextUtils.isEmpty(bean.fundGoodsNm) ? bean.fundGoodsNm : "");

            // Sold out means isSoldout equals "Y" ignoring case, so "y" also counts. Any other or
            // empty value hides both the overlay and the dim.
            soldout.setVisibility(!TextUtils.isEmpty(bean.isSoldout) && bean.isSoldout.equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
            soldOutDim.setVisibility(!TextUtils.isEmpty(bean.isSoldout) && bean.isSoldout.equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);

            flagMsg.setText(!TextUtils.isEmpty(bean.flagMsg) ? bean.flagMsg : "");
            fundGoodsNm.setText(!TextUtils.isEmpty(bean.fundGoodsNm) ? bean.fundGoodsNm : "");
            goodsCopyNm.setText(!TextUtils.isEmpty(bean.goodsCopyNm) ? bean.goodsCopyNm : "");

            // If the layout has no benefitPrc view the whole price block is skipped.
            if ( benefitPrc != null ){
                if (!ViewUtil.isEmpty(bean.benefitPrc)) {
                    benefitPrc.setText(bean.benefitPrc);
                    benefitPrc.setVisibility(View.VISIBLE);
                    if(benefitPrcUnit != null){
                        // Accepted types get the benefit unit and possibly the normal price. Other
                        // types hide the unit and make both normal price views INVISIBLE, which
                        // keeps their layout space.
                        if(ViewUtil.isProcuct(bean.goodsType)){
                            ViewUtil.setUnit(benefitPrcUnit, bean.prcSwungDash);
                            if(normalPrc != null && normalPrcUnit !=null){
                                // The normal price shows only when it differs from the benefit
                                // price. For example, "10,000" against "10,000" leaves both normal
                                // price views invisible.
                                if (!ViewUtil.isEmpty(bean.normalPrc)
                                        && !bean.benefitPrc.equals(bean.normalPrc)) {
                                    normalPrc.setVisibility(View.VISIBLE);
                                    normalPrc.setText(bean.normalPrc);
                                    normalPrc.setPaintFlags(normalPrc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    ViewUtil.setUnit(normalPrcUnit, bean.prcSwungDash);
                                }else{
                                    normalPrc.setVisibility(View.INVISIBLE);
                                    normalPrcUnit.setVisibility(View.INVISIBLE);
                                }
                            }
                        }else{
                            benefitPrcUnit.setVisibility(View.GONE);
                            if(normalPrc != null && normalPrcUnit !=null){
                                normalPrc.setVisibility(View.INVISIBLE);
                                normalPrcUnit.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else {
                    // Only the benefit price view is hidden here; the unit and normal price views
                    // keep whatever state they had before.
                    benefitPrc.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
        }
    }

}
