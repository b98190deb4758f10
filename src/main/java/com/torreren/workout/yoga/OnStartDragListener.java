package com.torreren.workout.yoga;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by the code that starts a drag for a RecyclerView row.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
