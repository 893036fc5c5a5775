/*
 * Shows a brand category: its name goes into a text view and its brandList of banners fills a
 * horizontal list through an ItemListAdapter. The adapter is built on the first bind with a meta
 * whose sid ends in "_item", and later binds send new data to it through setData. The list is
 * passed on as given with no added item. Errors during binding are swallowed without logging.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_brnd_ctg_bean;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class c_bnr_brnd_ctg extends ItemBaseView implements CategoryListener{
    c_bnr_brnd_ctg_bean bean;
    MyTextView brndCtgNm;
    GPNLinearRecyclerView horizontalList;
    ItemListAdapter mAdapter;
    public c_bnr_brnd_ctg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnr_brnd_ctg(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_brnd_ctg, this);

        brndCtgNm = findViewById(IdRes.brndCtgNm);
        horizontalList = findViewById(IdRes.horizontalList);
    }

    @Override
    protected void onBind(Object data) {
        // Null data returns early, keeping the previous name and list.
        if (data == null) return;
        // A failed cast, or a null view because init did not run, is caught by the empty catch and
        // leaves the view partly updated.
        try {
            bean = (c_bnr_brnd_ctg_bean) data;

            brndCtgNm.setText(bean.ctgNm);
            ArrayList<common_banner_bean> items = bean.brandList;
            // The first bind creates and attaches the adapter with this view as its
            // CategoryListener. Later binds put new data into the same adapter.
            if (mAdapter == null) {
                MetaBean copy = MetaBean.copy(getMeta());
                copy.sid = getSid() + "_item";
                mAdapter = new ItemListAdapter(copy, mIndexPath, items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(items);
            }
            // Going through the RecyclerView's adapter refreshes the list on both the create path
            // and the setData path.
            horizontalList.getAdapter().notifyDataSetChanged();
        }catch (Exception e){
        }
    }

    public void onClick(View v) {
    }

    /**
     * Both CategoryListener callbacks are empty, so category events from the list change nothing
     * here.
     */
    @Override
    public void ctg(int categoryType) {

    }

    public void subCtg(int categoryType, String categoryId) {

    }
}
