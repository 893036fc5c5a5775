/*
 * A GridLayoutManager with the library's usual constructors that turns off predictive item
 * animations, so RecyclerView skips the pre-layout pass used to animate items appearing and
 * disappearing and runs only the normal layout.
 */
package com.fenretec.common.view.SectionRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class NpaGridLayoutManager  extends GridLayoutManager {
    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
