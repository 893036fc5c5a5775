/*
 * A filter-list row that shows one brand with its item count and a check mark, and toggles that
 * brand in the shared filter map when tapped. The "brand_no" map entry holds the selected brand
 * numbers joined by "|". onBind reads that entry to choose the checked or unchecked icon. onClick
 * adds or removes this row's number, writes the list back, refreshes the selected-filter text,
 * sends log events and asks the listener to reload tab, filter and goods. onClick reads the bean
 * stored by an earlier onBind.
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
import com.fenretec.common.subnative.filter.bean.search_detail_result_brand_info_bean;
import com.fenretec.common.util.ViewUtil;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_detail_result_brand_item extends ItemBaseView implements View.OnClickListener {
    search_detail_result_brand_item(Context context) {
        super(context);
    }

    search_detail_result_brand_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set only when onBind receives a non-null object; onClick reads its brand_no.
     */
    private search_detail_result_brand_info_bean.search_detail_result_brand_inner bean;
    private LinearLayout mContainer;
    private TextView mBrandTitle;
    private ImageView mCheck;
    /**
     * Copied from the bean on bind; a log event is sent on click only when both are non-empty.
     */
    private String mWebLogType;
    private String mWebLogCode;

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_detail_result_check_item, this);
        mContainer = (LinearLayout) findViewById(IdRes.container);
        mContainer.setOnClickListener(this);
        mBrandTitle = (TextView) findViewById(IdRes.check_item_txt);
        mCheck = (ImageView) findViewById(IdRes.iv_check);
    }

    @Override
    protected void onBind(Object mObject) {
        if (mObject == null)
            return;
        bean = (search_detail_result_brand_info_bean.search_detail_result_brand_inner)mObject;

        mWebLogType = bean.webLogType;
        mWebLogCode = bean.webLogCode;

        // The title is the brand name followed by the count, formatted by
        // ViewUtil.setAmountNotation, in parentheses.
        mBrandTitle.setText(bean.brand_nm + " (" + ViewUtil.setAmountNotation(bean.brand_cnt) + ")");

        // Holds the joined selection, for example "12|34|56".
        String selectBrands = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("brand_no");
        // The isEmpty check runs first, so contains is never called on a null entry. The check is
        // a whole-number match on the joined list.
        if (!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("brand_no")) && ("|" + selectBrands + "|").contains("|" + bean.brand_no + "|")) {
            // Example: with selection "12|345" and brand 34, "|12|345|" has no "|34|", so the row
            // stays unchecked.
            mCheck.setImageResource(DrawableRes.icon_check);
        } else {
            mCheck.setImageResource(DrawableRes.icon_uncheck);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.container) {
            String strBrand = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("brand_no");

            // An empty or absent entry skips to the else branch, which stores this brand alone.
            if (!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("brand_no"))) {
                // The leading "|" lets the first or a middle entry match. "34|56" becomes "|56"
                // after replace, then "56" after substring(1); "12|34|56" becomes "12|56".
                if (("|" + strBrand).contains("|" + bean.brand_no + "|")) {
                    // brandno + |
                    strBrand = ("|" + strBrand).replace("|" + bean.brand_no + "|", "|").substring(1);
                } else if ((strBrand + "|").contains("|" + bean.brand_no + "|")) {
                    // brandno 앞에 |
                    strBrand = (strBrand + "|").replace("|" + bean.brand_no + "|", "|");
                    // Last-entry case: "12|34" plus "|" gives "12|34|", replace gives "12|", and
                    // dropping the final character leaves "12". If the selection is exactly this
                    // brand, the equals branch below empties it.
                    strBrand = strBrand.substring(0, strBrand.length() - 1);
                } else if (strBrand.equals(bean.brand_no)) {
                    // brandno
                    strBrand = "";
                } else {
                    // Not selected yet, so it is appended: "12" becomes "12|34".
                    strBrand += "|" + bean.brand_no;
                }

                // An emptied list is stored as "", which onBind treats the same as no selection.
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("brand_no", strBrand);

            } else {
                // The first selection is stored as a bare number with no separators.
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("brand_no", bean.brand_no);
            }

            mFragmentListener.getFilterFragment().setSelectFilterText("search_detail_result_brand_info");

            if (!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)){
                WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType, mWebLogCode));
            }

            // The map is fully updated before the analytics send and the three reloads, so they
            // see the new selection.
            mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
        }
    }
}
