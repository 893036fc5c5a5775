/*
 * Renders one check row for a single stap entry, whose checked state is a pipe-separated code list
 * under the "stap_cd" key of the filter fragment's shared filter map. onBind sets the title and
 * picks the check icon from that list. onClick adds or removes the entry's code, updates the
 * selected-filter text, sends the optional analytics event, then sends the filter analytics and
 * reloads the tab, filter and goods.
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
import com.fenretec.common.subnative.filter.bean.search_detail_result_stap_info_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_detail_result_stap_item extends ItemBaseView implements View.OnClickListener {

    private LinearLayout mContainer;
    private TextView mStapTitle;
    private ImageView mCheck;

    private search_detail_result_stap_info_bean.search_detail_result_stap bean;

    /**
     * Copied from the bean on each bind and read in onClick for the optional analytics event.
     */
    private String mWebLogType;
    private String mWebLogCode;

    search_detail_result_stap_item(Context context) {
        super(context);
    }

    search_detail_result_stap_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_detail_result_check_item, this);

        mContainer = findViewById(IdRes.container);
        // The inner container, not this view, receives clicks, which is why onClick compares the
        // id against IdRes.container.
        mContainer.setOnClickListener(this);

        mStapTitle = findViewById(IdRes.check_item_txt);
        mCheck = findViewById(IdRes.iv_check);
    }

    @Override
    protected void onBind(Object object) {
        // A null bind keeps the previous bean and labels, so a later click still acts on the last
        // bound entry.
        if(object == null) return;
        bean = (search_detail_result_stap_info_bean.search_detail_result_stap)object;

        mWebLogType = bean.webLogType;
        mWebLogCode = bean.webLogCode;
        mStapTitle.setText(bean.stap_nm);

        // The row is checked when the stored list contains this code as one of its entries. An empty or
        // absent list means unchecked.
        if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("stap_cd"))){
            if(("|"+mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("stap_cd")+"|").contains("|"+bean.stap_cd+"|")){
                mCheck.setImageResource(DrawableRes.icon_check);
            }else{
                mCheck.setImageResource(DrawableRes.icon_uncheck);
            }
        }else{
            mCheck.setImageResource(DrawableRes.icon_uncheck);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == IdRes.container){
            // An empty code leaves the map unchanged, but the text update, analytics and reloads
            // after this block still run.
            if(!TextUtils.isEmpty(bean.stap_cd)){
                if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("stap_cd"))){
                    String selected = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("stap_cd");
                    String selectedResult = "";
                    // Padding both ends with pipes lets the first and last entries match as
                    // "|code|" just like middle ones.
                    String padded = "|"+selected+"|";
                    if(padded.contains("|"+bean.stap_cd+"|")){
                        selectedResult = padded.replace("|"+bean.stap_cd+"|","|");
                        // Strips the pad pipes again; Math.max keeps the end index at least 1, so
                        // removing the last entry ("|A|" becomes "|") yields "" instead of
                        // throwing. Example: "A|B" minus "A" goes "|A|B|" to "|B|" to "B".
                        selectedResult = selectedResult.substring(1, Math.max(1, selectedResult.length()-1));
                    }else{
                        // Not a whole entry, so it is appended: "A|B" plus "C" gives "A|B|C".
                        selectedResult = selected+"|"+bean.stap_cd;
                    }
                    mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("stap_cd", selectedResult);
                }else{
                    mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("stap_cd", bean.stap_cd);
                }

            }

            // Runs after the map holds the new list and before the analytics and reloads.
            mFragmentListener.getFilterFragment().setSelectFilterText("search_detail_result_stap_info"); //선택한 필터값 셋팅
            if (!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType, mWebLogCode));
            }

            mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);

            mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
        }
    }


}
