/*
 * Adapts a list of Category entries to a RecyclerView, one row per entry, using the sub-category
 * row layout. Each holder caches the row's image and name views, found once at creation. Binding
 * sets the entry's list image from a local drawable resource id and its name, so no host activity
 * or network call is involved. setData replaces the list and refreshes all rows.
 */
package com.fenretec.common.ar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.core.R;

import java.util.ArrayList;

public class AdtRecyclerCategorySubView extends RecyclerView.Adapter<AdtRecyclerCategorySubView.MyViewHolder>
{
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView mImage;
        private TextView mName;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            mImage = (ImageView) itemView.findViewById(R.id.category_sub_img);
            mName = (TextView) itemView.findViewById(R.id.category_sub_name);
        }
    }

    private Context mContext;
    /**
     * Replaced as a whole by setData; a null list from the constructor stays null and makes
     * getItemCount throw.
     */
    private ArrayList<Category> items;

    public AdtRecyclerCategorySubView(Context c, ArrayList<Category> item)
    {
        mContext = c;
        items = item;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    // 데이터들 셋팅
    public void setData(ArrayList<Category> item)
    {
        items = item;
        // A null list becomes an empty one, so the view shows no rows instead of failing in
        // getItemCount.
        if( items == null )
            items = new ArrayList<Category>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        final Category category = items.get(position);

        // mCategoryListImgId must be a valid drawable resource id; the main-category adapter shows
        // mCategoryMainImgId from the same Category instead.
        holder.mImage.setImageResource(category.mCategoryListImgId);
        holder.mName.setText(category.mCategoryNm);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_category_sub_item_image, parent, false);
        return new MyViewHolder(view);
    }
}
