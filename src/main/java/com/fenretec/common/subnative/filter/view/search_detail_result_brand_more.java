/*
 * A "more" button row in the brand filter list. onBind shows the bean's button text and keeps its
 * log fields. onClick writes the bean's brand_page value into the shared filter map and asks the
 * listener to reload only the filter list, then sends a log event when both log fields are set.
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.bean.search_detail_result_brand_info_bean;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_detail_result_brand_more extends ItemBaseView implements View.OnClickListener {
    search_detail_result_brand_more(Context context) {
        super(context);
    }

    search_detail_result_brand_more(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set by onBind when the object is non-null; onClick reads brand_page from it.
     */
    private search_detail_result_brand_info_bean.search_detail_result_brand_more_inner bean;
    private LinearLayout mContainer;
    private TextView mMoreText;
    private String mWebLogType;
    private String mWebLogCode;

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_detail_result_brand_more, this);
        mContainer = (LinearLayout)findViewById(IdRes.container);
        mMoreText = (TextView)findViewById(IdRes.more_text);
        mContainer.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object mObject) {
        if (mObject == null)
            return;
        bean = (search_detail_result_brand_info_bean.search_detail_result_brand_more_inner)mObject;

        mWebLogType = bean.webLogType;
        mWebLogCode = bean.webLogCode;
        mMoreText.setText(bean.btn_txt);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.container) {
            // An empty brand_page leaves the map alone and triggers no reload, but the log event
            // below can still be sent.
            if (!TextUtils.isEmpty(bean.brand_page)) {
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("brand_page", bean.brand_page);
                // Only the filter list is reloaded; tab and goods are not, unlike a brand
                // selection.
                mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
            }

            if (!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)){
                WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType, mWebLogCode));
            }
        }
    }
}
