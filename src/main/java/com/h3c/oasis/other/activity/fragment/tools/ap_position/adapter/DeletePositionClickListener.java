/*
 * Click handler for one row: it first asks the adapter's swipeListener to delete the item at its
 * fixed position, then notifies the adapter that the item at that position was removed.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.adapter;

import android.view.View;

public final class DeletePositionClickListener implements View.OnClickListener {
    private final int position;
    private final AdapterApPositionAp adapter;

    public DeletePositionClickListener(AdapterApPositionAp noteLogAdapter, int position) {
        this.adapter = noteLogAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.swipeListener.del(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }
}
