/*
 * Shows a titled horizontal list of recommended goods. The whole row is hidden when the bean has
 * neither title nor goods, or when the search result fragment's filter manager reports no results
 * or a page-number change. onBind passes bean.goodsList to an ItemListAdapter that is created once
 * per view and refreshed with setData afterwards. A scroll listener keeps the layout manager's
 * saved state so each rebind can put the list back where the user left it. The click and category
 * callbacks do nothing.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_result_recomm_goods_info_bean;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class search_result_recomm_goods_info extends ItemBaseView implements CategoryListener {

    private search_result_recomm_goods_info_bean bean;

    private LinearLayout parentContainer;
    private MyTextView title;
    private GPNLinearRecyclerView horizontalList;

    private ItemListAdapter mAdapter;
    private ArrayList items;
    /**
     * Layout-manager state saved on every scroll-state change. It stays null until the user first
     * scrolls, and then no restore is done.
     */
    private Parcelable state;

    public search_result_recomm_goods_info(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_result_recomm_goods_info, this);
        parentContainer = (LinearLayout) findViewById(IdRes.parentContainer);
        title = (MyTextView) findViewById(IdRes.title);

        horizontalList = (GPNLinearRecyclerView) findViewById(IdRes.horizontalList);

    }

    @Override
    protected void onBind(Object data) {
        if (data == null)
            return;

        bean = (search_result_recomm_goods_info_bean) data;

        // A bean with only a title or only goods still shows the row. mFragmentListener must
        // already be set, because it is dereferenced on every non-null bind.
        if(bean == null || (bean.title == null && bean.goodsList == null)
                || mFragmentListener.getSearchResultFragment().mFilterManager.isNoResult
                || mFragmentListener.getSearchResultFragment().mFilterManager.isChangePageNo ){
            parentContainer.setVisibility(GONE);
            return;
        }

        parentContainer.setVisibility(VISIBLE);
        try {
            items = bean.goodsList;

            // The title is only ever made visible here. An empty title keeps the visibility and
            // text left by an earlier bind.
            if (!TextUtils.isEmpty(bean.title)) {
                title.setVisibility(VISIBLE);
                title.setText(bean.title);
            }

            // A null or empty goods list leaves the container visible with just the title, and any
            // earlier items stay in the adapter.
            if (items != null && items.size() > 0) {

                if (mAdapter == null) {
                    // The adapter gets its own MetaBean from MetaBean.copy with "_item" appended
                    // to sid; for example, sid "abc" becomes "abc_item".
                    MetaBean metaBean = MetaBean.copy(getMeta());
                    metaBean.sid = getSid() + "_item";
                    mAdapter = new ItemListAdapter(metaBean, mIndexPath, items, mFragmentListener, this);
                    horizontalList.setAdapter(mAdapter);

                    // remember the scroll position so it can be restored on rebind
                    horizontalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            state = recyclerView.getLayoutManager().onSaveInstanceState();
                        }
                    });
                } else
                    mAdapter.setData(items);

                horizontalList.getAdapter().notifyDataSetChanged();
                // The state is restored after notifyDataSetChanged so the refreshed list reopens
                // at the saved scroll offset.
                if (state != null)
                    horizontalList.getLayoutManager().onRestoreInstanceState(state);

            }
        } catch (Exception e ){

        }
    }

    public void onClick(View v) {

    }

    /**
     * Required by CategoryListener; in this row it has no effect, and neither has subCtg below.
     */
    @Override
    public void ctg(int position) {

    }

    public void subCtg(int position, String cd) {

    }

    public search_result_recomm_goods_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
