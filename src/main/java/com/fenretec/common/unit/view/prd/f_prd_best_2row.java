/*
 * Shows a best-products block: an optional banner with title and subtitle, a "more" label, and a
 * vertical list that renders up to ten products in two columns. init inflates the layout and wires
 * the list, adapter and click listener, and onBind then fills them from a f_prd_best_2row_bean.
 * onBind wraps the products in a single ItemBaseBean section and hands it to ItemSectionAdapter.
 * onClick reads the bean stored by onBind, so it expects a bind to have happened first. A tap on
 * the item container logs the bean's GA string and opens PrdListPopupActivity.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.ItemSectionAdapter;
import com.fenretec.common.main.popup.PrdListPopupActivity;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.c_prd_2row_bean;
import com.fenretec.common.unit.bean.prd.f_prd_best_2row_bean;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.SectionRecyclerView.SectionRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_prd_best_2row extends ItemBaseView implements View.OnClickListener {

    //bean
    private f_prd_best_2row_bean bean;

    //view
    private SectionRecyclerView mRecyclerView;
    /**
     * Receives a new one-section list on every bind, so its content is fully replaced each time.
     */
    private ItemSectionAdapter mAdapter;
    private ViewGroup itemContainer;
    private ViewGroup txtBnrContainer;
    private MyTextView txtBnrTit;
    private MyTextView txtBnrSub;
    private MyTextView moreTxt;

    //variable
    private ArrayList<c_prd_2row_bean> tempArray;

    public f_prd_best_2row(Context context) {
        super(context);
    }

    public f_prd_best_2row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // The layout is inflated into this view, so the findViewById lookups below search its
        // children.
        LinearLayout.inflate(getContext(), LayoutRes.f_prd_best_2row, this);
        txtBnrTit = this.findViewById(IdRes.txtBnrTit);
        txtBnrSub = this.findViewById(IdRes.txtBnrSub);
        itemContainer = this.findViewById(IdRes.itemContainer);
        txtBnrContainer = this.findViewById(IdRes.txtBnrContainer);
        mRecyclerView = this.findViewById(IdRes.recycler_view);

        //layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

        moreTxt = this.findViewById(IdRes.moreTxt);

        // The whole container is the only click target, and onClick matches on its id.
        itemContainer.setOnClickListener(this);

        //recyclerview adapter
        mAdapter = new ItemSectionAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onBind(Object object) {
        // A null bind returns early and keeps whatever the views showed before.
        if (object == null) {
            return;
        }

        // Any exception, such as a ClassCastException from a bean of another type, ends the bind
        // silently and keeps only the view updates made up to that point.
        try {
            bean = (f_prd_best_2row_bean)object;

            // The subtitle is shown only together with a title, and an empty title hides the whole
            // banner.
            if(TextUtils.isEmpty(bean.txtBnrTit)){
                txtBnrContainer.setVisibility(View.GONE);
            }else{
                txtBnrContainer.setVisibility(View.VISIBLE);
                txtBnrTit.setText(bean.txtBnrTit);

                String txtBnrSubStr = TextUtils.isEmpty(bean.txtBnrSub) ? "" : bean.txtBnrSub;
                txtBnrSub.setText(txtBnrSubStr);
            }

            String moreTxtStr = TextUtils.isEmpty(bean.moreTxt) ? "" : bean.moreTxt;
            moreTxt.setText(moreTxtStr);

            if (tempArray == null) {
                tempArray = new ArrayList<c_prd_2row_bean>();
            } else {
                tempArray.clear();
            }

            //ItemBaseBean 정의
            ArrayList list = new ArrayList();
            // The list holds exactly one section, whose meta tells the section adapter how to lay
            // out the products.
            ItemBaseBean itemBaseBean = new ItemBaseBean();

            //meta
            itemBaseBean.meta = new MetaBean();
            itemBaseBean.data= new ArrayList();
            itemBaseBean.meta.sid = "f_prd_best_2row_item";
            // colCnt is a string, and this value asks for two products per row.
            itemBaseBean.meta.colCnt = "2";
            // sidInt is derived from sid with hashCode, so the two always identify the same
            // section.
            itemBaseBean.meta.sidInt = itemBaseBean.meta.sid.hashCode();

            if(bean.list != null && bean.list.size() > 0){
                // The break happens after index 9 has been added, so at most ten products are
                // kept. For example, 15 products add indices 0 to 9 and then stop, while 4
                // products are all added.
                for(int i=0; i < bean.list.size(); i++){
                    itemBaseBean.data.add(bean.list.get(i));

                    //최대 10개만
                    if(i > 8){
                        break;
                    }
                }
            }

            list.add(itemBaseBean);
            mAdapter.setItems(list);
            // The adapter is notified through the RecyclerView so the new section is drawn.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == IdRes.itemContainer) {
            //ga
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.moreGaStr);

            //popup으로 화면 띄우기
            Intent intent = new Intent(getContext(), PrdListPopupActivity.class);
            // The whole bean is passed as the "prdData" extra, so the popup gets the full product
            // list and not just the ten shown here.
            intent.putExtra("prdData", bean);
            getContext().startActivity(intent);
        }
    }
}
