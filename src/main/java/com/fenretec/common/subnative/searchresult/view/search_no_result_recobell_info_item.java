/*
 * Renders one recommended product card with a name, a formatted price, an image and an optional
 * benefit line; a tap opens the product URL. onBind copies the fields it needs from the bean into
 * member strings, and onClick reads goodsUrl from them, so a tap uses the last item bound
 * successfully. Each view is either set or cleared/hidden on every bind, so a rebound card does
 * not show values left by an earlier item.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_no_result_recobell_info_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class search_no_result_recobell_info_item extends ItemBaseView implements View.OnClickListener {

    private search_no_result_recobell_info_bean.search_no_result_recobell_inner bean;
    private String goodsNmStr;
    private String goodsPriceStr;
    private String goodsImgUrl;
    private LinearLayout mContainer;
    private TextView mGoodsNm;
    private TextView mGoodsPrice;
    private ImageView mGoodsImg;
    private TextView benefitTxt;
    private String goodsUrl;

    search_no_result_recobell_info_item(Context context) {
        super(context);
    }

    search_no_result_recobell_info_item(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_no_result_recobell_info_item, this);

        mContainer = (LinearLayout)findViewById(IdRes.container);
        mGoodsNm = (TextView) findViewById(IdRes.goods_nm);
        mGoodsPrice = (TextView) findViewById(IdRes.goods_price);
        mGoodsImg = (ImageView) findViewById(IdRes.iv_image);
        benefitTxt = (TextView)findViewById(IdRes.benefitTxt);

        // Only the container is clickable, and onClick checks its id.
        mContainer.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object _data) {
        if(_data == null){
            return;
        }
        // A wrong data type fails the cast here and is caught, leaving the card's earlier content
        // and goodsUrl as they were.
        try {
            bean = (search_no_result_recobell_info_bean.search_no_result_recobell_inner) _data;
            goodsUrl = bean.goodsUrl;
            goodsPriceStr = bean.normalPrc;
            goodsNmStr = bean.goodsNm;
            goodsImgUrl = bean.goodsImgUrl;

            // Name and price are cleared when empty, and the image falls back to the placeholder.
            // The benefit text is hidden when empty.
            if(!TextUtils.isEmpty(goodsNmStr)) {
                mGoodsNm.setText(goodsNmStr);
            } else {
                mGoodsNm.setText("");
            }
            if(!TextUtils.isEmpty(goodsPriceStr)) {
                // The raw price string is passed through ViewUtil.setAmountNotation before it is
                // displayed.
                mGoodsPrice.setText(ViewUtil.setAmountNotation(goodsPriceStr));
            } else {
                mGoodsPrice.setText("");
            }
            if(!TextUtils.isEmpty(goodsImgUrl)) {
                // Load receives the same placeholder resource that is set directly when there is
                // no image URL.
                Load(getContext(), goodsImgUrl, mGoodsImg, DrawableRes.img_no_sq_m);
            } else {
                mGoodsImg.setImageResource(DrawableRes.img_no_sq_m);
            }

            if(!TextUtils.isEmpty(bean.benefitTxt)){
                benefitTxt.setText(bean.benefitTxt);
                benefitTxt.setVisibility(View.VISIBLE);
            }else {
                benefitTxt.setVisibility(View.GONE);
            }

        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.container) {
            // If the last bind supplied no URL, the tap does nothing.
            if(!TextUtils.isEmpty(goodsUrl)) {
                EventUtil.openUrl(getContext(), goodsUrl);
            }
        }
    }
}
