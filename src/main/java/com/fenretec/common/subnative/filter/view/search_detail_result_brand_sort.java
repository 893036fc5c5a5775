/*
 * A header row of three buttons that drives the brand filter through the shared filter map; it
 * binds no bean. onBind styles sort_nm or sort_prod as selected from the "brand_sort" entry, and
 * styles the release button from whether "brand_no" holds a selection. onClick sets "brand_sort",
 * or leaves it unchanged for the release button. It then calls reloadBrandSort, which clears the
 * brand selection and reloads tab, filter and goods.
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenretec.common.main.view.ItemBaseView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class search_detail_result_brand_sort extends ItemBaseView implements View.OnClickListener {
    search_detail_result_brand_sort(Context context) {
        super(context);
    }

    search_detail_result_brand_sort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView mSortProd, mSortNm, mSortRelease;

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_detail_result_brand_sort, this);
        mSortProd = (TextView)findViewById(IdRes.sort_prod);
        mSortNm = (TextView)findViewById(IdRes.sort_nm);
        mSortRelease = (TextView)findViewById(IdRes.sort_release);

        mSortProd.setOnClickListener(this);
        mSortNm.setOnClickListener(this);
        mSortRelease.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object mObject) {
        // Only the exact value "BRND_NM/ASC" selects the name style; null, "" or any other value
        // falls to the else branch, so sort_prod is the default. Dark #111111 marks the selected
        // button and grey #999999 the other.
        if (!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("brand_sort")) &&
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("brand_sort").equals("BRND_NM/ASC")) {
            mSortProd.setBackgroundResource(DrawableRes.search_detail_result_brand_sort_prod_unselect);
            mSortProd.setTextColor(Color.parseColor("#999999"));
            mSortNm.setBackgroundResource(DrawableRes.search_detail_result_brand_sort_nm_select);
            mSortNm.setTextColor(Color.parseColor("#111111"));
        } else {
            mSortProd.setBackgroundResource(DrawableRes.search_detail_result_brand_sort_prod);
            mSortProd.setTextColor(Color.parseColor("#111111"));
            mSortNm.setBackgroundResource(DrawableRes.search_detail_result_brand_sort_nm);
            mSortNm.setTextColor(Color.parseColor("#999999"));
        }

        // The release button is shown "on" whenever any brand is selected, whatever the sort.
        if (!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("brand_no"))) {
            mSortRelease.setBackgroundResource(DrawableRes.search_detail_result_brand_sort_release_on);
            mSortRelease.setTextColor(Color.parseColor("#111111"));
        } else {
            mSortRelease.setBackgroundResource(DrawableRes.search_detail_result_brand_sort_release);
            mSortRelease.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.sort_prod) {
            // Stores "" instead of removing the key; onBind's isEmpty check then picks the
            // sort_prod style.
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("brand_sort", "");
            reloadBrandSort();

        } else if (v.getId() == IdRes.sort_nm) {
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("brand_sort", "BRND_NM/ASC");
            reloadBrandSort();

        } else if (v.getId() == IdRes.sort_release) {
            // The release button keeps the current sort and only clears the selection.
            reloadBrandSort();
        }
    }

    /**
     * Every button, including a sort change, drops the brand selection: brand_no and selectBrand
     * both become "". After the reload, onBind shows the release button as off.
     */
    private void reloadBrandSort() {
        mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("brand_no", "");
        mFragmentListener.getFilterFragment().mFilterManager.selectBrand = "";

        // Runs after the map writes so the reloaded lists use the new sort and the empty
        // selection.
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
    }
}
