/*
 * Delete action for a Wi-Fi check history row. It runs swipeListener.del with the fixed index,
 * closes the row's swipe menu, then calls notifyItemRemoved for that index.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class WifiCheckHistoryDeleteListener implements View.OnClickListener {
    public final WifiCheckHistoryAdapter adapter;
    public final int position;
    public final SwipeMenuLayout layout;

    public WifiCheckHistoryDeleteListener(WifiCheckHistoryAdapter adapter, int index,
                                          SwipeMenuLayout swipeMenuLayout) {
        this.adapter = adapter;
        position = index;
        layout = swipeMenuLayout;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.del(position);
        layout.quickClose();
        // The removal notice follows del, so any data change made in that callback has already
        // happened.
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }
}
