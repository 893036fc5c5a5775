/*
 * Builds a horizontally scrolling row of keyword chips from the bound bean's keywordList. onBind
 * clears the row and calls addTagItem once per keyword. addTagItem creates a styled TextView whose
 * tag is the keyword's list index. onClick reads that index back to open the keyword's URL and
 * send a log event. Because the tags index into bean.keywordList, every bind rebuilds all chips so
 * that chips and list stay in step.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_result_ark_trans_keyword_info_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.EventUtil;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_result_related_keyword_info extends ItemBaseView implements View.OnClickListener {

    private HorizontalScrollView horizontalScrollView;
    private LinearLayout tagList;

    private search_result_ark_trans_keyword_info_bean bean;

    public search_result_related_keyword_info(Context context) {
        super(context);
    }

    /**
     * Sizes are given in dp and converted to pixels through ScreenUtils.getDipToPixel: a 6 dp
     * right margin and 12/5/12/6 dp padding (left, top, right, bottom). A null or empty text still
     * adds a clickable chip with no label.
     */
    public void addTagItem(String text, int index) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        float textRightSpace = 6;
        layoutParams.setMargins(0, 0, ScreenUtils.getDipToPixel(textRightSpace), 0);

        TextView textView = new TextView(getContext());

        float textLeftSpace = 12;
        float textTopSpace = 5;
        float textRigthSpace = 12;
        float textBottomSpace = 6;

        textView.setPadding(
                ScreenUtils.getDipToPixel(textLeftSpace),
                ScreenUtils.getDipToPixel(textTopSpace),
                ScreenUtils.getDipToPixel(textRigthSpace),
                ScreenUtils.getDipToPixel(textBottomSpace)
        );

        textView.setBackgroundResource(DrawableRes.sub_related_keyword);

        float textSize = 13.0f;
        // A DIP unit sets a fixed size that, unlike SP, ignores the user's font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        String textColorStr = "#111111";
        textView.setTextColor(Color.parseColor(textColorStr));

        if (!TextUtils.isEmpty(text)) {
            // For example, the keyword "shoes" is shown as "#shoes".
            textView.setText("#" + text);
        }

        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(this);

        // the tag holds the keyword's position in the list
        textView.setTag(index);
        tagList.addView(textView);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_result_related_keyword_info, this);

        horizontalScrollView = (HorizontalScrollView) findViewById(IdRes.keyword_scroll);
        tagList = (LinearLayout) findViewById(IdRes.keyword_list);
    }

    @Override
    protected void onBind(Object data) {
        if (data == null) {
            return;
        }

        bean = (search_result_ark_trans_keyword_info_bean) data;

        try {
            // The old chips are removed first; otherwise each rebind would append a second copy of
            // the row.
            tagList.removeAllViews();

            if (bean.keywordList != null) {
                for(int i = 0; i < bean.keywordList.size(); i++){
                    addTagItem(bean.keywordList.get(i).keyword, i);
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, so chips after the failing keyword are not added; it is
            // logged only at debug level.
            Logger2.d(TAG, e.toString());
        }
    }

    @Override
    public void onClick(View v) {

        // Unboxes the Integer index set in addTagItem. Only chips register this listener, so every
        // clicked view carries such a tag.
        int index = (int) v.getTag();

        // The bounds check skips a click whose index is beyond the currently bound list.
        if(bean != null && bean.keywordList != null &&  index < bean.keywordList.size()) {

            if (!TextUtils.isEmpty(bean.keywordList.get(index).keywordUrl))
                EventUtil.openUrl(getContext(), bean.keywordList.get(index).keywordUrl);

            // The URL opening and the log event are independent. The log needs both webLogType and
            // webLogCode to be non-empty.
            if(!TextUtils.isEmpty(bean.keywordList.get(index).webLogType) && !TextUtils.isEmpty(bean.keywordList.get(index).webLogCode))
                WebManager.sharedManager().sendWiseLog(
                        new GaEvent(bean.keywordList.get(index).webLogType, bean.keywordList.get(index).webLogCode));

        }
    }

    public search_result_related_keyword_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
