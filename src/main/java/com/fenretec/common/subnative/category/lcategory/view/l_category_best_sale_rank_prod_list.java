/*
 * Binds one product row of a ranked best-seller list. onBind() copies the bound
 * product_info_bean's fields into members, then sets the price and unit, the thumbnail, a title
 * prefixed with a colored source tag, and the rank number. Every step runs inside one try block,
 * so any exception, including a bean of the wrong type, is logged and stops the rest of the
 * binding. Clicking the container opens the stored goods URL together with the bean.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class l_category_best_sale_rank_prod_list extends ItemBaseView implements View.OnClickListener {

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
    private String mIndex;                   //순번
    private TextView tvIndex;               //순번 text
    private TextView tvTitle;               //text
    private TextView tvGoodsPrc;            //금액표시
    private TextView prcUnit;               //금액단위
    private ImageView iv_image;
    private LinearLayout item_container;

    /**
     * Last bound bean, passed along with the URL when the row is clicked.
     */
    private product_info_bean bean;
    private String mGoodsPrc;
    private String mGoodsSrcgMdm;

    private View under_line;

    /**
     * Passed to ViewUtil.setUnit to configure the price unit view.
     */
    private String prcSwungDash;

    l_category_best_sale_rank_prod_list(Context context) {
        super(context);
    }

    l_category_best_sale_rank_prod_list(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.l_category_best_sale_rank_prod_list, this);
        under_line = findViewById(IdRes.under_line);
        item_container = (LinearLayout) findViewById(IdRes.container);
        iv_image = (ImageView) findViewById(IdRes.iv_image);
        tvTitle = (TextView) findViewById(IdRes.tv_title);
        tvGoodsPrc = findViewById(IdRes.tv_price);
        prcUnit = findViewById(IdRes.prcUnit);
        tvIndex = (TextView) findViewById(IdRes.tv_index);

        // The row registers itself as the listener, and onClick checks for the container id.
        item_container.setOnClickListener(this);

    }

    @Override
    protected void onBind(Object object) {

        if (object == null) return;

        /*
        * object => bean으로 변환
         */

        try {
            product_info_bean bean = (product_info_bean) object;
            this.bean = bean;

            /*
            * 이미지 및 텍스트 Bean 파일값 세팅.
             */

            mGoodsImgUrl = bean.goodsImgUrl;
            mGoodsNm = bean.goodsNm;
            mGoodsUrl = bean.goodsUrl;
            mGoodsNo = bean.goodsNo;
            mGoodsPrc = bean.goodsPrc;
            mIndex = bean.idx;
            mGoodsSrcgMdm = bean.goodsSrcgMdm;
            prcSwungDash = bean.prcSwungDash;

            /*
            * goodsPrc Set
             */

            if (!ViewUtil.isEmpty(mGoodsPrc)) {
                // Price, unit and font size are applied only when goodsPrc is non-empty. Otherwise
                // the price and unit views are hidden.
                tvGoodsPrc.setText(mGoodsPrc);
                tvGoodsPrc.setVisibility(VISIBLE);
                ViewUtil.setUnit(prcUnit, prcSwungDash);
                ViewUtil.ProcuctSetFontSize(tvGoodsPrc, mGoodsPrc, 16);
            } else {
                tvGoodsPrc.setVisibility(GONE);
                prcUnit.setVisibility(GONE);
            }

            /*
            * Thumbnail Image 로드
             */

            if (!TextUtils.isEmpty(mGoodsImgUrl)) {
                ImageLoader2.LoadRound(getContext(), mGoodsImgUrl, iv_image, DrawableRes.img_no_ro_s);
            } else {
                iv_image.setImageResource(DrawableRes.img_no_ro_s);
            }

            /*
            * GoodsName Set
             */
            if (!TextUtils.isEmpty(mGoodsNm)) {
                // The title is set only in this branch; with an empty goods name tvTitle keeps its
                // earlier text.
                StringBuilder prodName = new StringBuilder();


                SpannableString mSpannableString = null;
                // The tag text stays empty when no source medium is given, so the color span below
                // covers zero characters.
                String mTagText = "";
                String mTagColor = "#111111";

                if (!TextUtils.isEmpty(mGoodsSrcgMdm)) {

                    mTagColor = "#111111";

                    // Two specific source-medium values get their own tag colors, and any other
                    // value keeps #111111.
                    if (mGoodsSrcgMdm.equals("롯데백화점")) {
                        mTagColor = "#a06e18";
                    } else if (mGoodsSrcgMdm.equals("TV쇼핑")) {
                        mTagColor = "#ea4a3e";
                    }

                    // For a medium of AB and a name Red Bag, the title becomes "[AB] Red Bag", and
                    // the span colors its first 5 characters.
                    mTagText = "[" + mGoodsSrcgMdm + "] ";
                }
                prodName.append(mTagText).append(mGoodsNm);
                // Spaces become non-breaking spaces so the title does not wrap at word boundaries;
                // each space is swapped for exactly one character, so mTagText.length() still
                // marks where the tag ends.
                mSpannableString = new SpannableString(prodName.toString().replaceAll(" ", "\u00A0"));
                mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(mTagColor)), 0, mTagText.length(), 0);

                tvTitle.setText(mSpannableString);

            }

            /*
            * goodsRank Set와 1번 순번의 밑줄 숨김 처리.
             */
            if (!TextUtils.isEmpty(mIndex)) {
                tvIndex.setText(mIndex);
                tvIndex.setVisibility(VISIBLE);
                // Rank 1 hides the under_line divider and any other rank shows it; with no rank,
                // the divider's visibility is left unchanged.
                if (mIndex.equals("1")) {
                    under_line.setVisibility(GONE);
                } else {
                    under_line.setVisibility(VISIBLE);
                }
            } else {
                tvIndex.setVisibility(GONE);
            }
        } catch (Exception e) {
            // Only the message is logged, and views updated before the exception keep their new
            // values.
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Only item_container uses this listener, and a row with an empty goods URL ignores the
        // click.
        if (v.getId() == IdRes.container) {
            if (!TextUtils.isEmpty(mGoodsUrl)) {
                EventUtil.openUrl(getContext(), mGoodsUrl, bean);
            }
        }
    }


}
