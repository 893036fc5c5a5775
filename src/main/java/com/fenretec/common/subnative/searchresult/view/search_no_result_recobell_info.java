/*
 * Shows a titled horizontal list of recommended goods when a search returns nothing. onBind sets
 * the title, derives a child sid from the row's own sid, and feeds the bean's goodsList to an
 * ItemListAdapter on the recycler view. The adapter is created on the first bind only, and later
 * binds only swap its data. As a result, the meta, index path and listeners given at creation stay
 * in use.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_no_result_recobell_info_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class search_no_result_recobell_info extends ItemBaseView {

    private search_no_result_recobell_info_bean bean;
    private TextView title;
    private GPNLinearRecyclerView mHorizontalRecyclerView;
    private ItemListAdapter mAdapter;
    private ArrayList items;

    search_no_result_recobell_info(Context context) {
        super(context);
    }

    search_no_result_recobell_info(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_no_result_recobell_info, this);

        title = (TextView)findViewById(IdRes.tv_title);
        mHorizontalRecyclerView = (GPNLinearRecyclerView)findViewById(IdRes.horizontalScrollView);
    }

    @Override
    protected void onBind(Object _data) {
        if(_data == null){
            return;
        }
        bean = (search_no_result_recobell_info_bean) _data;

        title.setText(bean.title);

        try{
            Logger2.d(TAG, "sid is " + getSid() + " / " + _data.toString());
            String submid;
            // The child sid replaces every "new" with "item", or else appends "_item". For
            // example, "sale_new" and "sale" both become "sale_item".
            if(getSid().contains("new")) {
                submid = getSid().replace("new", "item");
            }else {
                submid = getSid() + "_item";
            }
            // The derived sid is set on the object returned by MetaBean.copy, and that object is
            // what the adapter receives.
            MetaBean newMeta = MetaBean.copy(getMeta());
            newMeta.sid = submid;

            items = bean.goodsList;
            if(mAdapter == null) {
                mAdapter = new ItemListAdapter(newMeta, mIndexPath, bean.goodsList, mFragmentListener, mHorizontalListener);
                mHorizontalRecyclerView.setAdapter(mAdapter);
            }else{
                mAdapter.setData(bean.goodsList);
            }
            // Both the create path and the update path request a refresh through the recycler
            // view's current adapter.
            mHorizontalRecyclerView.getAdapter().notifyDataSetChanged();
        }catch(Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }
}
