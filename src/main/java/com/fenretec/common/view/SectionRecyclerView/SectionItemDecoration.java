/*
 * Forwards RecyclerView decoration callbacks to the SectionAdapter it was built with. Drawing goes
 * straight to the adapter's onDraw and onDrawOver, and item offsets go to its getItemOffsets after
 * the view's adapter position is turned into an IndexPath.
 */
package com.fenretec.common.view.SectionRecyclerView;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private SectionAdapter adapter;
    public SectionItemDecoration(RecyclerView.Adapter adapter){
        // The adapter must be a SectionAdapter, or this cast throws ClassCastException.
        this.adapter = (SectionAdapter)adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPosition = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();
        // Padding cells give null, and so does a position of -1 (NO_POSITION) when at least one
        // section exists; those keep only the offsets set by super.
        IndexPath indexPath = adapter.buildIndexPath(adapterPosition);
        if(indexPath == null)
            return;

        int sectionIndex = indexPath.section;
        int sectionColumn = adapter.getColumnOfSection(sectionIndex);

        int itemIndex = indexPath.item;
        adapter.getItemOffsets(outRect, view, parent, state, sectionIndex, sectionColumn, itemIndex);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        adapter.onDraw(canvas, parent, state);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        adapter.onDrawOver(canvas, parent, state);
    }
}
