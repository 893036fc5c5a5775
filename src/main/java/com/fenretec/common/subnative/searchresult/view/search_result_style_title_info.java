/*
 * Renders a search-result heading row in one of two modes chosen by the bound bean's btn_yn flag.
 * In the "Y" mode the title is set as given and the extra text and re-search button are shown.
 * Otherwise those two are hidden and the title is drawn in #111111, with a colored span after the
 * highlight word when there is one. init inflates the layout and wires the button before onBind
 * runs, and a tap on the button asks the search-result fragment's listener to start a search
 * tagged "style".
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_result_style_title_info_bean;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class search_result_style_title_info extends ItemBaseView implements View.OnClickListener {
    private TextView mTitle , mOther;
    private search_result_style_title_info_bean bean;
    private LinearLayout mBtnReSearch;

    search_result_style_title_info(Context context) {
        super(context);
    }

    search_result_style_title_info(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Colors title from one character past the end of word up to its end; e.g. word "ab" and title
     * "ab 원피스" color from index 3 onward. If that range falls outside title, setSpan throws and
     * the catch shows the plain title with the whole text in the color instead.
     */
    private void setTitle(TextView view, String word, String title, String color){
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(title) ;
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), word.length() + 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder) ;
        }catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
            view.setText(title);
            view.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Item초기화
     */
    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_result_style_title_info, this);

        mTitle = findViewById(IdRes.style_txt);
        mOther = findViewById(IdRes.other_txt);
        mBtnReSearch = findViewById(IdRes.btn_research);

        mBtnReSearch.setOnClickListener( this );
    }

    @Override
    protected void onBind(Object obj) {
        if (obj == null)
            return;

        bean = (search_result_style_title_info_bean) obj ;

        // Only the exact string "Y" selects the button mode; any other value takes the highlight
        // branch below.
        if(bean.btn_yn.equals("Y")) {
            if ( !TextUtils.isEmpty( bean.title ) )
                mTitle.setText( bean.title );

            mOther.setVisibility(View.VISIBLE);
            mBtnReSearch.setVisibility(View.VISIBLE);
        } else {
            if ( !TextUtils.isEmpty( bean.title ) ) {
                if(!TextUtils.isEmpty(bean.highlight)) {
                    setTitle( mTitle , bean.highlight, bean.title, "#111111");
                }else {
                    mTitle.setText( bean.title );
                    mTitle.setTextColor(Color.parseColor( "#111111" ));
                }
            }

            mOther.setVisibility(View.GONE);
            mBtnReSearch.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.btn_research){
            mFragmentListener
                    .getSearchResultFragment()
                    .mSubNativeListener.startSearchAct(null, "style");
        }
    }
}
