package com.belvono.robot.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * Long-press drag in any direction, no swipe and no reordering. When the dragged item is released
 * the adapter is told its position and where it was dropped, so the screen can act on drops over a
 * target (the bin). Position 0 is the "new" entry and cannot be dragged.
 */
public class MyColunmItemTouchCallBack extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private RecyclerView.ViewHolder dragged;

    public MyColunmItemTouchCallBack(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() <= 0) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * On release the view still carries the drag translation (the return animation has not run
     * yet), so its on-screen place is the drop place.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragged = viewHolder;
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && dragged != null) {
            RecyclerView.ViewHolder released = dragged;
            dragged = null;
            int position = released.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                View view = released.itemView;
                int[] location = new int[2];
                view.getLocationInWindow(location);
                adapter.onItemMove(position, location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
            }
        }
    }
}
