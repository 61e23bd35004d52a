/*
 * Delete-button handler for a swipeable history row: it reports its fixed position to the
 * adapter's swipeListener.del, closes the row's swipe menu, then tells the adapter that the item
 * at that position is gone.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class HistoryDeleteListener implements View.OnClickListener {

    public final SwipeMenuLayout layout;
    public final FindClientHistoryAdapter adapter;
    public final int position;

    public HistoryDeleteListener(FindClientHistoryAdapter adapter, int position, SwipeMenuLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {

        adapter.swipeListener.del(position);
        layout.quickClose();
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }
}
