/*
 * Binds a banner bean's list to a horizontal recycler. init inflates the layout and finds the
 * list. Each onBind then either creates an ItemListAdapter on the first bind or hands the new list
 * to the existing adapter, and forces a full refresh in both cases. The adapter gets a meta whose
 * sid carries an "_item" suffix, and this view is passed as its last argument.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.f_bnr_lnk_pgm_bean;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_bnr_lnk_pgm extends ItemBaseView implements CategoryListener {
    private f_bnr_lnk_pgm_bean bean;
    private GPNLinearRecyclerView horizontalList;
    private ItemListAdapter mAdapter;
    private ArrayList items;

    public f_bnr_lnk_pgm(Context context) {
        super(context);
    }

    public f_bnr_lnk_pgm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBind(Object bind) {
        if (bind == null) {
            return;
        }

        // Any exception is swallowed. A bean of another type fails at the cast and leaves the list
        // exactly as before.
        try {
            bean = (f_bnr_lnk_pgm_bean) bind;
            items = bean.list;

            if (mAdapter == null) {
                // The sid is set on the result of MetaBean.copy, not on getMeta() directly. A view
                // sid of "X" gives the item adapter "X_item".
                MetaBean meta = MetaBean.copy(getMeta());
                meta.sid = getSid() + "_item";
                mAdapter = new ItemListAdapter(meta, mIndexPath, items, mFragmentListener, this);

                horizontalList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(items);
            }

            // This runs on both paths, so a full refresh follows both adapter creation and
            // setData.
            horizontalList.getAdapter().notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.f_bnr_lnk_pgm, this);
        horizontalList = findViewById(IdRes.horizontalList);
    }

    public void subCtg(int x, String str_x) {

    }

    @Override
    public void ctg(int mainIndex) {

    }

    public void onClick(View v) {
    }
}
