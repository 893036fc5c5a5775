/*
 * Shows up to three on/off filter checkboxes, for the gdas, coupon and delivery conditions, each
 * taken from the first entry of its list in the bound bean. For each condition it shows, binding
 * copies the bean's "Y"/"N" value into the shared filter map and draws a checked or unchecked
 * icon. A tap flips that map value, sends an optional wise log and then GA data, and asks the
 * filter fragment's listener to reload the tab, filter and goods.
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
import com.fenretec.common.subnative.filter.bean.search_detail_result_condition_info_bean;
import com.fenretec.common.util.Logger2;

import app.shop.core.R;
import app.wise.GaEvent;

public class search_detail_result_condition_item extends ItemBaseView {
    private LinearLayout mContainer;
    private search_detail_result_condition_info_bean bean;
    private View mGdasView,mInstView, mDlvView;

    search_detail_result_condition_item(Context context) {
        super(context);
    }

    search_detail_result_condition_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the exact string "Y" shows as checked; any other value shows as unchecked.
     */
    private void changeImgae(ImageView img, String yn){
        if(yn.equals("Y")){
            img.setImageResource(R.drawable.icon_check);
        } else {
            img.setImageResource(R.drawable.icon_uncheck);
        }
    }

    /**
     * Expects the key to already hold a value in the filter map, which onBind puts there before
     * adding the row that calls this.
     */
    private void selectCondition(String key, String webLogType, String webLogCode) {
        Logger2.d(TAG, "selectCondition() paramKey = "+ key);
        // Toggles: "Y" becomes "N", and any other value becomes "Y".
        if(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get(key).equals("Y")) {
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put(key, "N");
        } else {
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put(key, "Y");
        }
        if (!TextUtils.isEmpty(webLogType) && !TextUtils.isEmpty(webLogCode)) {
            WebManager.sharedManager().sendWiseLog(new GaEvent(webLogType, webLogCode));
        }
        // GA data is sent and the reloads are requested only after the map holds the new value.
        mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.search_detail_result_condition_item, this);
        mContainer = (LinearLayout)findViewById(R.id.container);
    }

    @Override
    protected void onBind(Object baseBean) {
        if (baseBean == null) return;

        // Rows are cleared before rebuilding so binding again does not duplicate them.
        if (mContainer != null) mContainer.removeAllViews();

        bean = (search_detail_result_condition_info_bean) baseBean;

        // A condition is shown only when its list has an entry with a non-empty flag; its map
        // value is seeded from the bean on every bind, replacing any value toggled earlier.
        if(bean.gdasList != null && !bean.gdasList.isEmpty() && !TextUtils.isEmpty(bean.gdasList.get(0).gdas_cnt_yn)) {
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("gdas_cnt_yn", bean.gdasList.get(0).gdas_cnt_yn);
            mGdasView = inflate(getContext(), R.layout.search_detail_result_check_item, null);
            // The shared check-item layout keeps its default text when the bean's text is empty.
            TextView mTxt = mGdasView.findViewById(R.id.check_item_txt);
            ImageView img = mGdasView.findViewById(R.id.iv_check);
            changeImgae(img, bean.gdasList.get(0).gdas_cnt_yn);
            if(!TextUtils.isEmpty(bean.gdasList.get(0).gdas_cnt_txt)) {
                mTxt.setText(bean.gdasList.get(0).gdas_cnt_txt);
            }

            LinearLayout container = mGdasView.findViewById(R.id.container);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean field at tap time, so after a rebind the tap uses the newest
                    // bean's log codes.
                    selectCondition("gdas_cnt_yn", bean.gdasList.get(0).webLogType, bean.gdasList.get(0).webLogCode);
                }
            });
            mContainer.addView(mGdasView);
        }

        // Same steps as the gdas block, for the coupon condition under "inst_cpn_yn".
        if(bean.cpnList != null && !bean.cpnList.isEmpty() && !TextUtils.isEmpty(bean.cpnList.get(0).inst_cpn_yn)) {
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("inst_cpn_yn", bean.cpnList.get(0).inst_cpn_yn);
            mInstView = inflate(getContext(), R.layout.search_detail_result_check_item, null);
            TextView mTxt = mInstView.findViewById(R.id.check_item_txt);
            ImageView img = mInstView.findViewById(R.id.iv_check);
            changeImgae(img, bean.cpnList.get(0).inst_cpn_yn);
            if(!TextUtils.isEmpty(bean.cpnList.get(0).inst_cpn_txt)) {
                mTxt.setText(bean.cpnList.get(0).inst_cpn_txt);
            }
            LinearLayout container = mInstView.findViewById(R.id.container);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCondition("inst_cpn_yn", bean.cpnList.get(0).webLogType, bean.cpnList.get(0).webLogCode);
                }
            });
            mContainer.addView(mInstView);
        }

        // Same steps again, for the free-delivery condition under "dlv_free_yn"; the three rows
        // are added in this fixed order.
        if(bean.dlvList != null && !bean.dlvList.isEmpty() && !TextUtils.isEmpty(bean.dlvList.get(0).dlv_free_yn)) {
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("dlv_free_yn", bean.dlvList.get(0).dlv_free_yn);
            mDlvView = inflate(getContext(), R.layout.search_detail_result_check_item, null);
            TextView mTxt = mDlvView.findViewById(R.id.check_item_txt);
            ImageView img = mDlvView.findViewById(R.id.iv_check);
            changeImgae(img, bean.dlvList.get(0).dlv_free_yn);
            if(!TextUtils.isEmpty(bean.dlvList.get(0).dlv_free_txt)) {
                mTxt.setText(bean.dlvList.get(0).dlv_free_txt);
            }
            LinearLayout container = mDlvView.findViewById(R.id.container);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCondition("dlv_free_yn", bean.dlvList.get(0).webLogType, bean.dlvList.get(0).webLogCode);
                }
            });
            mContainer.addView(mDlvView);
        }
    }
}
