/*
 * Binds one product card in a grid whose side margins alternate with the parity of
 * mIndexPath.item. init() looks up the views and sets the inherited mRect. onBind() copies the
 * bound product_info_bean's fields, sets the margins, then fills the price, unit, thumbnail and
 * title. The price uses benefitPrc first and falls back to normalPrc, and goodsType decides
 * whether a unit is shown. All binding runs inside one try block that logs any exception, and
 * clicking the item container opens the goods URL with the bean.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class l_category_hot_and_new_prod_list extends ItemBaseView implements View.OnClickListener {

    /*
    * RecyclerView 리스트형 Module.
    * 1. init()에서 findViewById
    * 2. onBind()에서 bean값 set
    * 3. 이미지 및 상품정보 set
     */

    private String mGoodsImgUrl;            //상품 이미지
    private String mGoodsNm;
    private String mGoodsUrl;
    private String mGoodsNo;
    private String title;
    private TextView tvTitle;               //text
    private TextView tvBenefitPrc;          //실상품가 text
    private TextView prcUnit;          //가격단위
    private ImageView iv_image;

    private String mBenefitPrc; // 혜택가
    private String mNormalPrc;  // 정상가
    private String mPriceUnit;  // 가격단위

    private String goodsType; // 상품 타입
    private String mDpmlTxt;
    private String mBrandNm;
    private String mIsSoldout;

    private LinearLayout item_container;
    private LinearLayout list_item_container;

    private String prcSwungDash;

    private product_info_bean bean;

    l_category_hot_and_new_prod_list(Context context) {
        super(context);
    }

    l_category_hot_and_new_prod_list(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.l_category_hot_and_new_prod_list, this);

        // Sets the inherited mRect to 11dp left and right and zero top and bottom, converted to
        // pixels.
        mRect.set(ScreenUtils.getDipToPixel(11), 0, ScreenUtils.getDipToPixel(11), 0);
        item_container = (LinearLayout) findViewById(IdRes.item_container);
        list_item_container = (LinearLayout) findViewById(IdRes.list_item_container);
        iv_image = (ImageView) findViewById(IdRes.iv_image);
        tvTitle = (TextView) findViewById(IdRes.title);
        tvBenefitPrc = (TextView) findViewById(IdRes.benefit_prc);
        prcUnit = findViewById(IdRes.prcUnit);//가격단위
        item_container.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object object) {

        if (object == null) return;

        /*
        * object => bean으로 변환
         */

        try {
            LinearLayout.LayoutParams lpContainer = (LinearLayout.LayoutParams) list_item_container.getLayoutParams();

            // Both sides use 7dp, so even and odd items get equal margins; the branches below only
            // swap which value goes to which side.
            float item_padding_left = ScreenUtils.getDipToPixel(7);
            float item_padding_right = ScreenUtils.getDipToPixel(7);

            product_info_bean bean = (product_info_bean) object;
            this.bean = bean;

            /*
            * 이미지 및 텍스트 Bean 파일값 세팅.
             */
            mGoodsImgUrl = bean.goodsImgUrl;
            mGoodsNm = bean.goodsNm;
            mGoodsUrl = bean.goodsUrl;
            mGoodsNo = bean.goodsNo;
            goodsType = bean.goodsType;
            mBenefitPrc = bean.benefitPrc;
            mNormalPrc = bean.normalPrc;
            mBrandNm = bean.brandNm;
            mDpmlTxt = bean.dpmlTxt;
            mIsSoldout = bean.isSoldout;
            mPriceUnit = "";
            prcSwungDash = bean.prcSwungDash;

            // Even values of mIndexPath.item put item_padding_left on the left, and odd ones swap
            // the two; item 3, for example, gets item_padding_right as its left margin.
            if (mIndexPath.item % 2 == 0) {
                lpContainer.leftMargin = (int) item_padding_left;
                lpContainer.rightMargin = (int) item_padding_right;
            } else {
                lpContainer.leftMargin = (int) item_padding_right;
                lpContainer.rightMargin = (int) item_padding_left;
            }
            // The params are applied again so the changed margins take effect.
            list_item_container.setLayoutParams(lpContainer);


            // Example: an empty benefitPrc with a normalPrc of "12,000" skips this branch and
            // shows 12,000 through the fallback below.
            if (!ViewUtil.isEmpty(mBenefitPrc)) {
                tvBenefitPrc.setText(mBenefitPrc);
                tvBenefitPrc.setVisibility(VISIBLE);
                // Product-type goods show the unit through setUnit and use ProcuctSetFontSize,
                // while other types hide the unit and use nonProcuctSetFontSize; both pass 17 as
                // the size argument.
                if (ViewUtil.isProcuct(goodsType)) {
                    ViewUtil.setUnit(prcUnit, prcSwungDash);
                    ViewUtil.ProcuctSetFontSize(tvBenefitPrc, mBenefitPrc, 17);
                } else {
                    prcUnit.setVisibility(GONE);
                    ViewUtil.nonProcuctSetFontSize(tvBenefitPrc, mBenefitPrc, 17);
                }

            } else if (!ViewUtil.isEmpty(mNormalPrc)) {
                // The normal-price fallback sets the text and the unit as above, but not the
                // font size, which keeps its previous state.
                tvBenefitPrc.setText(mNormalPrc);
                tvBenefitPrc.setVisibility(VISIBLE);
                if (ViewUtil.isProcuct(goodsType)) {
                    ViewUtil.setUnit(prcUnit, prcSwungDash);
                } else {
                    prcUnit.setVisibility(GONE);
                }
            } else {
                // With no price the price text and the unit view are hidden.
                tvBenefitPrc.setVisibility(GONE);
                prcUnit.setVisibility(GONE);
            }

            /*
            * Thumbnail Image 로드
             */

            if (!TextUtils.isEmpty(mGoodsImgUrl)) {
                // img_no_sq_m is passed to the loader, and it is also set directly when there is
                // no image URL.
                ImageLoader2.LoadRound(getContext(), mGoodsImgUrl, iv_image, DrawableRes.img_no_sq_m);
            } else {
                iv_image.setImageResource(DrawableRes.img_no_sq_m);
            }

            /*
            * Goods Name Set
             */

            StringBuilder prodName = new StringBuilder();

            // The title is always reset here: an empty name yields empty text, so no earlier name
            // remains.
            if (!TextUtils.isEmpty(mGoodsNm)) {
                prodName.append(mGoodsNm);
            }

            // Spaces become non-breaking spaces so the title does not wrap at word boundaries.
            tvTitle.setText(prodName.toString().replaceAll(" ", "\u00A0"));

        } catch (Exception e) {
            // Only the message is logged, and views set before the exception keep their new
            // values.
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Clicks from other views are ignored, and nothing happens when the goods URL is empty.
        if (id == IdRes.item_container) {
            if (!TextUtils.isEmpty(mGoodsUrl)) {
                EventUtil.openUrl(getContext(), mGoodsUrl, bean);
            }
        }
    }

}
