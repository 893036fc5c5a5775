/*
 * Shows a theme's products in a horizontal list. onBind casts the data to c_bnpr_thm_bean and
 * appends a trailing "more" link item to its goods list unless one is already last. It then hands
 * the list to an ItemListAdapter, which is built once and refilled with setData on later binds.
 * The view passes itself as the adapter's CategoryListener, and both of its callbacks do nothing.
 * init must run first so that horizontalList has been found.
 */
package com.fenretec.common.unit.view.bnpr;

import android.content.Context;
import android.util.AttributeSet;

import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.unit.bean.bnpr.c_bnpr_thm_bean;
import com.fenretec.common.unit.bean.common.common_horizontal_more_link_bean;
import com.fenretec.common.unit.view.bnr.common_banner_view;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class c_bnpr_thm extends common_banner_view implements CategoryListener {

    /**
     * This holds the most recently bound bean, whose linkUrl and gaStr1 feed the "more" item.
     */
    private c_bnpr_thm_bean bean;
    private GPNLinearRecyclerView horizontalList;
    private ItemListAdapter mAdapter;
    /**
     * This is the same list object as bean.goodsList, not a separate list, so the "more" item ends
     * up inside the bean.
     */
    private ArrayList items;

    public c_bnpr_thm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnpr_thm(Context context) {
        super(context);
    }
    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnpr_thm, this);
        super.init();

        horizontalList = (GPNLinearRecyclerView) findViewById(IdRes.horizontalList);
    }

    @Override
    protected void onBind(Object data) {
        super.onBind(data);
        try {
            bean = (c_bnpr_thm_bean) data;
            items = bean.goodsList;
            // The last-element check stops a rebind of the same bean from adding a second "more"
            // item. For example, a goodsList of 3 products becomes 4 entries, and binding it again
            // still gives 4. An empty list gets just the "more" item.
            if(items.isEmpty() || !(items.get(items.size() - 1) instanceof common_horizontal_more_link_bean)){
                common_horizontal_more_link_bean more = new common_horizontal_more_link_bean();
                // The label is two lines, split by the newline.
                more.moreTxt = "상품\n더보기";
                more.moreLinkUrl = bean.linkUrl;
                more.moreImg = DrawableRes.common_horizontal_thm_more_icon;
                more.gaStr = bean.gaStr1;
                items.add(more);
            }
            // Only the first bind builds and attaches the adapter. It receives
            // MetaBean.copy(getMeta()) with "_item" appended to the sid, so a sid of "A" becomes
            // "A_item".
            if(mAdapter == null){
                MetaBean copy = MetaBean.copy(getMeta());
                copy.sid = getSid() + "_item";
                mAdapter = new ItemListAdapter(copy, mIndexPath, items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);
            }else{
                mAdapter.setData(items);
            }
            // The notification goes through the RecyclerView's current adapter, so it covers both
            // the new-adapter path and the setData path.
            horizontalList.getAdapter().notifyDataSetChanged();
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Both CategoryListener callbacks are empty, so category events have no effect on this view.
     */
    @Override
    public void ctg(int categoryType) {

    }

    public void subCtg(int categoryType, String categoryId) {

    }
}
