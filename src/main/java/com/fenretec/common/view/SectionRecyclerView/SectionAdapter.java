/*
 * Maps the flat positions of a RecyclerView onto sections that subclasses describe by item count,
 * column count and view type. Each section is padded with empty cells up to a whole number of
 * rows, so getItemCount, the position lookups and the row math all walk the sections the same way
 * and agree on where each section starts. Padding cells resolve to no IndexPath, get
 * NONE_VIEW_TYPE and are never bound, while real cells go to onCreateItemHolder and
 * onBindItemHolder. SectionItemDecoration calls the offset and drawing hooks.
 */
package com.fenretec.common.view.SectionRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionAdapter extends RecyclerView.Adapter {
    public static final int DEFAULT_GRID = 1;
    public static final int NONE_VIEW_TYPE = -1;

    public SectionAdapter(Context context) {
    }

    /**
     * Returns null for a padding cell, since getItemIndexInSection gives -1 there. Both lookups
     * rescan the sections from the first, so each call costs time in proportion to the section
     * count.
     */
    public final IndexPath buildIndexPath(int position) {
        int sectionIndex = getSectionIndex(position);
        int itemIndex = getItemIndexInSection(position);

        if(sectionIndex < 0 || itemIndex < 0)
            return null;

        return new IndexPath(sectionIndex, itemIndex);
    }

    /**
     * Adds each section's padded size until the running total passes position. Example: sections
     * of 5 items in 3 columns (padded to 6) and 4 items in 2 columns; position 7 gives totals 6
     * then 10, so section 1. A position past the last cell falls back to section 0.
     */
    private int getSectionIndex(int position){
        int sectionItemTotal = 0;
        for(int i = 0; i < getSectionCount(); i++){
            // getColumnOfSection must be positive here, since it is the divisor.
            int remainder = getSectionItemCount(i) % getColumnOfSection(i);
            if(remainder == 0)
                sectionItemTotal += getSectionItemCount(i);
            else
                sectionItemTotal += getSectionItemCount(i) + (getColumnOfSection(i) - remainder);

            if(sectionItemTotal - 1 >= position){
                return i;
            }
        }

        return 0;
    }

    private int getItemIndexInSection(int position) {
        int prevTotalCount = 0;
        int sectionItemTotal = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int remainder = getSectionItemCount(i) % getColumnOfSection(i);
            if(remainder == 0)
                sectionItemTotal += getSectionItemCount(i);
            else
                sectionItemTotal += getSectionItemCount(i) + (getColumnOfSection(i) - remainder);

            if (sectionItemTotal - 1 >= position) {
                // Offset from the section's first cell. With 5 items in 3 columns, position 5
                // gives 5, which is not below the item count, so the cell is padding and -1 is
                // returned.
                int itemindex  = position - prevTotalCount;

                if ( itemindex >= getSectionItemCount(i)) {
                    return -1;
                }
                return itemindex;
            } else {
                // Remembers where the next section starts.
                prevTotalCount = sectionItemTotal;
            }
        }
        return 0;
    }

    /**
     * Rows a section fills, rounding up: 5 items in 3 columns give (5-1)/3+1 = 2, and an empty
     * section fills none.
     */
    private int getSectionRowCount(int section) {
        int sectionItemCount = getSectionItemCount(section);
        if(sectionItemCount == 0)
            return 0;

        int gridCount = getColumnOfSection(section);
        if(gridCount == 1){
            return sectionItemCount;
        }

        return (sectionItemCount-1) / gridCount + 1;
    }

    /**
     * NONE_VIEW_TYPE is kept for padding cells, so a section that reports it is rejected with
     * IllegalStateException instead of being mixed up with padding.
     */
    private int getValidItemViewType(int sectionIndex) {
        int viewType = getSectionItemViewType(sectionIndex);
        if(viewType == NONE_VIEW_TYPE)
            throw new IllegalStateException("Item's view type cannot be NONE_VIEW_TYPE, " + NONE_VIEW_TYPE);
        return viewType;
    }

    /**
     * Cells per row in a section; SectionRecyclerView gives each cell 12 divided by this many
     * spans, so it should divide 12.
     */
    public abstract int getColumnOfSection(int section);

    public abstract int getSectionCount();
    public abstract int getSectionItemCount(int section);
    /**
     * One view type serves every item of a section.
     */
    public abstract int getSectionItemViewType(int section);

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);
    public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, IndexPath indexPath);

    /**
     * Counts padding cells too, so the total is the sum of section sizes rounded up to whole rows.
     */
    @Override
    public final int getItemCount() {
        int itemCount = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int remainder = getSectionItemCount(i) % getColumnOfSection(i);
            if(remainder == 0)
                itemCount += getSectionItemCount(i);
            else
                itemCount += getSectionItemCount(i) + (getColumnOfSection(i) - remainder);
        }
        return itemCount;
    }

    /**
     * Padding cells report NONE_VIEW_TYPE, and every other position takes its section's type.
     */
    @Override
    public final int getItemViewType(int position) {
        IndexPath indexPath = buildIndexPath(position);
        if(indexPath == null)
            return NONE_VIEW_TYPE;

        return getValidItemViewType(indexPath.section);
    }

    /**
     * Hook for SectionItemDecoration with the cell's section, that section's column count and the
     * item index; padding cells never reach it. It is empty by default, leaving the offsets as the
     * decoration set them.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int sectionIndex, int column, int itemIndex){

    }

    /**
     * Returns the row, counted across all sections, that holds an item, or -1 for a section or
     * item out of range. Example: sections of 5 items in 3 columns and 4 items in 2 columns;
     * IndexPath(1, 3) adds section 0's 2 rows, then 3 / 2 = 1, giving row 3.
     */
    public final int getRowPosition(IndexPath indexPath){
        int sectionCount = getSectionCount();

        if(indexPath.section >= sectionCount)
            return -1;

        int stack = 0;
        for(int i = 0; i < sectionCount; i++){
            if(indexPath.section == i){

                int sectionItemCount = getSectionItemCount(i);
                if(indexPath.item >= sectionItemCount)
                    return -1;

                int column = getColumnOfSection(indexPath.section);

                // 항목 위치가 유효하면 바로 반환
                if(indexPath.item >= 0 && indexPath.item < sectionItemCount)
                    return stack + (indexPath.item / column);

                // 해당 섹션 위치까지 rowCount 계산
                if(sectionItemCount != 0){
                    if (column == 1) {
                        stack += sectionItemCount;
                    }
                    else {
                        stack += (sectionItemCount-1) / column + 1;
                    }
                }
            }

            // Adds each earlier section's rows before the target section is reached.
            stack += getSectionRowCount(i);
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexPath indexPath = buildIndexPath(position);
        // Padding cells are left unbound.
        if(indexPath != null){
            onBindItemHolder(holder, indexPath);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    /**
     * Called by SectionItemDecoration before items are drawn; onDrawOver is called after them,
     * drawing on top.
     */
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    public void onItemRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Final, so recycling always reaches subclasses through onItemRecycled.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        onItemRecycled(holder);
    }

}
