/*
 * Builds a pager row from a left arrow, one numbered TextView per pageList entry, and a right
 * arrow, all with equal layout weight. The current page is kept under the key "page" in the shared
 * FilterManager filterMap, and onBind seeds it with "1" when absent; the matching number is drawn
 * bold and dark. A tap on an arrow or a number sends that entry's web log when both of its fields
 * are set, writes the target page into filterMap and calls reloadGoods.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.FilterManager;
import com.fenretec.common.subnative.searchresult.bean.search_result_page_anchor_info_bean;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_result_page_anchor_info extends ItemBaseView implements View.OnClickListener {
    private LinearLayout mContainer;
    private ImageView leftImg, rightImg;
    private String paramKey;

    search_result_page_anchor_info(Context context) {
        super(context);
    }

    search_result_page_anchor_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private search_result_page_anchor_info_bean bean, beforeBean;

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_result_page_anchor_info, this);
        mContainer = (LinearLayout) findViewById(IdRes.container);
        // Both arrows are created once here and re-added on each bind after removeAllViews.
        // Android throws if a view that still has a parent is added again, so the clearing must
        // come first.
        leftImg = new ImageView(getContext());
        rightImg = new ImageView(getContext());
        leftImg.setImageResource(DrawableRes.arrow_left);
        rightImg.setImageResource(DrawableRes.arrow_right);
        leftImg.setScaleType(ImageView.ScaleType.CENTER);
        rightImg.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    protected void onBind(Object data) {
        if (data == null) return;
        bean = (search_result_page_anchor_info_bean) data;
        FilterManager filterManager = mFragmentListener.getSearchResultFragment().mFilterManager;
        paramKey = "page";

        mContainer.removeAllViews();
        // A width of 0 with weight 1 gives every child an equal share of the row; one params
        // object is shared by all children.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.weight = 1f;
        leftImg.setLayoutParams(llp);
        // onClick dispatches on tags: 100 is the left arrow, 200 is the right arrow, and each
        // number carries its pageList index.
        leftImg.setTag(100);
        leftImg.setOnClickListener(this);
        mContainer.addView(leftImg);

        // The arrows become INVISIBLE rather than GONE, so they keep their slots and the numbers
        // stay in place.
        if (bean.prevPageList == null || bean.prevPageList.size() == 0) {
            leftImg.setVisibility(INVISIBLE);
        } else {
            leftImg.setVisibility(VISIBLE);
        }
        if (bean.nextPageList == null || bean.nextPageList.size() == 0) {
            rightImg.setVisibility(INVISIBLE);
        } else {
            rightImg.setVisibility(VISIBLE);
        }

        // Seeds the page with "1" when none is stored, so a first bind highlights page "1" if it
        // is listed.
        if (mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.get(paramKey) == null) {
            mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.put(paramKey, "1");
        }
        try {
            if (bean.pageList != null)
            for (int i = 0; i < bean.pageList.size(); i++) {
                // A failure on one entry is logged and skipped, and the remaining numbers are
                // still added.
                try {
                    TextView textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                    // For example, with page "3" stored and pages 1 to 5 listed, only "3" is drawn
                    // bold in #111111, and the rest are normal in #666666.
                    if (bean.pageList.get(i).page.equals(mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.get(paramKey))) {
                        textView.setTextColor(Color.parseColor("#111111"));
                        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    } else {
                        textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                        textView.setTextColor(Color.parseColor("#666666"));
                    }
                    textView.setText(bean.pageList.get(i).page);
                    textView.setLayoutParams(llp);
                    textView.setOnClickListener(this);
                    textView.setTag(i);
                    mContainer.addView(textView);
                } catch (Exception e) {
                    Logger2.d(TAG, e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger2.d(TAG, e.toString());
        }


        rightImg.setLayoutParams(llp);
        rightImg.setOnClickListener(this);
        rightImg.setTag(200);
        mContainer.addView(rightImg);
    }

    @Override
    public void onClick(View view) {
        // For an arrow, only the first entry of prevPageList or nextPageList is used, giving both
        // the log and the target page.
        if ((int) view.getTag() == 100) {
            if ((!(TextUtils.isEmpty(bean.prevPageList.get(0).webLogType)) && (!(TextUtils.isEmpty(bean.prevPageList.get(0).webLogCode))))) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(bean.prevPageList.get(0).webLogType, bean.prevPageList.get(0).webLogCode));
            }
            mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.put(paramKey, bean.prevPageList.get(0).page);
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadGoods();
        } else if ((int) view.getTag() == 200) {
            if (!TextUtils.isEmpty(bean.nextPageList.get(0).webLogType) && !TextUtils.isEmpty(bean.nextPageList.get(0).webLogCode)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(bean.nextPageList.get(0).webLogType, bean.nextPageList.get(0).webLogCode));
            }
            mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.put(paramKey, bean.nextPageList.get(0).page);
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadGoods();
        } else {
            int position = (int) view.getTag();
            // The index from the tag is checked against the current pageList before it is used.
            if (bean.pageList != null && position < bean.pageList.size()) {
                if (!TextUtils.isEmpty(bean.pageList.get(position).webLogType) && !TextUtils.isEmpty(bean.pageList.get(position).webLogCode)) {
                    WebManager.sharedManager().sendWiseLog(new GaEvent(bean.pageList.get(position).webLogType, bean.pageList.get(position).webLogCode));
                }
                // Only the goods are reloaded here; the tab and the filter are not, unlike a
                // checkbox tap on the option bar.
                mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.put(paramKey, bean.pageList.get(position).page);
                mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadGoods();
            }
        }
    }
}
