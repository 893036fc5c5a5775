/*
 * Draws a section title for the empty-search screen in one of two styles, chosen by whether the
 * bean has a highlight. With a highlight, the title's leading characters are recolored, the top
 * spacer and bar are hidden, the bottom spacer is shown, and the container gets a white background
 * and a smaller top padding. Without one, the plain title is shown with the top spacer and bar, no
 * bottom spacer, a different background color and equal top and bottom padding.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_no_result_title_info_bean;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class search_no_result_title_info extends ItemBaseView {

    private search_no_result_title_info_bean bean;
    private TextView mTitle;
    private ViewGroup container;
    private ViewGroup top_space;
    private ViewGroup bottom_space;
    private View top_bar; //top_space, bottom_space 속성에 따라 visibility 처리

    search_no_result_title_info(Context context) {
        super(context);
    }

    search_no_result_title_info(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_no_result_title_info, this);

        mTitle = (TextView)findViewById(IdRes.title);
        container = (ViewGroup)findViewById(IdRes.container);
        top_space = (ViewGroup)findViewById(IdRes.top_space);
        bottom_space = (ViewGroup)findViewById(IdRes.bottom_space);
        top_bar = (View)findViewById(IdRes.top_bar);
    }

    @Override
    protected void onBind(Object _data) {
        if(_data == null){
            return;
        }
        bean = (search_no_result_title_info_bean) _data;

        // Both branches set visibility, padding and background, so a rebound view never keeps the
        // other style.
        if(!TextUtils.isEmpty(bean.highlight)) {
            setKeyword(mTitle, bean.highlight, bean.title, "#ff383b");
            top_space.setVisibility(View.GONE);
            bottom_space.setVisibility(View.VISIBLE);
            top_bar.setVisibility(View.GONE);
            container.setBackgroundColor(Color.parseColor("#ffffff"));
            // Padding is given in dp and converted by ScreenUtils.getDipToPixel: 16 left, 3 top, 0
            // right and 10 bottom.
            container.setPadding(ScreenUtils.getDipToPixel(16),ScreenUtils.getDipToPixel(3),0,ScreenUtils.getDipToPixel(10));
        }else{
            mTitle.setText(bean.title);
            top_space.setVisibility(View.VISIBLE);
            bottom_space.setVisibility(View.GONE);
            top_bar.setVisibility(View.VISIBLE);
            container.setPadding(ScreenUtils.getDipToPixel(16),ScreenUtils.getDipToPixel(10),0,ScreenUtils.getDipToPixel(10));
            container.setBackgroundColor(Color.parseColor("#fafafa"));
        }
    }

    /**
     * Colors only the first word.length() characters of result, so word is expected to be a prefix
     * of result. Example: word "Sale" and result "Sale items" recolor characters 0 to 4.
     */
    public void setKeyword(TextView view, String word, String result, String color ){
        SpannableStringBuilder builder = new SpannableStringBuilder(result);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }
}
