/*
 * Shows a horizontal scrolling list of banner entries taken from the bound bean's list. init
 * inflates the layout and finds horizontalList, which onBind relies on. The first successful
 * onBind creates one ItemListAdapter and attaches it to horizontalList. Every later bind only
 * replaces the adapter's data through setData. The click and category callbacks do nothing.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.p_c_bnr_gdas_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class p_c_bnr_gdas extends ItemBaseView implements CategoryListener {
    private GPNLinearRecyclerView horizontalList;
    private p_c_bnr_gdas_bean bean;
    private ItemListAdapter mAdapter;
    private ArrayList items;
    public p_c_bnr_gdas(Context context) {
        super(context);
    }
    public p_c_bnr_gdas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.p_c_bnr_gdas, this);
        horizontalList = findViewById(IdRes.horizontalList);

    }
    @Override
    protected void onBind(Object bean) {
        // A null bean leaves the list showing whatever was bound before.
        if(bean==null){return;}
        try{
            // A bean of any other type throws ClassCastException here, and the catch below then
            // empties the list.
            this.bean = (p_c_bnr_gdas_bean) bean;
            items = this.bean.list;

            // A null list throws here, and the catch then logs it and clears the current adapter
            // data.
            Logger2.d(TAG, "onBind item size "+items.size());

            // Only the first successful bind creates and attaches the adapter, so later binds keep
            // the same adapter and RecyclerView wiring.
            if(mAdapter==null) {
                // The adapter gets a MetaBean built by MetaBean.copy with sid set to the simple
                // name of the row class p_c_bnr_gdas_item.
                MetaBean m = MetaBean.copy(getMeta());
                m.sid = "p_c_bnr_gdas_item";
                mAdapter = new ItemListAdapter(m, mIndexPath, items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(items);
            }
        } catch (Exception e) {
            Logger2.d(TAG, "onBind failed "+e);
            // On failure the list is set to empty so stale rows are not shown; if no adapter
            // exists yet, nothing is created.
            items = new ArrayList();
            if(mAdapter!=null) {
                mAdapter.setData(items);
            }
        }
    }
    public void onClick(View v) {

    }

    /**
     * Required by CategoryListener; the position is ignored.
     */
    @Override
    public void ctg(int position) {

    }

    public void subCtg(int ctgPosition, String ctgId) {

    }

}
