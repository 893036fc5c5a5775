/*
 * Shows a horizontal swipe list of gift products. onBind hands the bean's goodsList to a
 * GiftItemAdapter, which is created on the first bind and given new data on later binds. This view
 * passes itself to the adapter as its CategoryListener, and those callbacks do nothing here.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.GiftItemAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.c_prd_wide_swp_gift_bean;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class c_prd_wide_swp_gift extends ItemBaseView implements CategoryListener {

    private c_prd_wide_swp_gift_bean bean;
    private GiftItemAdapter          mAdapter;
    private ArrayList                items;
    private GPNLinearRecyclerView    horizontalList;

    public c_prd_wide_swp_gift(Context context) {
        super(context);
    }

    public c_prd_wide_swp_gift(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_prd_wide_swp_gift, this);
        horizontalList = findViewById(IdRes.horizontalList);
        // The inter-item margin is 30 dp converted to pixels for the current screen.
        mInterMargin = ScreenUtils.getDipToPixel(30);
    }

    @Override
    protected void onBind(Object obj) {
        // A null bean returns early and leaves the list as it was.
        if(obj == null) {return;}
        // Any exception in this block, such as a failed cast, is caught without logging, so the
        // list keeps its earlier data.
        try {
            bean  = (c_prd_wide_swp_gift_bean)obj;
            // items refers to the bean's own list; no copy is made.
            items = bean.goodsList;

            if (mAdapter == null) {
                MetaBean meta = MetaBean.copy(getMeta());
                meta.sid = getSid() + "_item";
                mAdapter = new GiftItemAdapter(meta, mIndexPath, items,mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(items);
            }
            horizontalList.getAdapter().notifyDataSetChanged();
        }catch (Exception e) {}
    }

    public void onClick(View v) {}
    @Override
    public void ctg(int category_depth) {}
    public void subCtg(int category_depth, String category_code) {}
}
