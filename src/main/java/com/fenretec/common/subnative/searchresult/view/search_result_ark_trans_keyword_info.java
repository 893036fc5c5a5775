/*
 * Builds a block of "#keyword" chips for a search result, wrapped into at most three horizontal
 * rows that fit the screen width. init measures the display once and derives the usable row width.
 * onBind rebuilds every row from the bound bean and hides the keyword equal to the fragment's
 * current header query. onClick uses each chip's tag as an index into the same bean's list to open
 * a URL and send a log event, so clicks always act on the most recent bind.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_result_ark_trans_keyword_info_bean;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_result_ark_trans_keyword_info extends ItemBaseView implements View.OnClickListener {
    private final String title = "원하는 상품을 찾지 못하셨나요?";
    private search_result_ark_trans_keyword_info_bean bean;
    private LinearLayout mContainer;
    private LinearLayout mKeywordContainer;
    private TextView mTitle;
    /**
     * Usable row width in pixels, the display width minus the left and right margins.
     */
    private int mDeviceWidth;
    private int mMargin;
    private int mBottomMargin;
    private int mViewMargin;

    search_result_ark_trans_keyword_info(Context context) {
        super(context);
    }

    search_result_ark_trans_keyword_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_result_ark_trans_keyword_info, this);

        mContainer = findViewById(IdRes.container);
        mTitle = findViewById(IdRes.title);

        int deviceWidth;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // If the window service lookup throws, the width falls back to whatever the unfilled
        // metrics object holds.
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            deviceWidth = displayMetrics.widthPixels;
        } catch (NullPointerException e) {
            Logger2.d(TAG, e.toString());
            deviceWidth = displayMetrics.widthPixels;
        }

        mMargin = ScreenUtils.getDipToPixel(24f); // 좌우 마진
        mBottomMargin = ScreenUtils.getDipToPixel(8f); // 줄바꿈 시 하단 마진
        mViewMargin = ScreenUtils.getDipToPixel(5f); // 중간 마진
        // Example: a 1080 px display at 3x density has a 72 px margin, which leaves 1080 - 144 =
        // 936 px of chips per row.
        mDeviceWidth = deviceWidth - (mMargin * 2); // 전체 검색어 영역의 넓이

    }

    @Override
    protected void onBind(Object data) {
        if (data == null) return;
        bean = (search_result_ark_trans_keyword_info_bean) data;

        try {
            // Rows from an earlier bind are removed so that a rebound view does not stack new rows
            // under old ones.
            mContainer.removeAllViews();

            // index of the keyword that starts the first line
            int standard = 0;
            // Running pixel total of the current row, counting each chip's right margin.
            int width = 0;

            int size = bean.keywordList == null ? 0 : bean.keywordList.size();

            for (int i = 0; i < size; i++) {
                // A keyword equal to the header query is skipped. If it sits at standard, standard
                // moves on so that the first visible chip still opens a row; for [query, a, b],
                // standard becomes 1 and "a" starts row one.
                if (bean.keywordList.get(i).keyword != null && bean.keywordList.get(i).keyword.equals(mFragmentListener.getSearchResultFragment().mFilterManager.goodsHeaderQuery)) {
                    if (i == standard) {
                        standard++;
                    }
                    continue;
                }

                // 검색어 추가
                View v = LinearLayout.inflate(getContext(), LayoutRes.search_result_ark_trans_keyword, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView keyword = v.findViewById(IdRes.keyword);
                if (!TextUtils.isEmpty(bean.keywordList.get(i).keyword)) {
                    keyword.setText("#" + bean.keywordList.get(i).keyword);
                } else {
                    keyword.setText("#");
                }

                // Zero specs are UNSPECIFIED, so the chip reports its natural wrap-content width.
                v.measure(0, 0);

                int w = v.getMeasuredWidth() + mViewMargin;
                width += w;
                boolean isNewLine = true;
                // The first visible chip always starts a row. Later chips join the row while the
                // total stays below mDeviceWidth. Once the total reaches it, the chip opens a new
                // row and the total restarts at that chip's width. With 936 px and 400 px chips,
                // the totals run 400, 800, then 1200 and the third chip wraps with width 400.
                if (i != standard) {
                    if (width >= mDeviceWidth) { // 화면 넓이보다 크다면 줄바꿈을 해야 하므로
                        width = w;
                    } else {
                        isNewLine = false;
                    }
                }

                params.rightMargin = mViewMargin;
                v.setLayoutParams(params);
                // The tag holds the list index, not the visible position, so clicks map to the
                // right entry even when a keyword was skipped.
                v.setTag(i);
                v.setOnClickListener(search_result_ark_trans_keyword_info.this);
                v.setFocusable(false);

                if (isNewLine) {
                    // Only rows are counted, so the first chip needing a fourth row ends the loop
                    // and every later keyword is dropped.
                    if (mContainer.getChildCount() == 3) { // 최대 3개로 제한
                        break;
                    }

                    // 다음줄 추가
                    mKeywordContainer = new LinearLayout(getContext());
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                    containerParams.leftMargin = mMargin;
                    containerParams.rightMargin = mMargin;
                    containerParams.bottomMargin = mBottomMargin;
                    mKeywordContainer.setLayoutParams(containerParams);
                    mKeywordContainer.setOrientation(LinearLayout.HORIZONTAL);
                    mKeywordContainer.addView(v);
                    mContainer.addView(mKeywordContainer);

                } else {
                    mKeywordContainer.addView(v);
                }
            }

        } catch (ClassCastException e) {
            Logger2.e(TAG, e.getMessage());
        } catch (NullPointerException e) {
            Logger2.e(TAG, e.getMessage());
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // The index is checked against the current list. Opening the URL and logging are
        // independent, so either can happen without the other.
        int idx = (int) view.getTag();
        if (bean != null) {
            if (bean.keywordList != null && idx < bean.keywordList.size()) {
                if (!TextUtils.isEmpty(bean.keywordList.get(idx).keywordUrl)) {
                    com.fenretec.common.util.EventUtil.openUrl(getContext(), bean.keywordList.get(idx).keywordUrl);
                }
                if (!TextUtils.isEmpty(bean.keywordList.get(idx).webLogType)
                    && !TextUtils.isEmpty(bean.keywordList.get(idx).webLogCode)) {
                    WebManager.sharedManager().sendWiseLog(new GaEvent(bean.keywordList.get(idx).webLogType, bean.keywordList.get(idx).webLogCode));
                }
            }
        }
    }

    /**
     * Appends str to the text already in tv, coloured over its whole length with a
     * Color.parseColor value such as "#FF0000". An unparseable colour or a null str is logged and
     * nothing is appended.
     */
    public void setColorText(TextView tv, String str, String color) {
        try {
            SpannableStringBuilder ssbTitle = new SpannableStringBuilder(str);
            ssbTitle.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.append(ssbTitle);
        } catch (Exception e) {
            Logger2.d(TAG, e.toString());
        }
    }
}
