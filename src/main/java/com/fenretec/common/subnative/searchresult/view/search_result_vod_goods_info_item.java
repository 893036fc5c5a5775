/*
 * A product cell for video goods in search results, built on common_prd_view. It supplies its own
 * layout and drawable resource and sends every click on to the parent. init() inflates the layout
 * before the parent's setup runs, and onBind hands each bound object to the parent's two-argument
 * onBind.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenretec.common.unit.view.prd.common_prd_view;

import app.res2.DrawableRes;
import app.res2.LayoutRes;

/**
 * ************************************************************************
 * <br>
 * 0. 클래스 개요 : 동영상 상품 정보 아이템 단위뷰
 * 1. 세부 기능 : [class 상속]<br>
 *  1). common_prd_view (상품뷰)
 * <br>
 */
public class search_result_vod_goods_info_item extends common_prd_view {

    /**
     *  constructor
     */
    public search_result_vod_goods_info_item(Context context) {
        super(context);
    }

    public search_result_vod_goods_info_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *  initialize
     */
    @Override
    protected void init()
    {
        // The layout is inflated before super.init() so that its child views already exist when
        // the parent's setup runs.
        LinearLayout.inflate(getContext(), LayoutRes.search_result_vod_goods_info_item, this);
        super.init();
    }

    @Override
    protected void onBind(Object object) {
        // The parent does the binding; this class only chooses DrawableRes.img_no_sq_m as the
        // drawable passed with the object.
        super.onBind(object, DrawableRes.img_no_sq_m);
    }

    /**
     * 리스너 클릭
     */
    @Override
    public void onClick(View v)
    {
        // The switch has only a default branch, so every view id reaches common_prd_view's
        // handler. A new id needs its own case above default.
        switch (v.getId())
        {
            default:
            {
                super.onClick(v);
                break;
            }
        }
    }
}
