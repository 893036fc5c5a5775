/*
 * Hosts a horizontal list of shop link items inside a feed row. init inflates the layout and finds
 * the recycler. onBind takes the bean's list and, on the first bind, creates an ItemListAdapter;
 * on later binds it pushes the new list into the existing adapter. Either way it then tells the
 * recycler's adapter to refresh. The category callbacks and the click handler have empty bodies.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_lnk_shop_bean;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class c_bnr_lnk_shop extends ItemBaseView implements CategoryListener {

    private c_bnr_lnk_shop_bean bean;
    private GPNLinearRecyclerView horizontalList;
    private ItemListAdapter mAdapter;
    private ArrayList items;

    public c_bnr_lnk_shop(Context context) {
        super(context);
    }

    public c_bnr_lnk_shop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.c_bnr_lnk_shop, this);
        horizontalList = (GPNLinearRecyclerView) findViewById(IdRes.horizontalList);
    }

    @Override
    protected void onBind(Object object) {
        if (object == null) {
            return;
        }
        try {
            bean = (c_bnr_lnk_shop_bean) object;

            // The list is kept in a field so the same reference is handed to a new adapter or to
            // setData.
            items = bean.list;

            // The adapter is built only on the first bind and reused afterwards, so the meta, sid
            // and listeners given here stay fixed for this view's lifetime.
            if (mAdapter == null) {
                MetaBean metabean = MetaBean.copy(getMeta());
                // Items are tagged with this row's sid plus "_item"; for example, sid "A" becomes
                // "A_item".
                metabean.sid = getSid() + "_item";
                mAdapter = new ItemListAdapter(metabean, mIndexPath, items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(items);
            }

            // The refresh runs on both paths, after the adapter is created and after setData.
            horizontalList.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void subCtg(int id, String message) {

    }

    @Override
    public void ctg(int index) {

    }

    public void onClick(View v) {
    }
}
