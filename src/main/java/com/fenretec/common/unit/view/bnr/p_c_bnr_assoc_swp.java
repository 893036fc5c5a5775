/*
 * Shows a titled horizontal list of associated banners. init inflates the layout and finds the
 * title and the recycler. onBind sets the title, then creates an ItemListAdapter on the first bind
 * or passes the new list to the existing adapter on later binds. Its CategoryListener and click
 * methods have empty bodies.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.p_c_bnr_assoc_swp_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class p_c_bnr_assoc_swp extends ItemBaseView implements CategoryListener {
    private MyTextView txtBnrTit;
    private GPNLinearRecyclerView horizontalList;
    private ItemListAdapter mAdapter;
    private p_c_bnr_assoc_swp_bean bean;
    private ArrayList items;

    public p_c_bnr_assoc_swp(Context context) {
        super(context);
    }

    public p_c_bnr_assoc_swp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBind(Object bind) {
        if (bind == null) {
            return;
        }

        // Exceptions are swallowed. Because the cast comes first, a bean of another type leaves
        // both the title and the list unchanged.
        try {
            bean = (p_c_bnr_assoc_swp_bean) bind;
            // The title view is null-checked, so a layout without txtBnrTit still binds the list.
            if (txtBnrTit != null) {
                txtBnrTit.setText(!TextUtils.isEmpty(bean.txtBnrTit) ? bean.txtBnrTit : "");
            }
            items = bean.list != null ? bean.list : new ArrayList();
            // A missing list is bound as empty, so the adapter does not keep its previous data.
            Logger2.d(TAG, "onBind item size " + items.size());
            if (mAdapter == null) {
                MetaBean meta = MetaBean.copy(getMeta());
                // The item sid is a fixed string rather than one derived from this view's sid, so
                // every instance passes the same value.
                meta.sid = "p_c_bnr_assoc_swp_item";
                mAdapter = new ItemListAdapter(meta, mIndexPath, items, mFragmentListener, this);

                horizontalList.setAdapter(mAdapter);
            } else {
                // The first bind installs the adapter with setAdapter; this path makes no refresh
                // call of its own.
                mAdapter.setData(items);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.p_c_bnr_assoc_swp, this);
        txtBnrTit = findViewById(IdRes.txtBnrTit);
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
