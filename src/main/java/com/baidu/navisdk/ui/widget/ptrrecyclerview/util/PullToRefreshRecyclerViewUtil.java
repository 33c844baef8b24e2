/*
 * Stateless helpers that read first and last visible item positions from a RecyclerView layout
 * manager. Each method checks the manager's type, casts it and delegates to the matching
 * LinearLayoutManager or GridLayoutManager query. A null manager or any other manager type gives
 * RecyclerView.NO_POSITION, so callers must treat -1 as "unknown" rather than as an index.
 */
package com.baidu.navisdk.ui.widget.ptrrecyclerview.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshRecyclerViewUtil {
    /**
     * Counts only items whose whole bounds are on screen, so a partly scrolled top row is skipped;
     * an empty list or a null manager yields NO_POSITION.
     */
    public int findFirstCompletelyVisibleItemPosition(
            RecyclerView.LayoutManager layoutManager) {

        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager)
                return ((LinearLayoutManager) layoutManager)
                        .findFirstCompletelyVisibleItemPosition();

            if (layoutManager instanceof GridLayoutManager)
                return ((GridLayoutManager) layoutManager)
                        .findFirstCompletelyVisibleItemPosition();
        }

        // Reached for null or for managers outside the linear family, such as a staggered grid.
        return RecyclerView.NO_POSITION;
    }

    /**
     * Unlike the completely-visible query, a row showing even one pixel counts here.
     */
    public int findFirstVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {

        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager)
                return ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();

            if (layoutManager instanceof GridLayoutManager)
                return ((GridLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * Returns the bottom-most item with any part on screen, or NO_POSITION in the same cases as
     * the other two methods.
     */
    public int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {

        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager)
                return ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();

            if (layoutManager instanceof GridLayoutManager)
                return ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
        }

        return RecyclerView.NO_POSITION;
    }
}
