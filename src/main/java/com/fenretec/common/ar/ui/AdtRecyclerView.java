/*
 * Feeds a RecyclerView with ArDataInfo items in the standard row layout, showing each item's
 * master image and name. It works exactly like the large-row adapter, except for the layout it
 * inflates. Holders cache the image and text views when they are created. Binding loads the image
 * through the hosting GroundPlane activity, so the Context given to the constructor must be one.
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
import com.fenretec.common.ar.app.GroundPlane.GroundPlane;

import java.util.ArrayList;

public class AdtRecyclerView extends RecyclerView.Adapter<AdtRecyclerView.MyViewHolder>
{
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView mImage;
        private TextView mName;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            mImage = (ImageView) itemView.findViewById(R.id.iv_row_item_image_icon);
            mName = (TextView) itemView.findViewById(R.id.tv_row_item_image_name);
        }
    }

    private Context mContext;
    /**
     * Replaced as a whole by setData; only setData turns null into an empty list, so a null from
     * the constructor makes getItemCount throw.
     */
    private ArrayList<ArDataInfo> items;

    public AdtRecyclerView(Context c, ArrayList<ArDataInfo> item)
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
    public void setData(ArrayList<ArDataInfo> item)
    {
        items = item;
        if( items == null )
            items = new ArrayList<ArDataInfo>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // position comes from RecyclerView and stays below getItemCount, so the get cannot go out
        // of range as long as the list is only swapped through setData.
        final ArDataInfo info = items.get(position);

        ((GroundPlane)mContext).ILoadImage(mContext, info.mMastImg, holder.mImage, R.drawable.list_graybg);
        holder.mName.setText(info.mArNm);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_image, parent, false);
        return new MyViewHolder(view);
    }
}
