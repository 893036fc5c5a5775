/*
 * Binds one entry of the other-mall list: a mall name, a count shown with the "개" suffix and a
 * goods image. It opens the entry's goods URL when the container is tapped. onBind copies the
 * bean's fields into member strings and onClick reads goodsUrl from them, so a tap acts on the
 * most recently bound entry.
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
import com.fenretec.common.subnative.searchresult.bean.search_result_together_info_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * 검색결과 (다른 몰 검색결과 아이템)
 */
public class search_result_together_info_item extends ItemBaseView implements View.OnClickListener {
    private ImageView itemGoodsImg ;
    private LinearLayout itemContainer ;
    private TextView mallNm, mallCnt ;
    private search_result_together_info_bean.search_result_together_info_inner bean;

    /**
     * Copies of the bound bean's values; goodsUrl is the one onClick uses.
     */
    private String goodsUrl ;
    private String goodsImgUrl ;
    private String mallNmStr;
    private String mallCntStr ;

    search_result_together_info_item(Context context) {
        super(context);
    }

    search_result_together_info_item(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Item초기화
     */
    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_result_together_info_item, this);

        itemContainer = findViewById(IdRes.container);
        mallNm = findViewById(IdRes.mall_name);
        mallCnt = findViewById(IdRes.mall_cnt);
        itemGoodsImg = findViewById(IdRes.iv_image);

        itemContainer.setOnClickListener( this );
    }

    @Override
    protected void onBind(Object obj) {
        if (obj == null)
            return;

        try {
            // The cast sits inside the try, so an object of another type is only logged and the
            // views keep their previous content.
            bean = (search_result_together_info_bean.search_result_together_info_inner) obj ;
            goodsUrl = bean.goodsUrl ;
            mallCntStr = bean.mallCnt ;
            mallNmStr = bean.mallNm ;
            goodsImgUrl = bean.goodsImgUrl ;

            // Each field is written when non-empty. An empty value clears the text or shows
            // the default image.
            if(!TextUtils.isEmpty(mallNmStr)){
                mallNm.setText(mallNmStr);
            } else {
                mallNm.setText("");
            }

            if(!(TextUtils.isEmpty(mallCntStr))){
                // A count of "3" shows as "3개".
                mallCnt.setText(mallCntStr + "개");
            } else {
                mallCnt.setText("");
            }

            if(!TextUtils.isEmpty(goodsImgUrl)){
                // A non-empty URL is loaded through Load with img_no_sq_m passed along; an empty
                // one shows that drawable directly.
                Load(getContext(), goodsImgUrl, itemGoodsImg, DrawableRes.img_no_sq_m);
            } else {
                itemGoodsImg.setImageResource(DrawableRes.img_no_sq_m);
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when the last bind gave no URL; the id check limits this to the
        // container, the only view given this listener.
        if( v.getId() == IdRes.container && !TextUtils.isEmpty(goodsUrl)){
            EventUtil.openUrl(getContext(), goodsUrl);
        }
    }
}
