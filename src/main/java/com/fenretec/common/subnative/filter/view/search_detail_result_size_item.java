/*
 * Checkable filter row for one size option. onBind shows the size name and marks the check icon
 * when the size's code is one of the "|"-separated codes stored under size_cd in the shared
 * filterMap. Tapping the row toggles that code inside the same string, updates the selected-filter
 * text, sends the logs and asks the listener to reload tab, filter and goods. onClick doesn't
 * change the icon; it is set again only when onBind runs.
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.bean.search_detail_result_size_info_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

/**
 * 필터 - 사이즈별 조건
 */
public class search_detail_result_size_item extends ItemBaseView implements View.OnClickListener {

    private LinearLayout mContainer;
    private TextView mSizeTitle;
    private ImageView mCheck;

    /**
     * The size entry bound to this row; onClick reads its size_cd, so a tap is expected only after
     * onBind has run with non-null data.
     */
    private search_detail_result_size_info_bean.search_detail_result_size bean;

    // weblog
    private String mWebLogType;
    private String mWebLogCode;

    search_detail_result_size_item(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_detail_result_check_item, this);

        // container
        mContainer = findViewById(IdRes.container);
        mContainer.setOnClickListener(this);

        // option
        mSizeTitle = findViewById(IdRes.check_item_txt);

        // ico check
        mCheck = findViewById(IdRes.iv_check);
    }

    @Override
    protected void onBind(Object data) {
        if(data == null) return;
        // Weblog type and code come straight from the size entry, so each bind replaces them, even
        // with nulls.
        bean = (search_detail_result_size_info_bean.search_detail_result_size)data;
        mWebLogType = bean.webLogType;
        mWebLogCode = bean.webLogCode;

        // size title
        mSizeTitle.setText(bean.size_nm);

        // check 기본값 세팅
        if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("size_cd"))){
            // size_cd holds the selected codes joined by "|". A size shows checked when its code
            // is one of those entries.
            if (("|" + mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("size_cd") + "|").contains("|" + bean.size_cd + "|")) {
                // 체크 (선택 유지)
                mCheck.setImageResource(DrawableRes.icon_check);
            } else {
                // 체크 x (선택 취소)
                mCheck.setImageResource(DrawableRes.icon_uncheck);
            }
        } else {
            // 기본값
            mCheck.setImageResource(DrawableRes.icon_uncheck);
        }
    }

    @Override
    public void onClick(View view) {


        // The tap is handled only for the whole container, which init registered as the click
        // target.
        if(view.getId() == IdRes.container){

            // 기존 값에 더하기 (unchecked | checked)
            if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("size_cd"))){

                // The tap toggles a code in a "|"-joined list. With "A|B|C", tapping B gives "A|C"
                // and tapping A gives "B|C", both through the padded replace. Tapping C trims the
                // tail to "A|B". A lone "B" clears to "", and a code not present is appended, so D
                // gives "A|B|C|D".
                String temp = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("size_cd");
                String result = "";

                // 중간 checked
                if(temp.startsWith(bean.size_cd + "|") || temp.contains("|" + bean.size_cd + "|")){
                    // 중간에 있을때
                    result = ("|" + temp).replace("|" + bean.size_cd + "|", "|").substring(1);
                } else if(temp.endsWith("|" + bean.size_cd)){
                    // 뒤에 끝에있을때
                    result = temp.substring(0, temp.length() - bean.size_cd.length() - 1);
                } else if(temp.equals(bean.size_cd)){
                    // 하나만 있을때
                    result = "";
                } else{
                    // 아무것도 없을때
                    result = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("size_cd") + "|" + bean.size_cd;
                }

                // An empty result is stored as "", which the isEmpty checks here and in onBind
                // treat the same as no selection.
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("size_cd", result);

            } else {
                // With no stored codes the tapped code becomes the whole value.
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("size_cd", bean.size_cd);
            }

            // 텍스트 선택 필터 조건 제어
            mFragmentListener.getFilterFragment().setSelectFilterText("search_detail_result_size_info");

            if(!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)){
                WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType,mWebLogCode));
            }

            // The GA send and the three reloads run only after filterMap and the selected-filter
            // text are updated.
            mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);

            // 요청
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
        }
    }

    search_detail_result_size_item(Context context, AttributeSet set) {
        super(context, set);
    }
}
