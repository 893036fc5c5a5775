/*
 * Builds the smart-pick filter section as a column of rows that is rebuilt on every bind. The rows
 * are an optional check row from stpupList, a store block made of a fixed leading row plus one row
 * per store, and an optional check row from smtpList. Each row's click handler edits the shared
 * filter map held by the filter fragment's manager. It then sends the filter analytics and asks
 * the sub-native listener to reload the tab, the filter and the goods, in that order. Check rows
 * toggle a "Y"/"N" flag, while store rows add or remove a code in a pipe-separated list under the
 * stpup_entr_contr_no key.
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.bean.search_detail_result_smart_pick_info_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_detail_result_smart_pick_item extends ItemBaseView {

    /**
     * Bean from the latest bind; the click listeners read this field when clicked rather than
     * keeping their own copy of the lists.
     */
    private search_detail_result_smart_pick_info_bean bean;
    /**
     * Holder that onBind clears and refills, so every row is freshly inflated and unhighlighted
     * rows keep the layout's default text color.
     */
    private LinearLayout mContainer ;

    search_detail_result_smart_pick_item(Context context) {
        super(context);
    }

    search_detail_result_smart_pick_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only exactly "Y" shows the checked icon, so "N", lower-case "y" or any other text shows
     * unchecked; both callers pass only non-empty flags.
     */
    private void changeImgae(ImageView imageView, String yn) {
        if(yn.equals("Y")){
            imageView.setImageResource(DrawableRes.icon_check);
        }else{
            imageView. setImageResource(DrawableRes.icon_uncheck);
        }
    }

    /**
     * Toggles a flag that onBind seeded for this key before the row became clickable: "Y" becomes
     * "N", and any other value becomes "Y".
     */
    private void selectSmartPick(String key,String webLogType,String webLogCode){
        // 같은 버튼을 눌렀을 경우 필터값 초기화
        if(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get(key).equals("Y")){
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put(key,"N");
        }else{
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put(key,"Y");
        }

        // The analytics event is sent only when both type and code are non-empty; the map update
        // above happens either way.
        if (!TextUtils.isEmpty(webLogType) && !TextUtils.isEmpty(webLogCode)) {
            WebManager.sharedManager().sendWiseLog(new GaEvent(webLogType, webLogCode));
        }

        // Analytics and the three reloads follow the map write on every click, whichever way the
        // flag went.
        mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);

        mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
    }


    /**
     * Keeps the store selection as a pipe-separated code list. An empty code clears the list,
     * which is what the fixed leading row passes. Any other code is removed if it is already a
     * whole entry, or appended if it is not.
     */
    private void selectStroe(String key,String code) {
        if(TextUtils.isEmpty(code)){
            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put(key,"");
        }else{
            if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get(key))){
                String selected = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get(key);
                String selectedResult = "";
                // Removal looks for the code as a whole entry in four positions: with "10|20|30",
                // code "10" gives "20|30", "20" gives "10|30" and "30" gives "10|20", and a list
                // of just "20" with code "20" gives "".
                if(selected.startsWith(code+"|")){
                    selectedResult = selected.substring(code.length()+1);
                }else if(selected.contains("|"+code+"|")){
                    selectedResult = selected.replace("|"+code+"|","|");
                }else if(selected.endsWith("|"+code)){
                    selectedResult = selected.substring(0, selected.length()-code.length()-1);
                }else if(selected.equals(code)){
                    selectedResult = "";
                }else{
                    // No whole-entry match, so the code is added at the end; "10|20" with code "2"
                    // becomes "10|20|2", because the checks above compare at pipe boundaries
                    // rather than on substrings.
                    selectedResult = selected+"|"+code;
                }

                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put(key,selectedResult);
            }else{
                // An empty or absent list starts over with this single code.
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put(key,code);
            }
        }

        mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);

        mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
    }


    @Override
    protected void init() {
        // Inflates the section layout into this view itself and keeps its container, which onBind
        // fills with rows.
        LinearLayout.inflate(getContext(), LayoutRes.search_detail_result_condition_item, this);
        mContainer = findViewById(IdRes.container);
    }

    @Override
    protected void onBind(Object object) {
        // A null bind leaves the rows from the previous bind in place, since the clearing below is
        // skipped.
        if(object == null) return;

        if(mContainer != null){
            mContainer.removeAllViews();
        }

        bean = (search_detail_result_smart_pick_info_bean) object;

        if(bean.stpupList != null && !bean.stpupList.isEmpty()){
            // The check row appears only when the first entry's flag is non-empty; later entries
            // in stpupList are never read.
            if(!TextUtils.isEmpty(bean.stpupList.get(0).stpup_yn)) {
                // Seed the filter map with the value given by the server
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("stpup_yn",bean.stpupList.get(0).stpup_yn);
                View stapInfoView = LinearLayout.inflate(this.getContext(), LayoutRes.search_detail_result_check_item, null);
                TextView mStpup_txt = stapInfoView.findViewById(IdRes.check_item_txt);
                ImageView mStpup_yn = stapInfoView.findViewById(IdRes.iv_check);

                changeImgae(mStpup_yn, bean.stpupList.get(0).stpup_yn);
                if (!TextUtils.isEmpty(bean.stpupList.get(0).stpup_txt)) {
                    mStpup_txt.setText(bean.stpupList.get(0).stpup_txt);
                }

                LinearLayout mStapInfoContainer = stapInfoView.findViewById(IdRes.container);
                mStapInfoContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSmartPick("stpup_yn",bean.stpupList.get(0).webLogType,bean.stpupList.get(0).webLogCode);
                    }
                });

                mContainer.addView(stapInfoView);

            }
        }

        if(bean.storeList != null && bean.storeList.size()!=0){
            // Leading row: it is highlighted when no store code is stored, and clicking it passes
            // an empty code, which clears the whole store selection.
            View storeInfoView = LinearLayout.inflate(this.getContext(), LayoutRes.search_detail_result_smart_pick_store_item, null);
            TextView mStore_Item = storeInfoView.findViewById(IdRes.store_item_txt);
            mStore_Item.setText("전체");

            if(TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("stpup_entr_contr_no"))){
                mStore_Item.setTextColor(Color.parseColor("#ea493e"));
            }

            LinearLayout mStoreInfoContainer = storeInfoView.findViewById(IdRes.container);
            mStoreInfoContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectStroe("stpup_entr_contr_no","");
                }
            });

            mContainer.addView(storeInfoView);

            // One row per store, highlighted when its code is a whole entry of the stored list;
            // clicking adds or removes that code.
            for(int i=0; i<bean.storeList.size(); i++) {
                View infoView = LinearLayout.inflate(this.getContext(), LayoutRes.search_detail_result_smart_pick_store_item, null);
                TextView mSubmit_btn_name = infoView.findViewById(IdRes.store_item_txt);
                mSubmit_btn_name.setText(bean.storeList.get(i).stpup_entr_contr_nm);

                if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("stpup_entr_contr_no"))){
                    // A store is highlighted when its code appears anywhere in the pipe-separated
                    // list, since the match is by whole entry.
                    if(("|"+mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("stpup_entr_contr_no")+"|").contains("|"+bean.storeList.get(i).stpup_entr_contr_no+"|")){
                        mSubmit_btn_name.setTextColor(Color.parseColor("#ea493e"));
                    }
                }

                // Copied into a final local so each listener keeps its own row's index for the
                // later click.
                final int idx = i;

                LinearLayout mInfoContainer = infoView.findViewById(IdRes.container);
                mInfoContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectStroe("stpup_entr_contr_no",bean.storeList.get(idx).stpup_entr_contr_no);
                    }
                });

                mContainer.addView(infoView);
            }
        }

        if(bean.smtpList != null && !bean.smtpList.isEmpty()){
            // Same pattern as the stpup row, but for the smtp_yn key and only the first smtpList
            // entry.
            if(!TextUtils.isEmpty(bean.smtpList.get(0).smtp_yn)) {
                // Seed the filter map with the value given by the server
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("smtp_yn",bean.smtpList.get(0).smtp_yn);
                View smtpInfoView = LinearLayout.inflate(this.getContext(), LayoutRes.search_detail_result_check_item, null);
                TextView mStpup_txt = smtpInfoView.findViewById(IdRes.check_item_txt);
                ImageView mStpup_yn = smtpInfoView.findViewById(IdRes.iv_check);

                changeImgae(mStpup_yn, bean.smtpList.get(0).smtp_yn);
                if (!TextUtils.isEmpty(bean.smtpList.get(0).smtp_txt)) {
                    mStpup_txt.setText(bean.smtpList.get(0).smtp_txt);
                }

                LinearLayout mSmtpInfoContainer = smtpInfoView.findViewById(IdRes.container);
                mSmtpInfoContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSmartPick("smtp_yn",bean.smtpList.get(0).webLogType,bean.smtpList.get(0).webLogCode);
                    }
                });

                mContainer.addView(smtpInfoView);

            }
        }
    }
}
