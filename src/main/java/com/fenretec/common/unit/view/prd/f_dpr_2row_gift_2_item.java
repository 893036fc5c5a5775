/*
 * Binds one ranked product tile: a rank badge, a stretched product image and the base product
 * fields from common_prd_view. All of these are bound only when the bean carries a non-empty rnk.
 * Without one, the only change is that the badge is hidden.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.unit.bean.prd.f_dpr_2row_gift_2_item_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_dpr_2row_gift_2_item extends common_prd_view{
    private ImageView goodsImgUrl;
    private TextView rank;
    private f_dpr_2row_gift_2_item_bean bean;

    public f_dpr_2row_gift_2_item(Context context) {
        super(context);
    }

    public f_dpr_2row_gift_2_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_dpr_2row_gift_2_item, this);

        goodsImgUrl = findViewById(IdRes.goodsImgUrl);

        // Sets 16dp horizontal insets with no vertical inset, and a 6dp inner margin. Both are
        // written into fields inherited from common_prd_view before super.init() runs.
        mRect.set(ScreenUtils.getDipToPixel(16), 0, ScreenUtils.getDipToPixel(16), 0);
        mInterMargin = ScreenUtils.getDipToPixel(6);
        rank=findViewById(IdRes.rank);
        super.init();
        setHideState(false);
    }

    @Override
    protected void onBind(Object data) {

        // The cast comes before the null check, which works because casting null gives null. A
        // null item hides the whole tile.
        bean = (f_dpr_2row_gift_2_item_bean) data;
        setHideState(false);
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        try {


            if(!TextUtils.isEmpty(bean.rnk)){
               //순위값이 있는 곳만 바인딩
                rank.setText(bean.rnk);


                if (goodsImgUrl != null) {
                    goodsImgUrl.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader2.Load(getContext(), bean.goodsImgUrl, goodsImgUrl, DrawableRes.img_no_sq_m);
                    goodsImgUrl.setContentDescription(!TextUtils.isEmpty(bean.goodsNm)? bean.goodsNm : "");
                }
                super.onBind(data,DrawableRes.img_no_sq_m);

                // 순위 배경 색상값 지정
                if ("1".equals(bean.rnk) || "2".equals(bean.rnk) || "3".equals(bean.rnk)) { // 빨간색
                    rank.setBackgroundColor(Color.parseColor("#b3ff383b"));
                } else { // 검은색
                    rank.setBackgroundColor(Color.parseColor("#b3111111"));
                }


                rank.setVisibility(VISIBLE);
            }else{
                rank.setVisibility(GONE);
            }

        } catch (Exception e) {
            // Any failure while binding, including a bean of another type, is logged and hides the
            // whole tile.
            Logger2.e(TAG, e.getMessage());
            setVisibility(GONE);
        }
    }


    /**
     * Empty body. The placeholder bind inside onBind(Object) is called through super, so it
     * reaches common_prd_view's version, not this one.
     */
    @Override
    protected void onBind(Object data, int placeHolderResId) {

    }
}
