/*
 * Shows a row of colour swatches for the ArSubDataInfo variants of an AR item and marks one as
 * selected. Each row's circular background is tinted with the item's hex colour. Only the row
 * whose position equals the stored selection index gets a check mark; every other row gets image
 * resource 0, which clears it. Selection is kept only as an index starting at 0, so the first
 * swatch is selected until setSelectePos is called, and setData does not change it.
 */
package com.fenretec.common.ar.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.core.R;

import java.util.ArrayList;

public class AdtRecyclerSkinView extends RecyclerView.Adapter<AdtRecyclerSkinView.MyViewHolder>
{
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private RelativeLayout mPalatte;
        private ImageView mImage;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            mPalatte = (RelativeLayout) itemView.findViewById(R.id.rl_row_skin_item_bg);
            mImage = (ImageView) itemView.findViewById(R.id.iv_row_skin_item_image);
        }
    }

    private Context mContext;

    /**
     * Adapter position of the selected swatch. It is not range-checked, so a value outside the
     * list simply leaves no row checked.
     */
    private int selectredPos = 0;

    private ArrayList<ArSubDataInfo> items;

    public AdtRecyclerSkinView(Context c, ArrayList<ArSubDataInfo> item)
    {
        mContext = c;
        items = item;
    }

    public int getSelectePos()
    {
        return selectredPos;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    // 데이터들 셋팅
    public void setData(ArrayList<ArSubDataInfo> item)
    {
        // Unlike the other adapters, a null list is stored as is, so getItemCount would throw
        // afterwards.
        items = item;
        notifyDataSetChanged();
    }
    
    public void setSelectePos(int pos)
    {
        selectredPos = pos;

        // A full refresh is needed because both the previously selected row and the new one must
        // be rebound to move the check mark.
        notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        final ArSubDataInfo info = items.get(position);

        boolean isSelectItem = false;
        if( getSelectePos() == position )
            isSelectItem = true;

        // Palatte
        GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_list_skin_circle_bg);
        // mClor must be a string Color.parseColor accepts, such as "#FF8800"; otherwise it throws
        // IllegalArgumentException.
        drawable.setColor(Color.parseColor(info.mClor));
        // The white check is used on every colour except exactly "#FFFFFF" (case ignored), which
        // gets the dark one; "#FFF" or "white" still get the white check.
        holder.mPalatte.setBackground(drawable);

        // Check mark on the selected item, dark on white
        if( info.mClor.equalsIgnoreCase("#FFFFFF") )
            holder.mImage.setImageResource(isSelectItem ? R.drawable.color_check_b : 0);
        else
            holder.mImage.setImageResource(isSelectItem ? R.drawable.color_check_w : 0);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_skin_item_image, parent, false);
        return new MyViewHolder(view);
    }
}
