/*
 * Lists notice lines under a title in a vertical RecyclerView. init inflates the layout and sets a
 * vertical LinearLayoutManager with no item animator. Each onBind builds a new CustomAdapter over
 * bean.txtList and installs it. The inner adapter inflates one row layout per entry and shows each
 * entry's bannerTxt after a dash.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.p_c_bnr_atnd_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class p_c_bnr_atnd extends ItemBaseView {
    p_c_bnr_atnd_bean bean;
    MyTextView infoTitle;
    RecyclerView infoContentRecycler;

    /**
     * Replaced by a new instance on every bind, never reused.
     */
    RecyclerView.Adapter mAdapter;
    ArrayList items;

    public p_c_bnr_atnd(Context context) {
        super(context);
    }

    public p_c_bnr_atnd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBind(Object bind) {
        if (bind == null) {
            return;
        }

        try {
            bean = (p_c_bnr_atnd_bean) bind;
            items = bean.txtList;
            Logger2.d(TAG, "onBind >> " + bean.txtList);

            // Swapping in a new adapter makes the recycler rebind every row. A null txtList gives
            // zero rows, because getItemCount checks for null.
            mAdapter = new CustomAdapter(items);
            infoContentRecycler.setAdapter(mAdapter);
            infoContentRecycler.getAdapter().notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.p_c_bnr_atnd, this);

        infoTitle = findViewById(IdRes.infoTitle);
        infoContentRecycler = findViewById(IdRes.infoContentRecycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        infoContentRecycler.setLayoutManager(layoutManager);
        // With no item animator, data changes redraw rows without change animations.
        infoContentRecycler.setItemAnimator(null);
    }


    /**
     * Holds the list by reference, so later changes to bean.txtList appear only after a notify
     * call.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
        private ArrayList<p_c_bnr_atnd_bean.bannerTxt_bean> mList;
        public CustomAdapter(ArrayList<p_c_bnr_atnd_bean.bannerTxt_bean> list){
            this.mList = list;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a bean without txtList shows no rows instead of
            // throwing.
            return mList != null ? mList.size() : 0;
        }

        @NonNull
        @Override
        public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the row's layout params are resolved against the recycler.
            View holder = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.p_c_bnr_atnd_item, parent, false);

            return new CustomViewHolder(holder);
        }

        @Override
        public void onBindViewHolder(@NonNull CustomAdapter.CustomViewHolder holder, int position) {
            // For example, an entry whose bannerTxt is "Open" is displayed as "- Open".
            holder.infoContent.setText("- "+mList.get(position).bannerTxt);
        }

        public class CustomViewHolder extends RecyclerView.ViewHolder {
            protected MyTextView infoContent;

            public CustomViewHolder(@NonNull View itemView) {
                super(itemView);
                this.infoContent = itemView.findViewById(IdRes.infoContent);
            }
        }
    }
}
