/*
 * Lists the bean's entries in a horizontal recycler through an ItemListAdapter that is created on
 * the first bind and refilled on later binds. The adapter gets meta whose sid is this view's sid
 * plus "_item", together with mIndexPath, mFragmentListener and this view as its CategoryListener.
 * Every callback of that listener here is empty.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_lbook_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

/**
 * @Class Name : c_bnr_lbook
 *
 */
public class c_bnr_lbook extends ItemBaseView implements CategoryListener {

	public c_bnr_lbook(Context context) {
		super(context);
	}
	public c_bnr_lbook(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


    private ItemListAdapter mAdapter;
    private GPNLinearRecyclerView horizontalList;
    /**
     * Points to the same list as bean.list, and is reassigned on every bind.
     */
    private ArrayList items;
	@Override
	protected void init() {
		inflate(getContext(), LayoutRes.c_bnr_lbook,this);
        horizontalList = findViewById(IdRes.horizontalList);
	}
    private c_bnr_lbook_bean bean;
	@Override
	protected void onBind(Object data) {
        // There is no null check, unlike the sibling views: null data throws on bean.list and the
        // catch logs it.
        try {
            bean = (c_bnr_lbook_bean) data;
            ArrayList list = items = bean.list;
            // The adapter is built only once. Later binds hand the new list to setData instead of
            // replacing the adapter.
            if (mAdapter == null) {
                // child items get their own sid derived from this unit's sid
                MetaBean meta =  MetaBean.copy(getMeta());
                // For example, a sid of "u12" gives the children "u12_item".
                meta.sid = getSid() + "_item";
                mAdapter = new ItemListAdapter(meta, mIndexPath, items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(list);
            }
            // Runs after both branches, so a first bind and a rebind each refresh the list.
            horizontalList.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    /**
     * Category callbacks coming from the adapter are accepted and ignored.
     */
    @Override
    public void ctg(int ctgNo) {

    }


    public void subCtg(int ctgNo, String subCtgNo) {

    }

    public void onClick(View v) {

    }
}
