/*
 * Shows a row of goods thumbnails in a RecyclerView and tracks which one row is selected. setData
 * and setDataWhenFirstEntry rebuild goodsDataList and work out selectIndex. onBindViewHolder then
 * loads each image through mCommonCommunicator and checks only the row at selectIndex. A row click
 * moves selectIndex, rebinds the old and new rows, and reports the chosen goods to the listener
 * given to the constructor.
 */
package com.fenretec.common.ar.app.face.customlayout.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.core.R;
import com.fenretec.common.ar.app.face.CommonCommunicator;
import com.fenretec.common.ar.app.face.customlayout.CheckableImageView;
import com.fenretec.common.ar.app.face.customlayout.ClickableConstraintLayout;
import com.fenretec.common.ar.ui.ArFaceDataInfo;
import com.fenretec.common.ar.ui.ArFaceDetailData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class goodsThumbAdapter extends RecyclerView.Adapter<goodsThumbAdapter.CategoryBottomThumbListHolder> {

    /**
     * Held weakly so the adapter does not keep the Context alive, which means get() can return
     * null once the Context has been collected.
     */
    public WeakReference<Context> mContext;
    /**
     * Set only when the Context implements CommonCommunicator, otherwise it stays null, yet the
     * non-test binding path calls it for every row.
     */
    public CommonCommunicator mCommonCommunicator;
    public OnClickGoodsThumbListener listener;

    public enum Type{
        NORMAL, EXTEND;
    }

    public Type mType = Type.NORMAL;
    public int horizontalSpacingCount;
    public int verticalSpacingCount;
    public int horizontalSpacing;
    public int verticalSpacing;
    public List<ArFaceDataInfo> goodsDataList = new ArrayList<>();
    public String selectCategory = "";
    /**
     * -1 means no row is selected; onBindViewHolder compares each position against this value.
     */
    public int selectIndex = -1;
    /**
     * Holds the selection that was current before the most recent click; allUncheck resets it.
     */
    public int preSelectedIndex = -1;
    public int childWidth = -1;
    public int childHeight = -1;

    /**
     * When true, binding skips goodsDataList and shows a fixed drawable and text instead.
     */
    public boolean isTest = false;
    /**
     * While true, a click on the row that is already selected is still handled once.
     */
    public boolean isFirstLoading = false;

    public goodsThumbAdapter(Context context, OnClickGoodsThumbListener listener) {
        this.mContext = new WeakReference<>(context);
        if(mContext.get() instanceof CommonCommunicator){
            mCommonCommunicator = (CommonCommunicator) mContext.get();
        }
        this.listener = listener;
    }

    /**
     * Rebinds all rows only when something was selected, so calling it with no selection costs
     * nothing.
     */
    public void allUncheck(){
        if(selectIndex != -1){
            selectIndex = -1;
            preSelectedIndex = -1;
            notifyDataSetChanged();
        }
    }

    public void setSize(int horizontalSpacingCount, int verticalSpacingCount, int horizontalSpacing,
                        int verticalSpacing){
        this.horizontalSpacingCount = horizontalSpacingCount;
        this.verticalSpacingCount = verticalSpacingCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public void setType(Type type){
        mType = type;
    }

    @Override
    public int getItemCount() {
        return goodsDataList == null ? 0 : goodsDataList.size();
    }

    /**
     * Clears the selection if goodsNo matches any item in the list, not only the selected one, and
     * always rebinds every row.
     */
    public void notifyUnSelect(String goodsNo){
         for(ArFaceDataInfo dataInfo : goodsDataList){
             if(dataInfo.mGoodsNo.equals(goodsNo)){
                 selectIndex = -1;
             }
         }
         notifyDataSetChanged();
    }

    /**
     * The list starts with the entry goods when it exists and belongs to category, then holds the
     * whole detail list. Example: entry A is in the category, the detail list is [B, C] and
     * goodsNo is "C", giving [A, B, C] with selectIndex 2. A null goodsNo leaves nothing selected.
     */
    public void setData(ArFaceDetailData data, String goodsNo, String category){
        List<ArFaceDataInfo> tempList = new ArrayList<>();
        goodsDataList.clear();
        selectCategory = category;
        selectIndex = -1;
        if(data.mEntryGoods != null && data.mEntryGoods.mCategoryId.equals(selectCategory)){
            tempList.add(data.mEntryGoods);
        }

        for(int i = 0; i < data.mArFaceDataList.size(); i++){
            tempList.add(data.mArFaceDataList.get(i));
        }

        // If several items share the goods number, the later match wins.
        for(int i = 0; i < tempList.size(); i++){
            if(goodsNo != null && goodsNo.equals(tempList.get(i).mGoodsNo)){
                selectIndex = i;
            }
        }

        goodsDataList.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * Selection is decided by the goods number of the entry goods, because selectIndex is reset to
     * -1 before the matching loop. Example: entry A is outside the category and the detail list is
     * [B, A2], where A2 has A's goods number; the list becomes [B, A2] and selectIndex is 1.
     */
    public void setDataWhenFirstEntry(ArFaceDetailData data, String category){
        List<ArFaceDataInfo> tempList = new ArrayList<>();
        goodsDataList.clear();
        if(data.mEntryGoods.mCategoryId.equals(category)){
            tempList.add(data.mEntryGoods);
            selectIndex = 0;
        }

        for(int i = 0; i < data.mArFaceDataList.size(); i++){
            tempList.add(data.mArFaceDataList.get(i));
        }

        selectIndex = -1;
        int index = 0;
        for(ArFaceDataInfo tempData : tempList){
            if(tempData.mGoodsNo.equals(data.mEntryGoods.mGoodsNo)){
                selectIndex = index;
            }
            index++;
        }

        goodsDataList.addAll(tempList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryBottomThumbListHolder holder, int position) {

        if(!isTest) {
            ArFaceDataInfo info = goodsDataList.get(position);
            mCommonCommunicator.ILoadImage(mContext.get(), info.mMastImg, holder.goodsImage, R.drawable.arface_box_thumbnail);

            // Views are recycled, so the check state has to be set both ways; otherwise a reused
            // view would keep an old check mark.
            if(position == selectIndex){
                holder.checkedImage.setChecked(true);
            } else {
                holder.checkedImage.setChecked(false);
            }

            holder.goodsText.setText(info.mArNm);
        }
        else{
            holder.goodsImage.setImageResource(R.drawable.arface_effect_0);
            holder.goodsText.setText("testtest");
        }
    }

    @NonNull
    @Override
    public CategoryBottomThumbListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout and viewType is ignored.
        View viewitem = null;
        viewitem  = LayoutInflater.from(parent.getContext()).inflate(R.layout.arface_item_bottom_category_thumbnail_small, parent, false);

        return new CategoryBottomThumbListHolder(viewitem);
    }

    public interface OnClickGoodsThumbListener{
        void onSelectGoods(int position, ArFaceDataInfo goods);
    }

    /**
     * A non-static inner class, so its click handler can read and change the adapter's selection
     * fields and call its notify methods.
     */
    public class CategoryBottomThumbListHolder extends RecyclerView.ViewHolder {
        public ClickableConstraintLayout layout;
        public CheckableImageView checkedImage;
        public ImageView goodsImage;
        public TextView goodsText;
        /**
         * Passed as the payload to notifyItemChanged; the payload-aware bind is not overridden
         * here, so the rows are fully rebound.
         */
        public Object lock;
        public OnClickGoodsThumbListener itemClicklistener;

        public CategoryBottomThumbListHolder(@NonNull View itemView) {
            super(itemView);

            layout = (ClickableConstraintLayout) itemView.findViewById((R.id.arface_layout_thumb_bottom_category));
            checkedImage = (CheckableImageView) layout.findViewById(R.id.outline_thumbnail_product);
            goodsImage = (ImageView) layout.findViewById(R.id.image_thumb_product);
            goodsText = (TextView) layout.findViewById(R.id.text_name_product);

            // Takes the adapter's listener as it was when this holder was created.
            this.itemClicklistener = listener;

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current adapter position instead of a bind-time value, because
                    // rows can shift after they are bound.
                    int position = getAdapterPosition();
                    // Re-selecting the current item is ignored, except on the first load
                    if(position != selectIndex || isFirstLoading) {

                        final CategoryBottomThumbListHolder holder = CategoryBottomThumbListHolder.this;
                        // The old index is saved before selectIndex is overwritten, so that both
                        // the previously selected row and the new one get rebound.
                        final int prePosition = selectIndex;
                        preSelectedIndex = prePosition;
                        selectIndex = position;
                        notifyItemChanged(prePosition, lock);
                        notifyItemChanged(selectIndex, lock);

                        holder.itemClicklistener.onSelectGoods(position, goodsDataList.get(selectIndex));
                        // Cleared after the first handled click, so later clicks on the selected
                        // row are ignored.
                        if (isFirstLoading) {
                            isFirstLoading = false;
                        }
                    }
                }
            });

        }
    }
}
