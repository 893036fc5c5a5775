/*
 * A horizontal RecyclerView that keeps its current LinearLayoutManager in a field, so scrolling by
 * offset and subclass access always act on whichever manager was last installed. It starts with a
 * plain horizontal list and can swap in a horizontal 12-span grid when an adapter is set with
 * column and group sizes. Every manager or snap-helper change goes through the protected setters,
 * which store the value and attach it to the view.
 */
package com.fenretec.common.view.gpnrecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.fenretec.common.util.Logger2;

public class GPNLinearRecyclerView extends RecyclerView {
    private final String logTag = this.getClass().getSimpleName();
    private LinearLayoutManager linearLayoutManager;
    private SnapHelper snapHelper;

    public GPNLinearRecyclerView(Context context) {
        super(context);
        initLayoutManager(context);
    }

    public GPNLinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    public GPNLinearRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        // Horizontal and not reversed, so position 0 sits at the start edge.
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setRecyclerLayoutManager(linearLayoutManager);
    }

    protected LayoutManager getRecyclerLayoutManager() {
        return linearLayoutManager;
    }

    protected SnapHelper getSnapHelper() {
        return snapHelper;
    }

    public void scrollToPositionOffset(int position, int offset) {
        linearLayoutManager.scrollToPositionWithOffset(position, offset);
    }


    public void setAdapter(Adapter adapter, int columnCount, int groupSpan) {
        super.setAdapter(adapter);
        Logger2.d(logTag,"setAdapter >> "+columnCount +" , "+groupSpan);
        // Example: columnCount 4, groupSpan 3 gives spans 12 for positions 0, 4 and 8, and 4 for
        // the others; columnCount and groupSpan act as divisors and must be non-zero.
        GridLayoutManager manager = new GridLayoutManager(getContext(),12,LinearLayoutManager.HORIZONTAL,false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first item and every columnCount-th item take all 12 spans; the rest share them by groupSpan
                int span = 0;
                if( position == 0 || position%columnCount ==0){
                    span = 1;
                }else {
                    span = groupSpan;
                }
                // Integer division, so a groupSpan that does not divide 12 rounds down, e.g. 5
                // gives 2.
                span = 12/span;
                Logger2.d(logTag,position +"  getSpanSize >> "+span);
                return span;
            }
        });

        // GridLayoutManager is a LinearLayoutManager, so it replaces the stored manager that
        // scrollToPositionOffset uses.
        setRecyclerLayoutManager(manager);


    }

    protected void setRecyclerLayoutManager(LinearLayoutManager manager) {
        this.linearLayoutManager = manager;
        setLayoutManager(linearLayoutManager);
    }

    protected void setRecyclerSnapHelper(SnapHelper helper) {
        this.snapHelper = helper;
        // Attaches right away, so the view must accept snapping once this is called.
        snapHelper.attachToRecyclerView(this);
    }
}
