/*
 * Shows a horizontal product list. The first bind creates an ItemListAdapter from a copy of this
 * unit's meta, with an item sid, and attaches it. Later binds only swap in the new bean's list.
 * The CategoryListener methods and onClick do nothing.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.f_prd_cust_2_bean;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_prd_cust_2 extends ItemBaseView implements CategoryListener {

    //data
    private f_prd_cust_2_bean bean;
    /**
     * This points to the bean's own list and is not a copy.
     */
    private ArrayList items;

    //view
    private GPNLinearRecyclerView horizontalList;

    //recyclerView
    private ItemListAdapter mAdapter;

    public f_prd_cust_2(Context context) {
        super(context);
    }

    public f_prd_cust_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_prd_cust_2, this);

        //recyclerview
        horizontalList = this.findViewById(IdRes.horizontalList);
    }

    @Override
    protected void onBind(Object object) {
        if (object == null) {
            return;
        } try {
            bean = (f_prd_cust_2_bean)object;
            items = bean.list;
            // The adapter is created once, so mIndexPath and mFragmentListener are captured from
            // the first bind only.
            if (mAdapter == null) {
                MetaBean metaBean = MetaBean.copy(this.getMeta());
                // Items use this unit's sid with "_item" appended, so a sid of X gives X_item.
                metaBean.sid = this.getSid() + "_item";
                mAdapter = new ItemListAdapter(metaBean, mIndexPath,items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(items);
            }

            // The redraw is requested for both the new and the reused adapter.
            horizontalList.getAdapter().notifyDataSetChanged();
        }catch (Exception e){

        }

    }

    /**
     * Category callbacks have no effect in this view.
     */
    public void subCtg(int subCtgIndex, String subCtgId) {

    }

    @Override
    public void ctg(int ctgIndex) {

    }

    public void onClick(View v) {

    }
}
