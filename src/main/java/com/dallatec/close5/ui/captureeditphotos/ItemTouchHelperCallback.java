package com.dallatec.close5.ui.captureeditphotos;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * Drag and drop of the photo cells: a long press picks a cell up, it can be moved in every
 * direction to reorder the photos, and its position on screen is reported while it moves (so that
 * a drop over the remove bar deletes it). There is no swipe.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return adapter.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.onItemPicked();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            // Where the dragged cell is on screen now (the drag offset is its translation).
            int[] location = new int[2];
            viewHolder.itemView.getLocationOnScreen(location);
            adapter.onItemMoving(location[0], location[1], dX, dY, viewHolder);
        }
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // A cell dropped on the remove bar does not fly back to its place.
        if (animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG && adapter.isItemRemoved()) {
            return 0;
        }
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (adapter.isItemRemoved()) {
            // Hidden until it is removed; the adapter shows recycled cells again on reattach.
            viewHolder.itemView.setVisibility(View.INVISIBLE);
        }
        adapter.onItemDrop(viewHolder.getAdapterPosition(), viewHolder);
    }

    public interface ItemTouchHelperAdapter {

        boolean onItemMoved(int fromPosition, int toPosition);

        void onItemMoving(float x, float y, float dX, float dY, RecyclerView.ViewHolder viewHolder);

        void onItemDrop(int adapterPosition, RecyclerView.ViewHolder viewHolder);

        boolean isItemRemoved();

        void onItemPicked();
    }
}
