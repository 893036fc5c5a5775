/*
 * Renders one check row for a single style entry, whose checked state is a pipe-separated code
 * list under the "style_cd" key of the filter fragment's shared filter map. onBind sets the style
 * name and picks the check icon from that list. onClick adds or removes the style's code, updates
 * the selected-filter text, sends the optional analytics event and reloads the tab, filter and
 * goods.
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
import com.fenretec.common.subnative.filter.bean.search_detail_result_style_info_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_detail_result_style_item extends ItemBaseView implements View.OnClickListener {

    private LinearLayout mContainer;
    private TextView mStyleNm;
    private ImageView mCheck;

    private search_detail_result_style_info_bean.search_detail_result_style_info_inner bean;

    /**
     * Copied from the bean on every bind so onClick can send the analytics event of the row last
     * bound.
     */
    private String mWebLogType;
    private String mWebLogCode;

    search_detail_result_style_item(Context context) {
        super(context);
    }

    search_detail_result_style_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_detail_result_check_item, this);

        mContainer = findViewById(IdRes.container);
        // Clicks go to the inner container, which is why onClick checks for IdRes.container.
        mContainer.setOnClickListener(this);

        mStyleNm = findViewById(IdRes.check_item_txt);
        mCheck = findViewById(IdRes.iv_check);
    }

    @Override
    protected void onBind(Object object) {
        // A null bind keeps the previous bean, so a later click still toggles the last bound
        // style.
        if(object == null) return;
        bean = (search_detail_result_style_info_bean.search_detail_result_style_info_inner)object;

        mWebLogType = bean.webLogType;
        mWebLogCode = bean.webLogCode;
        mStyleNm.setText(bean.style_nm);


        // The row is checked when the stored list contains this code as one of its pipe-separated
        // entries. An empty or absent list means unchecked.
        if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("style_cd"))){
            if(("|"+mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("style_cd")+"|").contains("|"+bean.style_cd+"|")){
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
                // An empty or absent list is replaced by this single code.
                if(!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("style_cd"))){
                    String selected = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("style_cd");
                    String selectedResult = "";
                    // Removal matches whole entries only. For example, "A|B|C" minus "A" gives
                    // "B|C", "A|B|C" minus "C" gives "A|B", and "A" minus "A" gives "".
                    if(selected.startsWith(bean.style_cd+"|")){
                        selectedResult = selected.substring(bean.style_cd.length()+1);
                    }else if(selected.contains("|"+bean.style_cd+"|")){
                        // A middle entry is cut with one pipe kept: "A|B|C" minus "B" gives "A|C".
                        selectedResult = selected.replace("|"+bean.style_cd+"|","|");
                    }else if(selected.endsWith("|"+bean.style_cd)){
                        selectedResult = selected.substring(0, selected.length()-bean.style_cd.length()-1);
                    }else if(selected.equals(bean.style_cd)){
                        selectedResult = "";
                    }else{
                        // No whole-entry match, so the code is appended: "A|B" plus "D" gives
                        // "A|B|D", and "A|BC" plus "B" also appends because "B" is not a whole
                        // entry there.
                        selectedResult = selected+"|"+bean.style_cd;
                    }
                    mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("style_cd", selectedResult);
                }else{
                    mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("style_cd", bean.style_cd);
                }

            // Runs after the map holds the new list; the analytics event and the three reloads
            // follow.
            mFragmentListener.getFilterFragment().setSelectFilterText("search_detail_result_style_info"); //선택한 필터값 셋팅
            if (!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType, mWebLogCode));
            }

            mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
        }
    }
}
