/*
 * After the normal list drawing, finds the nearest row at or above the first visible position that
 * the adapter marks as pinned, and draws a freshly built copy of it over the list's top edge.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the last pinned row above the first visible row at its top edge.
 */
public class PinnedSectionListView extends ListView {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionAdapter) || getChildCount() == 0) {
            return;
        }
        int position = getFirstVisiblePosition();
        // Walks upward; e.g. with first visible position 7 and pinned rows 2 and 5, it stops at 5.
        while (position >= 0 && !((PinnedSectionAdapter) adapter).isItemPinned(position)) {
            position--;
        }
        if (position < 0) {
            return;
        }
        // A new row view, with no view passed for reuse, measured at the list width and drawn at y
        // 0.
        View pinned = adapter.getView(position, null, this);
        pinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinned.layout(0, 0, getWidth(), pinned.getMeasuredHeight());
        pinned.draw(canvas);
    }

    public interface PinnedSectionAdapter {
        boolean isItemPinned(int position);
    }
}
