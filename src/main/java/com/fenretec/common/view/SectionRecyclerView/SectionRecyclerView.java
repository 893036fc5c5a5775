/*
 * A RecyclerView whose setAdapter also attaches a SectionItemDecoration and a 12-span
 * NpaGridLayoutManager, so the adapter it is given must be a SectionAdapter.
 */
package com.fenretec.common.view.SectionRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SectionRecyclerView extends RecyclerView {
    public SectionRecyclerView(Context context){
        super(context);
    }

    public SectionRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public SectionRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter){
        super.setAdapter(adapter);
        addItemDecoration(new SectionItemDecoration(adapter));

        // Each cell takes 12 divided by its section's column count in spans, so 3 columns give 4
        // spans each; a count that does not divide 12, such as 5, rounds down to 2 spans and
        // leaves part of the row empty.
        GridLayoutManager layoutManager = new NpaGridLayoutManager(getContext(), 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                IndexPath indexPath = ((SectionAdapter)adapter).buildIndexPath(position);
                // Padding cells get a span size of 0.
                if(adapter == null || indexPath == null)
                    return 0;

                return 12 / ((SectionAdapter)adapter).getColumnOfSection(indexPath.section);
            }
        });
        setLayoutManager(layoutManager);
    }
}
