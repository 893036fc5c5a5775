/*
 * Shows a tappable title row for an issue-goods category block and, when tapped, asks the fragment
 * listener to filter from this row. init inflates the layout and registers the row as its own
 * click listener, onBind stores the bean and colours the title, and onClick reads that stored
 * bean, so nothing is sent before a non-null bind.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_issue_goods_btn_title_info_bean;

/*
 * 光進中間タイトル
 * */
public class l_category_issue_goods_btn_title_info extends ItemBaseView implements View.OnClickListener {

    private TextView refreshTxt;
    private LinearLayout title_layout;

    private l_category_issue_goods_btn_title_info_bean cateBean;
    private int mRefreshCnt = -1;

    l_category_issue_goods_btn_title_info(Context context) {
        super(context);
    }

    l_category_issue_goods_btn_title_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.l_category_issue_goods_btn_title_info, this);


        title_layout = findViewById(IdRes.title_layout);
        refreshTxt = findViewById(IdRes.refreshTxt);

        title_layout.setOnClickListener(this);
    }

    @Override
    public void onBind(Object baseValue) {

        // A null value leaves the previous bean and text in place, so a later click still uses the
        // last bean that was bound.
        if (baseValue == null) {
            return;
        }

        cateBean = (l_category_issue_goods_btn_title_info_bean) baseValue;

        // With an empty title, the layout's visibility and text stay as they were after inflation
        // or the previous bind.
        if (!TextUtils.isEmpty(cateBean.title)) {
            title_layout.setVisibility(VISIBLE);

            StringBuilder sb = new StringBuilder().append(cateBean.title);
            // Math.min keeps the span end inside the text: a 3-character title is coloured over
            // 0..3, and a 9-character title over 0..5.
            SpannableString ss = new SpannableString(sb);
            // 先頭5文字に色を付ける.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6551cc")), 0, Math.min(5, ss.length()), 0);
            refreshTxt.setText(ss);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.title_layout) {
            if (mRefreshCnt > 1) {
                mRefreshCnt = -1;
            }

            mRefreshCnt++;

            if (mFragmentListener != null && cateBean != null) {
                // The log event is sent only when both the type and the code are present, while
                // the filter call below runs either way.
                if(!TextUtils.isEmpty(cateBean.webLogType) && !TextUtils.isEmpty(cateBean.webLogCode)){
                    WebManager.sharedManager().sendWiseLog(new GaEvent(cateBean.webLogType, cateBean.webLogCode));
                }
                // Passes this row's adapter position, its section and the bean's target id to the
                // listener.
                mFragmentListener.filterFrom(mCurrentPosition, mIndexPath.section, cateBean.refreshTargetSid);
            }
        }
    }
}
