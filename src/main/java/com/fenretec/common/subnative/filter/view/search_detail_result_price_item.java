/*
 * Filter row for entering a minimum and maximum price. onBind refills both fields from the shared
 * filterMap entries min_price and max_price, keeps the weblog type and code from the bean, and
 * records this row's position in filterRefreshPosition. Pressing the search button stores both
 * values back into filterMap only when both are filled and form a valid integer range, then sends
 * the logs and asks the listener to reload tab, filter and goods. Any other input shows a dialog
 * instead and leaves filterMap as it was.
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.common_weblog_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.bean.search_detail_result_price_info_bean;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.wise.GaEvent;

/**
 * 필터 - 가격 입력
 */
public class search_detail_result_price_item extends ItemBaseView implements View.OnClickListener {

    private EditText minPrice;
    private EditText maxPrice;
    private TextView mSearchBtn;

    private search_detail_result_price_info_bean bean;

    // weblog
    private String mWebLogType;
    /**
     * Filled in onBind from the bean's weblog; onClick sends the wise log only when both are
     * non-empty.
     */
    private String mWebLogCode;

    search_detail_result_price_item(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_detail_result_price_item, this);
        minPrice  = findViewById(IdRes.min_price);
        maxPrice  = findViewById(IdRes.max_price);
        mSearchBtn = findViewById(IdRes.btn_search);
        mSearchBtn.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data) {
        if(data == null) return;
        bean = (search_detail_result_price_info_bean)data;

        // Both fields are cleared first so that, when filterMap holds no price, no value from an
        // earlier bind stays on screen.
        minPrice.setText("");
        maxPrice.setText("");

        // 기존 검색했던 가격 세팅
        if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("min_price"))){
            minPrice.setText(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("min_price"));
        }
        if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("max_price"))){
            maxPrice.setText(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("max_price"));
        }

        // wiselog 셋팅
        common_weblog_bean searchPriceBtnWeblog = bean.searchPriceBtnWeblog ;
        // With no weblog bean the type and code from a previous bind remain in place.
        if(searchPriceBtnWeblog != null) {
            mWebLogType = searchPriceBtnWeblog.webLogType;
            mWebLogCode = searchPriceBtnWeblog.webLogCode;
        }

        // 한 섹션 위치값 셋팅
        mFragmentListener.getFilterFragment().mFilterManager.filterRefreshPosition = mCurrentPosition;
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == IdRes.btn_search){

            // Both fields must be non-empty and isPriceRange must hold: 1000 and 5000 pass, 5000
            // and 1000 fail, and so does a blank field or text such as 1,000.
            if(!TextUtils.isEmpty(minPrice.getText().toString()) && !TextUtils.isEmpty(maxPrice.getText().toString()) && isPriceRange(minPrice.getText().toString(), maxPrice.getText().toString())){

                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("min_price", minPrice.getText().toString());
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("max_price", maxPrice.getText().toString());

                if(!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)){
                    WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType,mWebLogCode));
                }

                // By this point filterMap already holds the new range; the GA send runs first,
                // then the tab, filter and goods reloads in that order.
                mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);
                mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
                mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
                mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
            } else {
                // Any failed check, whether empty, non-numeric or reversed, ends here with a
                // dialog, and filterMap keeps its old prices.
                new AlertDialog.Builder(getContext())
                        .setMessage("가격은 '최소값 ~ 최대값' 조건으로 입력해주세요.")
                        .setPositiveButton(getContext().getResources().getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).create().show();
            }

        }
    }

    /**
     * Equal values pass, so 3000 to 3000 is a valid range. Text that isn't a whole number within
     * int range, such as 12.5 or 99999999999, throws NumberFormatException and yields false.
     */
    private static boolean isPriceRange(String min, String max) {
        try {
            return Integer.parseInt(min) <= Integer.parseInt(max);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    search_detail_result_price_item(Context context, AttributeSet set) {
        super(context, set);
    }
}
