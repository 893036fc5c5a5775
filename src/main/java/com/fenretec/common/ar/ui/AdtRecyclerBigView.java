/*
 * Feeds a RecyclerView with ArDataInfo items in the large row layout, showing each item's master
 * image and name. onCreateViewHolder inflates a row, and the holder looks up its image and text
 * views once. onBindViewHolder then fills them from the item at that position. setData swaps the
 * whole list and redraws every row.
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

public class AdtRecyclerBigView extends RecyclerView.Adapter<AdtRecyclerBigView.MyViewHolder>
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
     * Replaced as a whole by setData; only setData turns null into an empty list, so a null passed
     * to the constructor makes getItemCount throw.
     */
    private ArrayList<ArDataInfo> items;

    public AdtRecyclerBigView(Context c, ArrayList<ArDataInfo> item)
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
        // The cast means mContext must be a GroundPlane, or binding throws ClassCastException; the
        // image URL and the list_graybg resource are passed to its ILoadImage.
        final ArDataInfo info = items.get(position);

        ((GroundPlane)mContext).ILoadImage(mContext, info.mMastImg, holder.mImage, R.drawable.list_graybg);
        holder.mName.setText(info.mArNm);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params from the XML apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_image_big, parent, false);
        return new MyViewHolder(view);
    }
}
