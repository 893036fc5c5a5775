/*
 * Shows a c_prd_2row product cell with an extra cart button. Each bind shows the button only when
 * the bean carries a non-empty inputCartFunc script. On click, that script is handed to
 * WebManager.callScript. The view reports the bean's ctgNo as its category value and registers
 * itself as the base's Categorizable before the base's init runs.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.unit.bean.dvpr.c_dvpr_imgtxt_2row_cart_2_bean;
import com.fenretec.common.unit.view.prd.c_prd_2row;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_dvpr_imgtxt_2row_cart_2 extends c_prd_2row implements Categorizable{

    private c_dvpr_imgtxt_2row_cart_2_bean bean;
    private ImageView mDirectCart;

    public c_dvpr_imgtxt_2row_cart_2(Context context) {
        super(context);
    }

    public c_dvpr_imgtxt_2row_cart_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getCategoryValue() {
        if(bean != null && !TextUtils.isEmpty(bean.ctgNo)){
            return bean.ctgNo;
        }
        return null;
    }

    @Override
    protected void init() {
        // The cart layout is inflated into this view before super.init(). This way the cart button
        // can be found immediately, and the base's own setup runs with it already in the
        // hierarchy.
        inflate(getContext(), LayoutRes.c_prd_2row_cart,this);
        mDirectCart = findViewById(IdRes.direct_cart_btn);
        mCategorizable = this;
        super.init();
    }

    @Override
    protected void onBind(Object object) {
        try {
            // The base binds first; the cart button is then configured from the new bean. A wrong
            // object type, or a null object, makes the cast or the inputCartFunc read throw. The
            // exception is logged and the button keeps its previous state.
            super.onBind(object);
            bean = (c_dvpr_imgtxt_2row_cart_2_bean) object;
            // 장바구니 버튼 유무(inputCartFunc 값으로 판단)
            if (!TextUtils.isEmpty(bean.inputCartFunc)) {
                mDirectCart.setVisibility(VISIBLE);
                mDirectCart.setOnClickListener(this);
            } else {
                mDirectCart.setVisibility(GONE);
            }
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // The cart button is handled here, and every other click goes to the base. inputCartFunc
        // is checked again because the bean read here is the latest bound one, not necessarily the
        // one that made the button visible.
        if (view.getId() == IdRes.direct_cart_btn) {
            if (!TextUtils.isEmpty(bean.inputCartFunc)) {
                WebManager.sharedManager().callScript(bean.inputCartFunc);
            }
        } else {
            super.onClick(view);
        }
    }
}
