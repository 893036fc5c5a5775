/*
 * Renders one product tile from either of two bean classes that share a simple name but live in
 * different packages. init inflates the tile, may widen its container from the screen width and
 * wires the click. onBind fills the title, price, unit and rounded image from whichever bean
 * arrived and clears the other bean field. onClick then logs a click and opens the goods URL of
 * the bean that is still set, so the two fields act as a tag for the type bound last.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.today.l_category_issue_goods_prod_list_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;

/*
 * 光進の商品情報
 * */
public class l_category_issue_goods_prod_list extends ItemBaseView implements View.OnClickListener {

    /**
     * Set when a main-package bean is bound and nulled when a category-package bean is bound.
     */
    private l_category_issue_goods_prod_list_bean bean;
    /**
     * Set when a category-package bean is bound and nulled when a main-package bean is bound.
     */
    private com.fenretec.common.subnative.category.lcategory.bean.l_category_issue_goods_prod_list_bean cateBean;

    private LinearLayout item_container;
    private ImageView iv_image;
    private TextView title;
    private TextView price;
    private TextView prcUnit;

    l_category_issue_goods_prod_list(Context context) {
        super(context);
    }

    l_category_issue_goods_prod_list(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.l_category_issue_goods_prod_list, this);
        // Sets the base-class rect to 18 dp on the left and right and zero on the top and bottom.
        mRect.set(ScreenUtils.getDipToPixel(18), 0, ScreenUtils.getDipToPixel(18), 0);

        item_container = findViewById(IdRes.item_container);

        try {
           // Screen width in dp, and one third of it is compared with 124 dp. For example, 411 dp
           // gives 137, which is above 124, so the container becomes 137 - 124 + 104 = 117 dp. 360
           // dp gives 120, so the width from the layout stays.
           int mWidth = (int) ScreenUtils.getDipFromPixel(ScreenUtils.getScreenWidth(), getContext());
           Logger2.i(TAG, "width " + (mWidth / 3));
           if( (mWidth / 3) > 124){
               int mShowWidth = (mWidth/3) - 124 + 104;   //104 -> 商品大きさ.
               item_container.getLayoutParams().width = ScreenUtils.getDipToPixel(mShowWidth);
           }
        }catch ( Exception e){
            Logger2.i(TAG, e.toString());
        }


        iv_image = findViewById(IdRes.iv_image);  // image
        title = findViewById(IdRes.title);    //タイトル
        price = findViewById(IdRes.price);  //価格
        prcUnit = findViewById(IdRes.prcUnit);  //単位

        item_container.setOnClickListener(this);
    }

    @Override
    public void onBind(Object baseValue) {
        // Without a value the row stops reacting to taps. Later binds with a value set the
        // listener again.
        if (baseValue == null) {
            item_container.setOnClickListener(null);
            return;
        }
        item_container.setOnClickListener(this);

        // A value of neither bean type changes no views and leaves both bean fields as they were.
        if(baseValue instanceof l_category_issue_goods_prod_list_bean){
            bean = (l_category_issue_goods_prod_list_bean) baseValue;
            cateBean = null;
            title.setText(ViewUtil.changeNonBreakingString(bean.goodsNm));

            if (!ViewUtil.isEmpty(bean.benefitPrc)) {
                price.setText(bean.benefitPrc);
                price.setVisibility(VISIBLE);

                // The product type decides how the price font is sized and whether the unit is set
                // or hidden.
                if (ViewUtil.isProcuct(bean.goodsType)) {
                    ViewUtil.ProcuctSetFontSize(price, bean.benefitPrc, 17);
                    ViewUtil.setUnit(prcUnit, bean.prcSwungDash);
                }else {
                    prcUnit.setVisibility(GONE);
                    ViewUtil.nonProcuctSetFontSize(price, bean.benefitPrc, 17);
                }
            } else {
                price.setVisibility(GONE);
                prcUnit.setVisibility(GONE);
            }

            item_container.setVisibility(VISIBLE);
            ImageLoader2.LoadRound(getContext(), bean.goodsImgUrl, iv_image, DrawableRes.img_no_ro_m);
        }else if(baseValue instanceof com.fenretec.common.subnative.category.lcategory.bean.l_category_issue_goods_prod_list_bean){
            cateBean = (com.fenretec.common.subnative.category.lcategory.bean.l_category_issue_goods_prod_list_bean) baseValue;
            bean = null;
            title.setText(ViewUtil.changeNonBreakingString(cateBean.goodsNm));
            //商品価格.
            if (!ViewUtil.isEmpty(cateBean.goodsPrc)) {
                 // The text shown goes through setAmountNotation, while the font sizing is given
                 // the raw goodsPrc.
                 price.setText(ViewUtil.setAmountNotation(cateBean.goodsPrc));	//商品価格情報.
                 price.setVisibility(VISIBLE);

                 ViewUtil.ProcuctSetFontSize(price, cateBean.goodsPrc, 17);
                 ViewUtil.setUnitNoSpace(prcUnit, cateBean.prcSwungDash);  //商品単位情報.
            }else{
                 price.setVisibility(GONE);
                 prcUnit.setVisibility(GONE);
            }

            // The price block is hidden when the price is empty, but the tile itself is always
            // made visible for a category bean.
            item_container.setVisibility(VISIBLE);
            ImageLoader2.LoadRound(getContext(), cateBean.imgUrl, iv_image, DrawableRes.img_no_ro_m);
        }
    }

    @Override
    public void onClick(View view) {
        // onBind keeps only the bean type bound last, so only that one gets its click log and
        // link.
        if (view.getId() == IdRes.item_container) {
            // A null goodsUrl skips both the click log and the navigation.
            if (bean != null && bean.goodsUrl != null) {
                WebManager.sharedManager().addGARequest("click", bean.ga_prList, bean.ga_prName, bean.ga_prId, bean.ga_prPr, bean.ga_prPs, bean.goodsUrl);
                EventUtil.openUrl(getContext(), bean.goodsUrl, bean);
            }

            if (cateBean != null && cateBean.goodsUrl != null) {
                WebManager.sharedManager().addGARequest("click", cateBean.ga_prList, cateBean.ga_prName, cateBean.ga_prId, cateBean.ga_prPr, cateBean.ga_prPs, cateBean.goodsUrl);
                EventUtil.openUrl(getContext(), cateBean.goodsUrl, cateBean);
            }
        }
    }
}
