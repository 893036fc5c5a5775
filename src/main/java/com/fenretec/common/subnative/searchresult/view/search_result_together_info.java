/*
 * Shows a fixed two-part heading and a horizontal list of goods taken from the bound bean's
 * togetherGoodsList. The heading is built once in init. onBind hands the list to an
 * ItemListAdapter, creating it on the first bind and only swapping its data afterwards. The
 * adapter receives a copy of this row's meta whose sid is derived from this row's sid.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_result_together_info_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

/**
 * 검색 결과 (다른 몰 검색 결과 가로 목록)
 * type : search_result_together_info
 */
public class search_result_together_info extends ItemBaseView {
    private ItemListAdapter mAdapter;
    private GPNLinearRecyclerView mHorizontalRecyclerView;

    private TextView title;
    private search_result_together_info_bean bean;
    private search_result_together_info_bean localBean;
    private ArrayList items;
    /**
     * The first part is colored by setTitle and the second is appended after it without styling.
     */
    private final String highLightTitle = "하늘마켓의 다른 몰";
    private final String elseTitle = "에서도\n검색 결과를 둘러보세요";


    search_result_together_info(Context context) {
        super(context);
    }

    search_result_together_info(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Builds the text in two steps: the colored word replaces the view's text, then title is
     * appended. If the span step throws, only the log runs and the append still adds title to
     * whatever the view already held.
     */
    private void setTitle(TextView view, String word, String title, String color){
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(word) ;
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder) ;
        }catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

        view.append(title);
    }

    /**
     * Item초기화
     */
    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_result_together_info, this);

        title = findViewById(IdRes.title);

        setTitle(title, highLightTitle, elseTitle, "#e60212");

        mHorizontalRecyclerView = findViewById(IdRes.horizontalScrollBanner);
    }

    @Override
    protected void onBind(Object obj) {
        if (obj == null)
            return;

        bean = (search_result_together_info_bean) obj ;

        // A bind with the same bean object as last time does nothing, so repeated binds of
        // unchanged data skip the adapter refresh.
        if (bean == localBean) return;
        localBean = bean;

        try {
            Logger2.d(TAG, "sid is " + getSid() + " / " + obj.toString());

            // Derives the child sid: "xxx_new" becomes "xxx_item", and a sid without "new", such
            // as "xxx", becomes "xxx_item". String.replace swaps every "new" in the sid, not only
            // the last one.
            String sidBump = null;
            if(getSid().contains("new")) {
                sidBump = getSid().replace("new", "item");

            } else {
                sidBump = getSid() + "_item";
            }

            MetaBean meta = MetaBean.copy(getMeta());
                meta.sid = sidBump;

            items = bean.togetherGoodsList;

            if (mAdapter == null) {
                mAdapter = new ItemListAdapter(meta, mIndexPath, items, mFragmentListener, mHorizontalListener);
                mHorizontalRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(items);
            }

            mHorizontalRecyclerView.getAdapter().notifyDataSetChanged();

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }
}
