/*
 * Callbacks for dismissing the item at one position and for moving an item between two positions.
 */
package com.torreren.workout.yoga;

public interface ItemTouchHelperAdapter {

   void onItemDismiss(int position);

   void onItemMove(int fromPosition, int toPosition);
}
