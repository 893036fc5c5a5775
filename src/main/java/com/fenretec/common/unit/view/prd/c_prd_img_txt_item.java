/*
 * Renders one cell of the image-and-text product grid. onBind loads the product image, sets its
 * accessibility description and the price text, and switches the sold-out badges and dim overlay.
 * A click anywhere on the view logs the tracking string and opens the product URL. onClick reads
 * the bean stored by the last onBind, so a click is only expected after a bind.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.c_prd_img_txt_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_prd_img_txt_item extends ItemBaseView implements View.OnClickListener{

    private ImageView                       ivGoodsImgUrl;
    private ImageView                       ivSoldoutBig;
    private ImageView                       ivSoldoutSmall;
    private View                            soldOutDim;
    private TextView                        tvBenfitPrc;
    private c_prd_img_txt_bean.list         bean;

    public c_prd_img_txt_item(Context context) {
        super(context);
    }

    public c_prd_img_txt_item(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_prd_img_txt_item, this);

        ivGoodsImgUrl   = findViewById(IdRes.goodsImgUrl);
        tvBenfitPrc     = findViewById(IdRes.benefitPrc);
        ivSoldoutBig    = findViewById(IdRes.soldout_big);
        ivSoldoutSmall  = findViewById(IdRes.soldout_small);
        soldOutDim      = findViewById(IdRes.soldOutDim);

        // The whole cell is the click target, and this view is its own listener.
        setOnClickListener(this);
    }

    @Override
    protected void onBind(Object obj) {
        try {
            bean = (c_prd_img_txt_bean.list) obj;
            ImageLoader2.Load(getContext(), bean.goodsImgUrl, ivGoodsImgUrl, DrawableRes.img_no_sq_m);
            ivGoodsImgUrl.setContentDescription(bean.goodsNm);

            // A null or empty price clears the text, so the price from a previous bind is not left
            // behind.
            tvBenfitPrc.setText(TextUtils.isEmpty(bean.benefitPrc) ? "" : bean.benefitPrc);


            // 품절 처리
            if(!TextUtils.isEmpty(bean.isSoldout) && bean.isSoldout.equalsIgnoreCase("Y")) {
                // The item's position picks the badge size. Indexes 0, 5, 10 and so on get the big
                // badge, and the other four of each group of five get the small one.
                if(mIndexPath.item % 5 == 0) {
                    ivSoldoutBig.setVisibility(VISIBLE);
                    ivSoldoutSmall.setVisibility(GONE);
                }
                else {
                    ivSoldoutBig.setVisibility(GONE);
                    ivSoldoutSmall.setVisibility(VISIBLE);
                }

                soldOutDim.setVisibility(VISIBLE);
            } else {
                // When the item is not sold out, all three views are hidden explicitly. Visibility
                // stays on a view, so a view bound again after a sold-out product would otherwise
                // keep its badges and dim.
                ivSoldoutBig.setVisibility(GONE);
                ivSoldoutSmall.setVisibility(GONE);
                soldOutDim.setVisibility(GONE);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    @Override
    public void onClick(View view) {
        // The tracking string is logged before navigating. Both steps read fields of the bean
        // stored by the last onBind.
        WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
        EventUtil.openUrl(getContext(), bean.goodsUrl, (product_info_bean) bean);
    }

}
