/*
 * Shows the keyword that was actually searched after an empty result, with an optional result
 * count and a button to search again. onBind stores the bean and styles the keyword, and onClick
 * later reads the same bean to pick the URL it opens. setKeyword builds the styled text from the
 * kept word followed by a removed word.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_no_result_option_info_bean;
import com.fenretec.common.util.EventUtil;

import app.config.UrlUtils;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.net.URLEncoder;

public class search_no_result_option_info extends ItemBaseView implements View.OnClickListener {

    private search_no_result_option_info_bean bean;
    private TextView mSearchText;
    private LinearLayout mReSearchBtn;
    private TextView mSearchCnt;

    search_no_result_option_info(Context context) {
        super(context);
    }

    search_no_result_option_info(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_no_result_option_info, this);

        mSearchText = (TextView)findViewById(IdRes.search_text);
        mSearchCnt = (TextView)findViewById(IdRes.search_cnt);
        mReSearchBtn = (LinearLayout)findViewById(IdRes.btn_research);
        mReSearchBtn.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object _data) {
        if(_data == null){
            return;
        }
        bean = (search_no_result_option_info_bean) _data;

        // With a removed keyword, the kept word is bold and the removed part is struck through and
        // recolored. Without one, the whole keyword is simply bold.
        if(!TextUtils.isEmpty(bean.deleteKeyword)) {
            setKeyword(mSearchText, bean.keyword, bean.deleteKeyword, "#111111");
        }else{
            mSearchText.setText(bean.keyword);
            mSearchText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        // The count is set only when present. Otherwise the text is cleared.
        if(!TextUtils.isEmpty(bean.totCount)){
            // Example: totCount "12" shows "(12개)".
            mSearchCnt.setText("(" + bean.totCount + "개)");
        }else{
            mSearchCnt.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.btn_research) {
            if(!TextUtils.isEmpty(bean.searchUrl)) {//검색결과 url 수신으로 처리
                EventUtil.openUrl(getContext(), bean.searchUrl);
            }else{
                try {
                    // Without a URL from the bean, the keyword is URL-encoded as UTF-8 and
                    // appended to the web search result base. For example, "red shoes" is appended
                    // as "red+shoes".
                    String searchKeyword = UrlUtils.UrlPath.WEB_SEARCH_RESULT.getUrl() + URLEncoder.encode(bean.keyword, "UTF-8");
                    EventUtil.openUrl(getContext(), searchKeyword);
                } catch (Exception e) {
                    String searchKeyword = UrlUtils.UrlPath.WEB_SEARCH_RESULT.getUrl() + bean.keyword;
                    EventUtil.openUrl(getContext(), searchKeyword);
                }
            }
        }
    }

    /**
     * Builds one string of word followed by deletWord, with word.length() as the span boundary.
     * Example: word "bag" and deletWord " leather" give "bag leather", where characters 0 to 3 are
     * bold and 3 to 11 are struck through and recolored. The color must be a string
     * Color.parseColor accepts.
     */
    public void setKeyword(TextView view, String word, String deletWord, String color ){

        String result = word + deletWord;
        SpannableStringBuilder builder = new SpannableStringBuilder(result);
        builder.setSpan(new StrikethroughSpan(), word.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), word.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }
}
