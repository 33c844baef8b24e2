/*
 * Connects RecyclerView's ItemTouchHelper to a draggable adapter module. It reports which items
 * may be dragged in any direction or swiped toward the end edge, and forwards each stage of a
 * gesture to the module. onSelectedChanged tags a view when a drag or swipe starts, and clearView
 * reads those tags to send the matching end callback once and then reset them. During a swipe,
 * onChildDraw clips and shifts the canvas so the module paints only into the strip the item has
 * uncovered. Items of four reserved view types get no drag or swipe flags.
 */
package app.drag;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseDraggableModule;

import com.chad.library.R;

/**
 * @ClassName DragSwipeCallback
 * @Description 实现拖拽和侧滑功能
 */
public class DragSwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Module that receives each gesture callback sent from this class.
     */
    public BaseDraggableModule adapter;
    /**
     * Fraction of the item's size it must travel over another item before a move is considered; on
     * a 200 px tall row, 0.1 means about 20 px.
     */
    public float moveThreshold = .1f;
    /**
     * Fraction of the item's width a swipe must cover to count as swiped; on a 1080 px row, 0.7
     * means 756 px, and shorter swipes spring back.
     */
    public float swipeThreshold = .7f;

    public int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    /**
     * END is the right edge in left-to-right layouts and the left edge in right-to-left ones.
     */
    public int swipeFlags = ItemTouchHelper.END;
    public DragSwipeCallback(BaseDraggableModule adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return adapter.isDragEnabled();
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        return moveThreshold;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging never starts from a long press, so it has to be started by calling startDrag on
        // the ItemTouchHelper.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isSpecialItem(viewHolder)) {
            // Zero flags mean ItemTouchHelper never picks these items up for a drag or a swipe.
            return makeMovementFlags(0, 0);
        }
        // The flag fields are read on every call, so the setters below take effect from the next
        // gesture.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // ItemTouchHelper calls onMoved only after this returns true, so an item can only trade
        // places with another item of the same view type.
        return current.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Runs after the default handling, passing both the dragged holder and the holder it was
        // dropped over.
        adapter.onItemDragMoving(viewHolder, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (!isSpecialItem(viewHolder)) {
            adapter.onItemSwiped(viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // actionState is tested first, so the null holder that comes with ACTION_STATE_IDLE never
        // reaches isSpecialItem.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isSpecialItem(viewHolder)) {
            adapter.onItemDragStart(viewHolder);
            // The tag tells clearView later that this view needs a drag-end callback.
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, true);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isSpecialItem(viewHolder)) {
            adapter.onItemSwipeStart(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The default reset of the view's drawing state runs before the module is told the gesture
        // ended.
        super.clearView(recyclerView, viewHolder);
        if (isSpecialItem(viewHolder)) {
            return;
        }
        // The tag is null on views that never started a drag, hence the null check before the
        // Boolean cast; setting it back to false makes the end callback fire once per gesture.
        if (null != viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) && (Boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
            adapter.onItemDragEnd(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, false);
        }
        if (null != viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support) && (Boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support)) {
            adapter.onItemSwipeClear(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, false);
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isSpecialItem(viewHolder)) {
            View itemView = viewHolder.itemView;
            canvas.save();
            // With an item spanning 0 to 1080 and dX = 300, the clip covers 0 to 300 with the
            // origin at the left edge; with dX = -300, the else branch clips 780 to 1080 and moves
            // the origin to 780.
            if (dX > 0) {
                canvas.clipRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom());
                canvas.translate(itemView.getLeft(), itemView.getTop());
            } else {
                canvas.clipRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                canvas.translate(itemView.getRight() + dX, itemView.getTop());
            }
            // The module draws in coordinates relative to the top-left corner of the uncovered
            // strip.
            adapter.onItemSwiping(canvas, viewHolder, dX, dY, isCurrentlyActive);
            // Restoring undoes the clip and the translation so other children draw normally.
            canvas.restore();
        }
    }

    /**
     * Consulted by getMovementFlags, onSwiped, onSelectedChanged, clearView and onChildDraw.
     */
    private boolean isSpecialItem(RecyclerView.ViewHolder viewHolder) {
        int itemViewType = viewHolder.getItemViewType();
        // 这些视图类型不参与拖拽和侧滑
        return itemViewType == 273
                || itemViewType == 546
                || itemViewType == 819
                || itemViewType == 1365;
    }

    /**
     * set the move thresholds(.1f)
     */
    public void setMoveThreshold(float moveThreshold) {
        this.moveThreshold = moveThreshold;
    }

    /**
     * set the swipe threshold(0.7f)
     */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    /**
     * set the drag flag(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)
     */
    public void setDragFlags(int dragFlags) {
        this.dragFlags = dragFlags;
    }

    /**
     * set the swipe flag(ItemTouchHelper.END)
     */
    public void setSwipeFlags(int swipeFlags) {
        this.swipeFlags = swipeFlags;
    }
}
