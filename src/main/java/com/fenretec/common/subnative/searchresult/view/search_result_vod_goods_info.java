/*
 * Shows an optional title and a horizontal list of goods for the bound bean, and keeps the list's
 * scroll position across binds. The whole container is shown when the bean has a non-null title or
 * goods list, even an empty one, and hidden otherwise. On the first bind with goods, an
 * ItemListAdapter is created with this view as its CategoryListener, along with a scroll listener
 * that saves the layout manager state. Later binds replace the adapter data, and each bind with
 * goods then restores the saved state.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_result_vod_goods_info_bean;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

/**
 * 검색결과 (동영상 상품 가로 목록 패턴)
 */
public class search_result_vod_goods_info extends ItemBaseView implements CategoryListener {
    private ItemListAdapter mAdapter;
    private GPNLinearRecyclerView horizontalList;
    private MyTextView title;
    private search_result_vod_goods_info_bean bean;
    private ArrayList items;
    private LinearLayout parentContainer;
    private Parcelable state;  // 가로 목록 스크롤 위치 저장

    public search_result_vod_goods_info(Context context) {
        super(context);
    }

    public search_result_vod_goods_info(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_result_vod_goods_info, this);
        parentContainer = findViewById(IdRes.parentContainer);
        title = findViewById(IdRes.title);
        horizontalList = findViewById(IdRes.horizontalList);
    }

    @Override
    protected void onBind(Object obj) {
        if (obj == null)
            return;

        bean = (search_result_vod_goods_info_bean) obj;

        // 제목 또는 상품 목록이 있을 때만 노출
        if( bean != null && (bean.title != null ||
                bean.goodsList != null) ){
            if(parentContainer != null)
                parentContainer.setVisibility(View.VISIBLE);
        } else {
            if(parentContainer != null)
                parentContainer.setVisibility(View.GONE);
        }

        // Any exception in this block is caught without logging, so a failure leaves the views as
        // they were at that point.
        try {

            String titleStr;
            titleStr = bean.title;
            items = bean.goodsList;

            // The title is shown when it has text. An empty title hides it.
            if (!TextUtils.isEmpty(titleStr)){
                title.setVisibility(View.VISIBLE);
                title.setText(titleStr);
            } else {
                title.setVisibility(View.GONE);
            }

            // A null or empty list skips the adapter entirely, so the adapter keeps the items from
            // the previous bind.
            if ( items != null && items.size() > 0) {
                if (mAdapter == null) {
                    MetaBean meta = MetaBean.copy(getMeta());
                    // The child sid is this row's sid with "_item" appended, e.g. "vod" becomes
                    // "vod_item".
                    meta.sid = getSid() + "_item";
                    mAdapter = new ItemListAdapter(meta, mIndexPath, items, mFragmentListener, this);
                    horizontalList.setAdapter(mAdapter);

                    // 스크롤이 바뀔 때마다 위치 저장
                    horizontalList.addOnScrollListener(new RecyclerView.OnScrollListener(){
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // State is saved on each scroll state change, not on every scroll
                            // offset, so the stored position is the one at the last start, stop or
                            // settle of scrolling.
                            state = recyclerView.getLayoutManager().onSaveInstanceState();
                        }
                    });

                } else {
                    mAdapter.setData( items );
                }

                horizontalList.getAdapter().notifyDataSetChanged();

                // 저장된 스크롤 위치 복원
                if(state != null) {
                    horizontalList.getLayoutManager().onRestoreInstanceState(state);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The adapter is given this view as its CategoryListener; onClick, ctg and subCtg have empty
     * bodies, so those callbacks have no effect here.
     */
    public void onClick(View v) {

    }

    @Override
    public void ctg(int position) {

    }

    public void subCtg(int position, String title) {

    }
}
