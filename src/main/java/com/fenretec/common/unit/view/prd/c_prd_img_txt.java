/*
 * Shows a product grid unit. init inflates the layout and adds divider decorations in both
 * directions. onBind feeds the bean's list to a single ItemListAdapter, which is built on the
 * first bind and reused after that. The adapter gets a copy of this unit's meta with "_item"
 * appended to the sid, plus the index path and the fragment listener.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.c_prd_img_txt_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_prd_img_txt extends ItemBaseView {

    private ItemListAdapter mAdapter;
    private GPNLinearRecyclerView recyclerView;
    private c_prd_img_txt_bean  bean;

    public c_prd_img_txt(Context context) {
        super(context);
    }

    public c_prd_img_txt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_prd_img_txt, this);

        recyclerView = findViewById(IdRes.recyclerview);
        // Both orientations use the same divider drawable, so separators appear between columns
        // and between rows alike.
        DividerItemDecoration dividerDecoration   = new DividerItemDecoration(getContext(), LinearLayout.HORIZONTAL);
        DividerItemDecoration dividerDecoration_V = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);

        dividerDecoration.setDrawable(ContextCompat.getDrawable(getContext(), DrawableRes.c_prd_img_txt_divider));
        dividerDecoration_V.setDrawable(ContextCompat.getDrawable(getContext(), DrawableRes.c_prd_img_txt_divider));

        recyclerView.addItemDecoration(dividerDecoration_V);
        recyclerView.addItemDecoration(dividerDecoration);
    }

    @Override
    protected void onBind(Object obj) {
        try {
            bean = (c_prd_img_txt_bean)obj;
            MetaBean meta = MetaBean.copy(getMeta());
            meta.sid = getSid() + "_item";
            // Only the first bind creates and attaches the adapter. Later binds swap in the new
            // list, and the notify below redraws in either case.
            if(mAdapter == null) {
                mAdapter = new ItemListAdapter(meta, mIndexPath, bean.list,mFragmentListener,null);
                recyclerView.setAdapter(mAdapter,5,2);
            } else {
                mAdapter.setData(bean.list);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }catch (Exception e)
        {
            // A failure such as a bad cast is logged by its message only, and the data from
            // earlier binds stays on screen.
            Logger2.e(TAG, e.getMessage());
        }
    }
}
