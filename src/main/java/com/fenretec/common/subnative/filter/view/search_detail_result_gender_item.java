/*
 * Shows one gender option as a checkable row and toggles that option's code inside the
 * "|"-separated "gender_cd" entry of the filter fragment's filterMap. onBind stores the option
 * bean and picks the check icon from the current entry. onClick rewrites the entry, sends the web
 * log, and then asks the sub-native listener to send filter GA and to reload the tab, the filter
 * and the goods, in that order.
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
import com.fenretec.common.subnative.filter.bean.search_detail_result_gender_info_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_detail_result_gender_item extends ItemBaseView implements View.OnClickListener {
    private String mWebLogType, mWebLogCode;
    /**
     * The bound option. onClick reads its gender_cd to edit the stored entry.
     */
    private search_detail_result_gender_info_bean.search_detail_result_gender bean;
    private LinearLayout mContainer;
    private TextView mGenderTitle;
    private ImageView mCheck;

    search_detail_result_gender_item(Context context) {
        super(context);
    }

    search_detail_result_gender_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Only the container is registered as a click target, which matches the id test in
        // onClick.
        inflate(getContext(), LayoutRes.search_detail_result_check_item, this);

        mContainer = (LinearLayout) findViewById(IdRes.container);
        mContainer.setOnClickListener(this);
        mGenderTitle = (TextView) findViewById(IdRes.check_item_txt);
        mCheck = (ImageView) findViewById(IdRes.iv_check);
    }

    @Override
    protected void onBind(Object item) {
        if (item == null) return;

        // item must be a search_detail_result_gender. Any other type fails this cast.
        bean = (search_detail_result_gender_info_bean.search_detail_result_gender) item;
        mWebLogType = bean.webLogType;
        mWebLogCode = bean.webLogCode;
        mGenderTitle.setText(bean.gender_nm);

        // Checked whenever the stored string holds this row's code as one of its "|"-separated
        // entries.
        if (!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("gender_cd")) && ("|" + mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("gender_cd") + "|").contains("|" + bean.gender_cd + "|")) {
            mCheck.setImageResource(DrawableRes.icon_check);
        } else {
            mCheck.setImageResource(DrawableRes.icon_uncheck);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.container) {
            // When the entry is absent or empty, the string edits below are skipped and this row's
            // code is stored on its own.
            if (!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("gender_cd"))) {
                String tmpGender = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("gender_cd");

                // Removal matches whole entries only, so the adjoining separator goes with the
                // code. "M|F" minus M gives "F", "M|F" minus F gives "M", and "M" minus M gives
                // "", which the empty check treats as no selection on the next tap. A code not
                // yet present is appended after "|".
                if (tmpGender.startsWith(bean.gender_cd + "|")) {
                    tmpGender = tmpGender.substring(bean.gender_cd.length() + 1);
                } else if (tmpGender.contains("|" + bean.gender_cd + "|")) {
                    tmpGender = tmpGender.replace("|" + bean.gender_cd + "|", "|");
                } else if (tmpGender.endsWith("|" + bean.gender_cd)) {
                    tmpGender = tmpGender.substring(0, tmpGender.length() - bean.gender_cd.length() - 1);
                } else if (tmpGender.equals(bean.gender_cd)) {
                    tmpGender = "";
                } else {
                    tmpGender += "|" + bean.gender_cd;
                }

                // The edited string replaces the previous entry, so all gender rows read the new
                // value on their next bind.
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("gender_cd", tmpGender);
            } else {
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("gender_cd", bean.gender_cd);
            }

            if (!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType, mWebLogCode));
            }

            // These run only after filterMap is written, so every call sees the updated gender
            // selection.
            mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();

        }
    }
}
