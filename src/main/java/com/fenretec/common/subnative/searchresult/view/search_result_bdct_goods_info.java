/*
 * Shows a list of broadcast goods in a horizontal recycler inside a search result. It keeps one
 * adapter across binds and preserves the scroll position. The first bind creates the adapter and a
 * scroll listener that snapshots the layout manager's state. Later binds only swap the data, then
 * reapply that snapshot so a rebound row does not jump back to its start.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_result_bdct_goods_info_bean;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class search_result_bdct_goods_info extends ItemBaseView implements CategoryListener
{
    private search_result_bdct_goods_info_bean bean;
    private GPNLinearRecyclerView horizontalList;
    private ItemListAdapter mAdapter;
    /**
     * Last saved layout manager state, refreshed on every scroll state change and reapplied after
     * each bind.
     */
    private Parcelable state;

    private ArrayList items;

    public search_result_bdct_goods_info(Context context)
    {
        super(context);
    }

    public search_result_bdct_goods_info(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void init()
    {
        LinearLayout.inflate(getContext(), LayoutRes.search_result_bdct_goods_info,this);
        horizontalList = findViewById(IdRes.horizontalList);

    }

    @Override
    protected void onBind(Object data)
    {
        if(data == null){return; }

        try{

            bean = (search_result_bdct_goods_info_bean) data;
            items = bean.bdctGoodsList;

            if(mAdapter == null){
                MetaBean metaBean = MetaBean.copy(getMeta());
                // Items get this section's sid with "_item" appended, so a sid of "abc" becomes
                // "abc_item".
                metaBean.sid = getSid() + "_item";

                mAdapter = new ItemListAdapter(metaBean, mIndexPath, items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);

                horizontalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The state is saved on every change, including when scrolling stops, so
                        // the resting position is what gets restored.
                        state = recyclerView.getLayoutManager().onSaveInstanceState();
                    }
                });
            }else{
                mAdapter.setData(items);
            }
            horizontalList.getAdapter().notifyDataSetChanged();


            // Restoring after notifyDataSetChanged keeps the user's offset when the same view is
            // bound again.
            if (state != null) {
                horizontalList.getLayoutManager().onRestoreInstanceState(state);
            }

        }catch (Exception e){}

    }

    /**
     * The category callbacks and the click handler have empty bodies.
     */
    public void subCtg(int message, String category) {

    }

    @Override
    public void ctg(int ctg) {
    }

    public void onClick(View v) {

    }
}
