package com.belvono.robot.callback;

/**
 * Told where a dragged item was let go: its adapter position and the centre of the item view in
 * window coordinates at that moment.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, float x, float y);
}
