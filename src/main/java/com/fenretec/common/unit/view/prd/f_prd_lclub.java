/*
 * Shows a horizontal list of products that ends with a more-link cell. Each bind makes sure the
 * bean's list ends with that cell, built from the bean's linkUrl and gaStr. The first bind then
 * creates an ItemListAdapter with a copied meta and an item sid, and later binds swap in the list.
 * Any error, including a null object or a null list, is caught and logged.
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
import com.fenretec.common.unit.bean.common.common_horizontal_more_link_bean;
import com.fenretec.common.unit.bean.prd.f_prd_lclub_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_prd_lclub extends ItemBaseView implements CategoryListener {

    //data
    private f_prd_lclub_bean bean;
    private ArrayList items;

    //view
    private GPNLinearRecyclerView horizontalList;

    //recyclerView
    private ItemListAdapter mAdapter;

    public f_prd_lclub(Context context) {
        super(context);
    }

    public f_prd_lclub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_prd_lclub, this);

        //recyclerview
        horizontalList = this.findViewById(IdRes.horizontalList);
    }

    @Override
    protected void onBind(Object object) {
        // There is no null check, so a null object fails at bean.list and ends up in the catch
        // below.
        try {
            bean = (f_prd_lclub_bean)object;
            items = bean.list;
            // The more-link cell is added on every bind unless bean.list already ends with one.
            if (items.isEmpty() || !(items.get(items.size() - 1) instanceof common_horizontal_more_link_bean)) {
                common_horizontal_more_link_bean commonHorizontalMoreLinkBean = new common_horizontal_more_link_bean();

                // The label is a fixed two-line text. Only the link and the GA string come from
                // the bean.
                commonHorizontalMoreLinkBean.moreTxt = "엘클럽\n상품 더보기";
                commonHorizontalMoreLinkBean.moreLinkUrl = bean.linkUrl;
                commonHorizontalMoreLinkBean.gaStr = bean.gaStr;

                // The cell is added to bean.list itself, so it stays on the bean, and the
                // end-of-list check keeps a rebind of the same bean from adding a second one.
                items.add(commonHorizontalMoreLinkBean);
            }

            // The adapter is created once, and it keeps mIndexPath and mFragmentListener from the
            // first bind.
            if (mAdapter == null) {
                MetaBean metaBean = MetaBean.copy(this.getMeta());
                metaBean.sid = this.getSid() + "_item";
                mAdapter = new ItemListAdapter(metaBean, mIndexPath,items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(items);
            }

            horizontalList.getAdapter().notifyDataSetChanged();
        }catch (Exception e){

            Logger2.e(TAG,e.getMessage());

        }

    }

    /**
     * Category callbacks and clicks have no effect in this view.
     */
    public void subCtg(int subCtgIndex, String subCtgId) {

    }

    @Override
    public void ctg(int ctgIndex) {

    }

    public void onClick(View v) {

    }
}
