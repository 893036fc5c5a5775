package com.fenretec.common.main.category;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Visible adapter positions of a list. The layout manager is looked up on every call, because the
 * list installs its grid manager only when its adapter is set, after this helper is created.
 * Without a linear (or grid) layout manager every answer is RecyclerView.NO_POSITION.
 */
public class PositionHelper {

    private final RecyclerView mRecyclerView;

    private PositionHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public static PositionHelper createHelper(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("recyclerView is null");
        }
        return new PositionHelper(recyclerView);
    }

    public int findFirstVisibleItemPosition() {
        LinearLayoutManager manager = getLinearLayoutManager();
        return manager == null ? RecyclerView.NO_POSITION : manager.findFirstVisibleItemPosition();
    }

    public int findLastVisibleItemPosition() {
        LinearLayoutManager manager = getLinearLayoutManager();
        return manager == null ? RecyclerView.NO_POSITION : manager.findLastVisibleItemPosition();
    }

    public int findFirstCompletelyVisibleItemPosition() {
        LinearLayoutManager manager = getLinearLayoutManager();
        return manager == null ? RecyclerView.NO_POSITION : manager.findFirstCompletelyVisibleItemPosition();
    }

    public int findLastCompletelyVisibleItemPosition() {
        LinearLayoutManager manager = getLinearLayoutManager();
        return manager == null ? RecyclerView.NO_POSITION : manager.findLastCompletelyVisibleItemPosition();
    }

    private LinearLayoutManager getLinearLayoutManager() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) manager;
        }
        return null;
    }
}
