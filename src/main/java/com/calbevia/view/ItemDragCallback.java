/*
 * Lets ItemTouchHelper drive reordering and removal of rows. getMovementFlags allows vertical drag
 * and sideways swipe, and onMove and onSwiped turn each gesture into adapter positions for the
 * ItemMoveDeleteListener given at construction.
 */
package com.calbevia.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback for a vertical list: a long-press drag moves a row up or down, a swipe
 * to either side dismisses it. Both are handed to the listener, which changes its data.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    public interface ItemMoveDeleteListener {
        void onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    private ItemMoveDeleteListener listener;

    public ItemDragCallback(ItemMoveDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag directions come first and swipe directions second; START and END follow layout
        // direction, so swipes also work in right-to-left layouts.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the move took place; the listener receives
        // both positions and does the reordering.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
