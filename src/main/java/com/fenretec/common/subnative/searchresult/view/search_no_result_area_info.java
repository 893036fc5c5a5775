/*
 * Renders the header of an empty search result, where the bound data decides which line of text to
 * show and whether a reset button appears. init inflates the layout and caches its views, and
 * onBind then fills them from the bound bean. onClick reaches back through the inherited fragment
 * listener to clear filters. The header and main text views are shown one at a time: with a reset
 * label the main text is shown and the quoted header hidden, and without one the reverse.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_no_result_area_info_bean;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class search_no_result_area_info extends ItemBaseView implements View.OnClickListener {

    private search_no_result_area_info_bean bean;
    private TextView mHeaderQuery;
    private TextView mainTxt;
    private TextView mSubTxt;
    private LinearLayout mBtnReset;
    private TextView mResetTxt;

    search_no_result_area_info(Context context) {
        super(context);
    }

    search_no_result_area_info(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_no_result_area_info, this);

        mHeaderQuery = (TextView)findViewById(IdRes.tv_headerquery);
        mainTxt = (TextView)findViewById(IdRes.mainTxt);
        mSubTxt = (TextView)findViewById(IdRes.tv_sub);
        mBtnReset = (LinearLayout)findViewById(IdRes.btn_reset);
        mResetTxt = (TextView)findViewById(IdRes.reset_txt);
    }

    @Override
    protected void onBind(Object _data) {

        if(_data == null){
            return;
        }
        bean = (search_no_result_area_info_bean) _data;

        // The quoted prefix prefers headerQuery, then cate_nm, and stays empty if both are empty.
        // Example: headerQuery "shoes" and mainTxt "none found" give "'shoes' none found".
        String text = "";
        if(!TextUtils.isEmpty(bean.headerQuery)){
            text = "'" + bean.headerQuery + "' " ;
        }else if(!TextUtils.isEmpty(bean.cate_nm)){
            text = "'" + bean.cate_nm + "' " ;
        }
        mHeaderQuery.setText(text + bean.mainTxt);
        mSubTxt.setText(bean.subTxt);


        mainTxt.setText(bean.mainTxt);
        // A non-empty reset label is what shows the button and attaches its click listener.
        if(!TextUtils.isEmpty(bean.resetBtn)){
            mBtnReset.setVisibility(View.VISIBLE);
            mResetTxt.setText(bean.resetBtn);
            mBtnReset.setOnClickListener(this);
            mainTxt.setVisibility(View.VISIBLE);
            mHeaderQuery.setVisibility(View.GONE);
        }else{
            mBtnReset.setVisibility(View.GONE);
            mainTxt.setVisibility(View.GONE);
            mHeaderQuery.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.btn_reset) {
            // Filters are reset before all views are reset, both through the search result
            // fragment's listener.
            mFragmentListener.getSearchResultFragment().mSubNativeListener.resetFilter();
            mFragmentListener.getSearchResultFragment().mSubNativeListener.resetAllView();
        }
    }
}
