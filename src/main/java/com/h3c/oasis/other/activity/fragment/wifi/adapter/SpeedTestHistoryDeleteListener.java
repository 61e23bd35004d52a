/*
 * Delete action for a speed-test history row. It calls swipeListener.del with its fixed index,
 * quick-closes the swipe menu, then sends notifyItemRemoved for that index.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class SpeedTestHistoryDeleteListener implements View.OnClickListener {
    public final SpeedTestHistoryAdapter adapter;
    public final int position;
    public final SwipeMenuLayout layout;

    public SpeedTestHistoryDeleteListener(SpeedTestHistoryAdapter adapter, int index,
                                          SwipeMenuLayout swipeMenuLayout) {
        this.adapter = adapter;
        position = index;
        layout = swipeMenuLayout;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.del(position);
        layout.quickClose();
        // Sent after del, so any data change made in that callback is in place first.
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }
}
